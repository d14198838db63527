package com.lorvedor.module.livestudio

/**
 * Animation resources of the live studio, by name.
 */
object LiveStudioAnimations {
    @JvmField val slide_right_in = R.anim.slide_right_in
    @JvmField val slide_left_out = R.anim.slide_left_out
    @JvmField val slide_left_in = R.anim.slide_left_in
    @JvmField val slide_right_out = R.anim.slide_right_out
}
