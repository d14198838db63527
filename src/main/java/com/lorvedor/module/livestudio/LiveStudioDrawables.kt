package com.lorvedor.module.livestudio

/**
 * Drawable resources of the live studio, by name.
 */
object LiveStudioDrawables {
    @JvmField val ic_vip_recharge = R.drawable.ic_vip_recharge
    @JvmField val icon_mark_gift = R.drawable.icon_mark_gift
    @JvmField val ic_lianghao_icon = R.drawable.ic_lianghao_icon
    @JvmField val icon_mark_car = R.drawable.icon_mark_car
    @JvmField val ic_wating_coupon = R.drawable.ic_wating_coupon
    @JvmField val icon_mark_fragment = R.drawable.icon_mark_fragment
    @JvmField val ic_mystery_man = R.drawable.ic_mystery_man
    @JvmField val somebody = R.drawable.somebody
    @JvmField val chat_works_u = R.drawable.chat_works_u
    @JvmField val chat_works_d = R.drawable.chat_works_d
}
