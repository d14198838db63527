/*
 * Exposes colour resource ids as static fields named after the resources, so Java code reads them
 * as ColorIds.translucent. The values are ids, not ARGB colours, and must be resolved through
 * Resources or a Context before use.
 */
package com.lorvedor.module.livestudio

/**
 * Colour resources of the live studio's comment list, by name.
 */
object ColorIds {
    @JvmField val translucent = R.color.translucent
    @JvmField val text_common = R.color.text_common
    @JvmField val color_white = R.color.color_white
    @JvmField val attention_color = R.color.attention_color
    @JvmField val reply_color = R.color.reply_color
    @JvmField val text_comment_sys_tip_color = R.color.text_comment_sys_tip_color
    @JvmField val colorRed1 = R.color.colorRed1
    @JvmField val text_comment_yellow_color = R.color.text_comment_yellow_color
    @JvmField val color_3 = R.color.color_3
    @JvmField val color_6 = R.color.color_6
    @JvmField val home_page_header_rect_text_nor = R.color.home_page_header_rect_text_nor
}
