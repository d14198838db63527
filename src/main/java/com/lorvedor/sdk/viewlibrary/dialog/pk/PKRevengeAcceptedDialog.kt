/*
 * Shows a fixed notice that the revenge request was accepted. Its single button sets no hook, so
 * clicking it only dismisses.
 */
package com.lorvedor.sdk.viewlibrary.dialog.pk

import androidx.fragment.app.FragmentManager

/**
 * 对方接受了PK复仇
 */
class PKRevengeAcceptedDialog private constructor(fragmentManager: FragmentManager) : PkPromptDialog(fragmentManager) {
    override val title = "对方接受了复仇"
    override val content = "复仇PK即将开始"
    override val positiveText = "知道了"

    class Builder(private val fragmentManager: FragmentManager) {
        fun build(): PKRevengeAcceptedDialog = PKRevengeAcceptedDialog(fragmentManager)
    }
}
