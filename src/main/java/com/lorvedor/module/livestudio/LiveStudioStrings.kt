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
    @JvmField val run_way_horn = R.string.run_way_horn
    @JvmField val help_top_ticket = R.string.help_top_ticket
    @JvmField val tool_boardcast = R.string.tool_boardcast
    @JvmField val tool_bean = R.string.tool_bean
    @JvmField val rename_card = R.string.rename_card
    @JvmField val treasure_chest = R.string.treasure_chest
    @JvmField val txt_tool_type0 = R.string.txt_tool_type0
    @JvmField val txt_tool_type1 = R.string.txt_tool_type1
    @JvmField val txt_tool_type2 = R.string.txt_tool_type2
    @JvmField val txt_tool_type3 = R.string.txt_tool_type3
    @JvmField val txt_tool_type4 = R.string.txt_tool_type4
    @JvmField val txt_tool_type5 = R.string.txt_tool_type5
    @JvmField val txt_tool_type6 = R.string.txt_tool_type6
    @JvmField val txt_tool_type7 = R.string.txt_tool_type7
    @JvmField val many_count = R.string.many_count
    @JvmField val system_message = R.string.system_message
    @JvmField val mystery_man = R.string.mystery_man
    @JvmField val user_join1 = R.string.user_join1
    @JvmField val local_attention_msg = R.string.local_attention_msg
    @JvmField val follow = R.string.follow
    @JvmField val local_reply_msg = R.string.local_reply_msg
    @JvmField val reply = R.string.reply
    @JvmField val watching_user_send_expression = R.string.watching_user_send_expression
    @JvmField val watching_user_send_gift = R.string.watching_user_send_gift
    @JvmField val msg_follow_success = R.string.msg_follow_success
    @JvmField val msg_un_follow_success = R.string.msg_un_follow_success
    @JvmField val set_manager_success = R.string.set_manager_success
    @JvmField val set_super_manager_success = R.string.set_super_manager_success
    @JvmField val cancel_manager_success = R.string.cancel_manager_success
    @JvmField val guard_member = R.string.guard_member
    @JvmField val fan_member = R.string.fan_member
    @JvmField val xufei_success = R.string.xufei_success
    @JvmField val cannot_rename = R.string.cannot_rename
    @JvmField val exclusive_comment_flag = R.string.exclusive_comment_flag
    @JvmField val special_data_card = R.string.special_data_card
    @JvmField val free_gift = R.string.free_gift
    @JvmField val exclusive_gift = R.string.exclusive_gift
    @JvmField val my_fans_exp = R.string.my_fans_exp
    @JvmField val expire_time = R.string.expire_time
    @JvmField val at_once_xufei = R.string.at_once_xufei
    @JvmField val join_fans = R.string.join_fans
    @JvmField val experience_add_half = R.string.experience_add_half
    @JvmField val experience_add_double = R.string.experience_add_double
    @JvmField val exclusive_recommend_bg = R.string.exclusive_recommend_bg
    @JvmField val exclusive_avatar = R.string.exclusive_avatar
    @JvmField val open_guard_person_already_arrow = R.string.open_guard_person_already_arrow
    @JvmField val txt_use_success = R.string.txt_use_success
    @JvmField val at_once_open = R.string.at_once_open
    @JvmField val guard_coin_monthly = R.string.guard_coin_monthly
    @JvmField val update_grade_momo = R.string.update_grade_momo
    @JvmField val update_grade_life = R.string.update_grade_life
    @JvmField val update_grade_love = R.string.update_grade_love
    @JvmField val update_grade_manager = R.string.update_grade_manager
    @JvmField val update_grade_join = R.string.update_grade_join
    @JvmField val update_grade_form = R.string.update_grade_form
    @JvmField val update_grade_gift = R.string.update_grade_gift
    @JvmField val update_grade_comment = R.string.update_grade_comment
    @JvmField val set_manager_beyond_5 = R.string.set_manager_beyond_5
    @JvmField val privilege_guard_avatar_hint = R.string.privilege_guard_avatar_hint
}
