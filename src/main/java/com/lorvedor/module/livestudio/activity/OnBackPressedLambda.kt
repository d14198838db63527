/*
 * Dialog callback that only dismisses the dialog it is given.
 */
package com.lorvedor.module.livestudio.activity

import com.brivatix.ui.dialog.CustomCenterDialog

internal object OnBackPressedLambda : Function1<CustomCenterDialog, Unit> {
    override fun invoke(it: CustomCenterDialog) {
        it.dismiss()
    }
}
