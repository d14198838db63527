/*
 * Exposes drawable resource ids of the live studio as static fields named after the resources; the
 * values are ids to pass to setImageResource, setBackgroundResource or a Context lookup, not
 * drawables.
 */
package com.lorvedor.module.livestudio

/**
 * Drawable resources of the live studio, by name.
 */
object DrawableRes2 {
    /**
     * The level icons step unevenly through 0, 50, 100, 150, 200 and 300, so the caller must map a
     * level onto one of these.
     */
    @JvmField val live_icon_level_0 = R.drawable.live_icon_level_0
    @JvmField val live_icon_level_50 = R.drawable.live_icon_level_50
    @JvmField val live_icon_level_100 = R.drawable.live_icon_level_100
    @JvmField val live_icon_level_150 = R.drawable.live_icon_level_150
    @JvmField val live_icon_level_200 = R.drawable.live_icon_level_200
    @JvmField val live_icon_level_300 = R.drawable.live_icon_level_300
    @JvmField val shape_system_bg = R.drawable.shape_system_bg
    @JvmField val local_attention_gradient = R.drawable.local_attention_gradient
    @JvmField val local_reply_gradient = R.drawable.local_reply_gradient
    @JvmField val shape_love_fans_bg = R.drawable.shape_love_fans_bg
    @JvmField val shape_life_fans_bg = R.drawable.shape_life_fans_bg
    @JvmField val shape_silent_fans_bg = R.drawable.shape_silent_fans_bg
    @JvmField val shape_guard_comment_bg = R.drawable.shape_guard_comment_bg
    /**
     * Not the same resource as ic_lianghao_icon in LiveStudioDrawables.
     */
    @JvmField val icon_lianghao = R.drawable.icon_lianghao
    @JvmField val icon_renzheng = R.drawable.icon_renzheng
    @JvmField val shape_stroke_f394ff_4dp = R.drawable.shape_stroke_f394ff_4dp
    @JvmField val cir10dp_wt_bg = R.drawable.cir10dp_wt_bg
    @JvmField val ic_attention_living = R.drawable.ic_attention_living
    @JvmField val ic_emperor = R.drawable.ic_emperor
    @JvmField val ic_king = R.drawable.ic_king
    /**
     * The four union tag backgrounds differ only by colour in their names: blue, green, red and
     * yellow.
     */
    @JvmField val shape_tag_constellation_raduis7_bg = R.drawable.shape_tag_constellation_raduis7_bg
    @JvmField val shape_tag_union_blue_raduis7_bg = R.drawable.shape_tag_union_blue_raduis7_bg
    @JvmField val shape_tag_union_green_raduis7_bg = R.drawable.shape_tag_union_green_raduis7_bg
    @JvmField val shape_tag_union_red_raduis7_bg = R.drawable.shape_tag_union_red_raduis7_bg
    @JvmField val shape_tag_union_yellow_raduis7_bg = R.drawable.shape_tag_union_yellow_raduis7_bg
}
