package com.lorvedor.module.livestudio

/**
 * String resources of the live studio, by name.
 */
object LiveStudioStrings {
    @JvmField val default_coin_amount_get = R.string.default_coin_amount_get
    @JvmField val diamonds = R.string.diamonds
    @JvmField val draw_at_least_10_to_send = R.string.draw_at_least_10_to_send
    @JvmField val gift_send_number_out_of_bounds_hint = R.string.gift_send_number_out_of_bounds_hint
    @JvmField val txt_donate_success = R.string.txt_donate_success
}
