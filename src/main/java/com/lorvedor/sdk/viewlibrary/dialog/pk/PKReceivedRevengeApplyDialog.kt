/*
 * Asks whether to accept a revenge PK. Both buttons run a listener from the Builder, each given
 * the dialog itself, and the base dismisses the dialog afterwards.
 */
package com.lorvedor.sdk.viewlibrary.dialog.pk

import androidx.fragment.app.FragmentManager

/**
 * 收到对方的PK复仇申请: 接受或拒绝
 */
class PKReceivedRevengeApplyDialog private constructor(private val builder: Builder) : PkPromptDialog(builder.fragmentManager) {
    override val title = "收到PK复仇申请"
    override val content = "对方向你发起了复仇, 是否接受?"
    override val negativeText = "拒绝"
    override val positiveText = "接受"

    /**
     * Reached by the 拒绝 button. The base calls this before dismiss(), so the listener receives the
     * dialog before dismissal.
     */
    override fun onNegative() {
        builder.onRefuse(this)
    }

    override fun onPositive() {
        builder.onAccept(this)
    }

    class Builder(internal val fragmentManager: FragmentManager) {
        internal var onAccept: (PKReceivedRevengeApplyDialog) -> Unit = {}
        internal var onRefuse: (PKReceivedRevengeApplyDialog) -> Unit = {}

        fun setOnAcceptListener(listener: (PKReceivedRevengeApplyDialog) -> Unit): Builder = apply { onAccept = listener }

        fun setOnRefuseListener(listener: (PKReceivedRevengeApplyDialog) -> Unit): Builder = apply { onRefuse = listener }

        fun build(): PKReceivedRevengeApplyDialog = PKReceivedRevengeApplyDialog(this)
    }
}
