package com.prirara.furo.mediaselector

import com.luck.picture.lib.R

/** The texts of the app's picker style: the picker's own, and the app's where it has its own. */
object StringIds {
    val ps_send = R.string.ps_send
    val ps_select = R.string.ps_select
    val ps_send_num_next = com.well.model.R.string.ps_send_num_next
    val ps_preview = R.string.ps_preview
    val ps_preview_num = R.string.ps_preview_num
    val ps_custom_crop = com.well.model.R.string.ps_custom_crop
}
