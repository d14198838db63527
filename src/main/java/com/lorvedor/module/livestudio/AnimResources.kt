package com.lorvedor.module.livestudio

/**
 * Dialog styles and window animations of the live studio, by name.
 */
object AnimResources {
    @JvmField val Translucent_NoTitle_Dialog = R.style.Translucent_NoTitle_Dialog
    @JvmField val AnimBottom = R.style.AnimBottom
    @JvmField val FullScreenUserInfoDialog = R.style.FullScreenUserInfoDialog
    @JvmField val Dialog_Anim_Slide = R.style.Dialog_Anim_Slide
}
