/*
 * Shows fixed text after a lost PK and offers two buttons. Only the 复仇 button calls back, through
 * the listener set on Builder.
 */
package com.lorvedor.sdk.viewlibrary.dialog.pk

import androidx.fragment.app.FragmentManager

/**
 * PK输了之后: 是否向对方发起复仇
 */
class PKDecideRevengeDialog private constructor(private val builder: Builder) : PkPromptDialog(builder.fragmentManager) {
    override val title = "PK失败"
    override val content = "是否向对方发起复仇?"
    /**
     * No onNegative override exists, so 放弃 runs the base no-op and then just dismisses.
     */
    override val negativeText = "放弃"
    override val positiveText = "复仇"

    override fun onPositive() {
        // The listener receives no arguments; it defaults to a no-op when setOnDecideListener was
        // never called.
        builder.onDecide()
    }

    class Builder(internal val fragmentManager: FragmentManager) {
        internal var onDecide: () -> Unit = {}

        /** 选择复仇时回调 */
        fun setOnDecideListener(listener: () -> Unit): Builder = apply { onDecide = listener }

        fun build(): PKDecideRevengeDialog = PKDecideRevengeDialog(this)
    }
}
