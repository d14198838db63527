package com.lorvedor.module.livestudio

/**
 * Drawable resources of the live studio, by name.
 */
object DrawableRes2 {
    @JvmField val live_icon_level_0 = R.drawable.live_icon_level_0
    @JvmField val live_icon_level_50 = R.drawable.live_icon_level_50
    @JvmField val live_icon_level_100 = R.drawable.live_icon_level_100
    @JvmField val live_icon_level_150 = R.drawable.live_icon_level_150
    @JvmField val live_icon_level_200 = R.drawable.live_icon_level_200
    @JvmField val live_icon_level_300 = R.drawable.live_icon_level_300
    @JvmField val cir10dp_wt_bg = R.drawable.cir10dp_wt_bg
    @JvmField val ic_attention_living = R.drawable.ic_attention_living
}
