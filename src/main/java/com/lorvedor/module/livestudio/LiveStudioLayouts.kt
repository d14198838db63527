/*
 * Layout resource ids by name, to pass to LayoutInflater.inflate or setContentView; names such as
 * fragment_live_recoomend must be used exactly as spelled, since they match the layout files.
 */
package com.lorvedor.module.livestudio

/**
 * Layouts of the live studio, by name.
 */
object LiveStudioLayouts {
    @JvmField val item_gift_view_pager = R.layout.item_gift_view_pager
    @JvmField val fragment_live_prepare = R.layout.fragment_live_prepare
    @JvmField val fragment_live_recoomend = R.layout.fragment_live_recoomend
    @JvmField val item_beauty_byte_dance_list_4 = R.layout.item_beauty_byte_dance_list_4
    @JvmField val view_chat_works_more_item = R.layout.view_chat_works_more_item
    @JvmField val item_live_studio_message_list = R.layout.item_live_studio_message_list
    @JvmField val fragment_live_studio = R.layout.fragment_live_studio
    @JvmField val activity_live_studio_watcher = R.layout.activity_live_studio_watcher
    @JvmField val activity_playback = R.layout.activity_playback
    @JvmField val activity_scrollable_live_studio = R.layout.activity_scrollable_live_studio
    @JvmField val live_dialog_new_full_user_info_layout2 = R.layout.live_dialog_new_full_user_info_layout2
    @JvmField val popup_userinfo_dialog_remind = R.layout.popup_userinfo_dialog_remind
}
