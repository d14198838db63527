/*
 * Exposes drawable resource ids of the live studio as static fields named after the resources, for
 * Java and Kotlin callers alike. Several families come in numbered sets, and only the numbers
 * listed here exist, so a value outside them has no drawable in this object.
 */
package com.lorvedor.module.livestudio

/**
 * Drawable resources of the live studio, by name.
 */
object LiveStudioDrawables {
    @JvmField val ic_vip_recharge = R.drawable.ic_vip_recharge
    @JvmField val icon_mark_gift = R.drawable.icon_mark_gift
    /**
     * Not the same resource as icon_lianghao in DrawableRes2.
     */
    @JvmField val ic_lianghao_icon = R.drawable.ic_lianghao_icon
    @JvmField val icon_mark_car = R.drawable.icon_mark_car
    @JvmField val ic_wating_coupon = R.drawable.ic_wating_coupon
    @JvmField val icon_mark_fragment = R.drawable.icon_mark_fragment
    @JvmField val ic_mystery_man = R.drawable.ic_mystery_man
    @JvmField val somebody = R.drawable.somebody
    @JvmField val chat_works_u = R.drawable.chat_works_u
    @JvmField val chat_works_d = R.drawable.chat_works_d
    /**
     * Three free-gift icons, one each for silent, life and love, matching icon_silent_fan,
     * icon_life_fan and icon_love_fan below.
     */
    @JvmField val icon_silent_free_gift = R.drawable.icon_silent_free_gift
    @JvmField val icon_life_free_gift = R.drawable.icon_life_free_gift
    @JvmField val icon_love_free_gift = R.drawable.icon_love_free_gift
    @JvmField val icon_fans_comment_flag = R.drawable.icon_fans_comment_flag
    @JvmField val icon_fans_data_card = R.drawable.icon_fans_data_card
    @JvmField val icon_fans_exclusive_gift = R.drawable.icon_fans_exclusive_gift
    /**
     * Only the numbers 2 and 3 exist for this icon.
     */
    @JvmField val icon_guard_small_2 = R.drawable.icon_guard_small_2
    @JvmField val icon_guard_small_3 = R.drawable.icon_guard_small_3
    /**
     * Wealth icons run from 3 to 8; there is none for 1, 2 or above 8 in this object.
     */
    @JvmField val ic_wealth3 = R.drawable.ic_wealth3
    @JvmField val ic_wealth4 = R.drawable.ic_wealth4
    @JvmField val ic_wealth5 = R.drawable.ic_wealth5
    @JvmField val ic_wealth6 = R.drawable.ic_wealth6
    @JvmField val ic_wealth7 = R.drawable.ic_wealth7
    @JvmField val ic_wealth8 = R.drawable.ic_wealth8
    @JvmField val icon_love_fan = R.drawable.icon_love_fan
    @JvmField val icon_life_fan = R.drawable.icon_life_fan
    @JvmField val icon_silent_fan = R.drawable.icon_silent_fan
    @JvmField val icon_red_pack_received = R.drawable.icon_red_pack_received
    @JvmField val live_guard_recommend_bg = R.drawable.live_guard_recommend_bg
    @JvmField val live_guard_avatar2 = R.drawable.live_guard_avatar2
    @JvmField val live_guard_exprience = R.drawable.live_guard_exprience
    @JvmField val live_guard_exclusive_gift = R.drawable.live_guard_exclusive_gift
    @JvmField val ic_update_guard_manager = R.drawable.ic_update_guard_manager
    @JvmField val ic_update_guard_join = R.drawable.ic_update_guard_join
    @JvmField val ic_update_guard_form = R.drawable.ic_update_guard_form
    @JvmField val ic_update_guard_gift = R.drawable.ic_update_guard_gift
    @JvmField val ic_update_guard_comment = R.drawable.ic_update_guard_comment
    @JvmField val live_privilege_guard_avatar = R.drawable.live_privilege_guard_avatar
    @JvmField val no_guard_coming = R.drawable.no_guard_coming
    /**
     * VIP backgrounds cover level ranges by name: 3_5, 6_10, 11_15, 16_20, 21_25 and 26_30, so
     * level 12 falls in bg_vip_level_11_15 and levels below 3 or above 30 have none.
     */
    @JvmField val bg_vip_level_11_15 = R.drawable.bg_vip_level_11_15
    @JvmField val bg_vip_level_16_20 = R.drawable.bg_vip_level_16_20
    @JvmField val bg_vip_level_21_25 = R.drawable.bg_vip_level_21_25
    @JvmField val bg_vip_level_26_30 = R.drawable.bg_vip_level_26_30
    @JvmField val bg_vip_level_3_5 = R.drawable.bg_vip_level_3_5
    @JvmField val bg_vip_level_6_10 = R.drawable.bg_vip_level_6_10
    @JvmField val floating_screen_newv = R.drawable.floating_screen_newv
    /**
     * Ordinary and super manager variants come in pairs, for avatar_right and for the user info
     * background.
     */
    @JvmField val ic_manager_avatar_right = R.drawable.ic_manager_avatar_right
    @JvmField val ic_super_manager_avatar_right = R.drawable.ic_super_manager_avatar_right
    @JvmField val ic_user_info_manager_bg = R.drawable.ic_user_info_manager_bg
    @JvmField val ic_user_info_supper_manager_bg = R.drawable.ic_user_info_supper_manager_bg
    @JvmField val ic_vip_emperor_head_bg = R.drawable.ic_vip_emperor_head_bg
    /**
     * Only head backgrounds 5 and 6 are numbered here, beside ic_vip_emperor_head_bg.
     */
    @JvmField val ic_vip_head_bg5 = R.drawable.ic_vip_head_bg5
    @JvmField val ic_vip_head_bg6 = R.drawable.ic_vip_head_bg6
}
