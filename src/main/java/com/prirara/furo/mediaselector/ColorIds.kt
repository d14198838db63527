package com.prirara.furo.mediaselector

import com.luck.picture.lib.R

/** The picker's colours that the app's picker style names. */
object ColorIds {
    val ps_color_53575e = R.color.ps_color_53575e
    val ps_color_white = R.color.ps_color_white
    val ps_color_black = R.color.ps_color_black
    val ps_color_transparent = R.color.ps_color_transparent
    val ps_color_9b = R.color.ps_color_9b
}
