package com.prirara.furo.mediaselector

import com.luck.picture.lib.R

/** The pictures of the app's picker style: the picker's own, and the app's where it has its own. */
object DrawableIds {
    val selector_ps_default_num = com.well.model.R.drawable.selector_ps_default_num
    val ps_preview_checkbox_selector = R.drawable.ps_preview_checkbox_selector
    val ps_select_complete_normal_bg = R.drawable.ps_select_complete_normal_bg
    val ps_preview_gallery_bg = R.drawable.ps_preview_gallery_bg
    val ps_select_complete_bg = R.drawable.ps_select_complete_bg
    val ic_media_close = com.well.model.R.drawable.ic_media_close
    val ic_grey_arrow = com.well.model.R.drawable.ic_grey_arrow
    val ps_ic_normal_back = R.drawable.ps_ic_normal_back
}
