/*
 * Colour resource ids by name; text_comment_yellow_color and color_white repeat ColorIds and point
 * at the same R.color entries.
 */
package com.lorvedor.module.livestudio

/**
 * Colour resources of the live studio, by name.
 */
object LiveStudioColors {
    @JvmField val text_comment_yellow_color = R.color.text_comment_yellow_color
    @JvmField val text_color_kick_out = R.color.text_color_kick_out
    @JvmField val system_color = R.color.system_color
    @JvmField val white_alpha_per_80 = R.color.white_alpha_per_80
    @JvmField val color_white = R.color.color_white
}
