package com.lorvedor.module.livestudio

/**
 * View ids of the live studio, by name.
 */
object LiveStudioIds {
    @JvmField val recycler_view = R.id.recycler_view
    @JvmField val change_price = R.id.change_price
    @JvmField val frame_layout_live_prepare = R.id.frame_layout_live_prepare
    @JvmField val group_live_solo_config = R.id.group_live_solo_config
    @JvmField val guide_line = R.id.guide_line
    @JvmField val iv_point = R.id.iv_point
    @JvmField val line = R.id.line
    @JvmField val live_cover = R.id.live_cover
    @JvmField val live_gps = R.id.live_gps
    @JvmField val live_limit = R.id.live_limit
    @JvmField val live_pre_beauty = R.id.live_pre_beauty
    @JvmField val live_prepare_topic = R.id.live_prepare_topic
    @JvmField val live_ready_close = R.id.live_ready_close
    @JvmField val live_start = R.id.live_start
    @JvmField val live_tips = R.id.live_tips
    @JvmField val live_title = R.id.live_title
    @JvmField val ll_timer = R.id.ll_timer
    @JvmField val refresh_layout = R.id.refresh_layout
    @JvmField val rv_recommend = R.id.rv_recommend
    @JvmField val solo_live = R.id.solo_live
    @JvmField val solo_price = R.id.solo_price
    @JvmField val switch_camera = R.id.switch_camera
    @JvmField val tv_timer = R.id.tv_timer
    @JvmField val tv_tip = R.id.tv_tip
    @JvmField val cb_check = R.id.cb_check
    @JvmField val iv_icon = R.id.iv_icon
    @JvmField val tv_title = R.id.tv_title
    @JvmField val one = R.id.one
    @JvmField val name_tv = R.id.name_tv
    @JvmField val container = R.id.container
    @JvmField val rl_bg = R.id.rl_bg
    @JvmField val iv_index = R.id.iv_index
    @JvmField val comment_content_tv = R.id.comment_content_tv
    @JvmField val user_level_tv = R.id.user_level_tv
    @JvmField val local_attention = R.id.local_attention
    @JvmField val fans_layout = R.id.fans_layout
    @JvmField val ic_fans_type = R.id.ic_fans_type
    @JvmField val ic_fans_level = R.id.ic_fans_level
    @JvmField val tv_fans_group_name = R.id.tv_fans_group_name
    @JvmField val cl_clearable_views = R.id.cl_clearable_views
    @JvmField val clear_screen_layout = R.id.clear_screen_layout
    @JvmField val clear_view = R.id.clear_view
    @JvmField val ev_media_player_view = R.id.ev_media_player_view
    @JvmField val ev_media_player_view2 = R.id.ev_media_player_view2
    @JvmField val gift_player_view = R.id.gift_player_view
    @JvmField val group_hide_pk = R.id.group_hide_pk
    @JvmField val guide_line_1 = R.id.guide_line_1
    @JvmField val guide_line_2 = R.id.guide_line_2
    @JvmField val guide_line_3 = R.id.guide_line_3
    @JvmField val input_panel_view = R.id.input_panel_view
    @JvmField val iv_pk_double_mode_hide_pk_bg = R.id.iv_pk_double_mode_hide_pk_bg
    @JvmField val iv_pk_double_mode_hide_pk_voice = R.id.iv_pk_double_mode_hide_pk_voice
    @JvmField val layout_rainy_envelop_container = R.id.layout_rainy_envelop_container
    @JvmField val live_status_view = R.id.live_status_view
    @JvmField val live_studio_empty_view = R.id.live_studio_empty_view
    @JvmField val live_studio_pk_view = R.id.live_studio_pk_view
    @JvmField val loading_img = R.id.loading_img
    @JvmField val top_rank_loudspeaker = R.id.top_rank_loudspeaker
    @JvmField val user_join_animation_view = R.id.user_join_animation_view
    @JvmField val view_gift_floating = R.id.view_gift_floating
    @JvmField val fl_recommend = R.id.fl_recommend
    @JvmField val frame_layout = R.id.frame_layout
    @JvmField val vertical_view_pager = R.id.vertical_view_pager
    @JvmField val guard = R.id.guard
    @JvmField val fans = R.id.fans
    @JvmField val fragment_layout = R.id.fragment_layout
}
