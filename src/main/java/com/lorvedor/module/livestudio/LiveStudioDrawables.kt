package com.lorvedor.module.livestudio

/**
 * Drawable resources of the live studio, by name.
 */
object LiveStudioDrawables {
    @JvmField val ic_vip_recharge = R.drawable.ic_vip_recharge
    @JvmField val ic_mystery_man = R.drawable.ic_mystery_man
    @JvmField val somebody = R.drawable.somebody
    @JvmField val chat_works_u = R.drawable.chat_works_u
    @JvmField val chat_works_d = R.drawable.chat_works_d
    @JvmField val icon_silent_free_gift = R.drawable.icon_silent_free_gift
    @JvmField val icon_life_free_gift = R.drawable.icon_life_free_gift
    @JvmField val icon_love_free_gift = R.drawable.icon_love_free_gift
    @JvmField val icon_fans_comment_flag = R.drawable.icon_fans_comment_flag
    @JvmField val icon_fans_data_card = R.drawable.icon_fans_data_card
    @JvmField val icon_fans_exclusive_gift = R.drawable.icon_fans_exclusive_gift
}
