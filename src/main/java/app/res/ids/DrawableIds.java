/*
 * Maps names to fixed int values in one flat, stateless table that other code reads as
 * DrawableIds.name. Declarations are in strictly ascending value order, so no two fields share a
 * number. The smallest value here, 2131230733, lies above the largest in AnimatorIds, 2130837531,
 * so the two tables do not overlap. Each field is a static final int set from a literal, so the
 * compiler inlines it into referencing classes: edit a value and every user must be rebuilt. The
 * fields can also serve as switch case labels.
 */
package app.res.ids;

/**
 * Declared final, so no subclass can add or shadow entries; it declares no constructor, so Java
 * supplies a public no-argument one, though every member is static.
 */
public final class DrawableIds {
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230733;

  public static final int abc_action_bar_item_background_material = 2131230734;

  public static final int abc_btn_borderless_material = 2131230735;

  public static final int abc_btn_check_material = 2131230736;

  public static final int abc_btn_check_material_anim = 2131230737;

  /**
   * This entry and the next differ by one even though their name suffixes read 000 and 015, so the
   * suffix tells nothing about the value; the order here follows the numbers, not the names.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_colored_material = 2131230740;

  public static final int abc_btn_default_mtrl_shape = 2131230741;

  public static final int abc_btn_radio_material = 2131230742;

  public static final int abc_btn_radio_material_anim = 2131230743;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230744;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230745;

  /**
   * The 00001 and 00012 suffixes likewise map to the adjacent values 2131230746 and 2131230747.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230746;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230747;

  public static final int abc_cab_background_internal_bg = 2131230748;

  public static final int abc_cab_background_top_material = 2131230749;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230750;

  public static final int abc_control_background_material = 2131230751;

  public static final int abc_dialog_material_background = 2131230752;

  public static final int abc_edit_text_material = 2131230753;

  public static final int abc_ic_ab_back_material = 2131230754;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230755;

  public static final int abc_ic_clear_material = 2131230756;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230757;

  public static final int abc_ic_go_search_api_material = 2131230758;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230759;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230760;

  public static final int abc_ic_menu_overflow_material = 2131230761;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230762;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230763;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230764;

  public static final int abc_ic_search_api_material = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  /**
   * The value jumps from 2131230795 above to 2131230798 here; 2131230796 and 2131230797 belong to
   * no field in this class, so the ascending order holds but the numbering is not contiguous.
   */
  public static final int abc_switch_thumb_material = 2131230798;

  public static final int abc_switch_track_mtrl_alpha = 2131230799;

  public static final int abc_tab_indicator_material = 2131230800;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230801;

  public static final int abc_text_cursor_material = 2131230802;

  /**
   * Another gap: after 2131230802 the next value is 2131230806, leaving three unused numbers
   * between them.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230806;

  public static final int abc_textfield_default_mtrl_alpha = 2131230807;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_material = 2131230810;

  public static final int abc_vector_test = 2131230811;

  /**
   * From here on the steps widen: this value is 117 above the previous 2131230811, and later runs
   * start at 2131231108, 2131231916 and 2131233134.
   */
  public static final int avd_hide_password = 2131230928;

  public static final int avd_show_password = 2131230929;

  /**
   * The four checkbox entries take the consecutive values 2131231108 to 2131231111, then the radio
   * group resumes at 2131231123, a step of twelve.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231108;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231109;

  public static final int btn_checkbox_unchecked_mtrl = 2131231110;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231111;

  public static final int btn_radio_off_mtrl = 2131231123;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231124;

  public static final int btn_radio_on_mtrl = 2131231125;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231126;

  /**
   * Five consecutive values, 2131231249 to 2131231253, cover the entries from here to
   * design_snackbar_background.
   */
  public static final int design_fab_background = 2131231249;

  public static final int design_ic_visibility = 2131231250;

  public static final int design_ic_visibility_off = 2131231251;

  public static final int design_password_eye = 2131231252;

  public static final int design_snackbar_background = 2131231253;

  /**
   * The two entries here are 181 apart (2131231916 and 2131232097), and the chip group that
   * follows starts 57 further on.
   */
  public static final int ic_clock_black_24dp = 2131231916;

  public static final int ic_keyboard_black_24dp = 2131232097;

  public static final int ic_mtrl_checked_circle = 2131232154;

  public static final int ic_mtrl_chip_checked_black = 2131232155;

  public static final int ic_mtrl_chip_checked_circle = 2131232156;

  public static final int ic_mtrl_chip_close_circle = 2131232157;

  /**
   * Here the value leaps from 2131232157 to 2131233134, a step of 977, the largest between any two
   * neighbouring fields in this class.
   */
  public static final int material_cursor_drawable = 2131233134;

  public static final int material_ic_calendar_black_24dp = 2131233135;

  public static final int material_ic_clear_black_24dp = 2131233136;

  public static final int material_ic_edit_black_24dp = 2131233137;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131233138;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131233139;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131233140;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131233141;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131233142;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131233143;

  /**
   * After the ten consecutive values ending at 2131233143, this group of ten runs without a break
   * from 2131233319 to 2131233328.
   */
  public static final int mtrl_dialog_background = 2131233319;

  public static final int mtrl_dropdown_arrow = 2131233320;

  public static final int mtrl_ic_arrow_drop_down = 2131233321;

  public static final int mtrl_ic_arrow_drop_up = 2131233322;

  public static final int mtrl_ic_cancel = 2131233323;

  public static final int mtrl_ic_error = 2131233324;

  public static final int mtrl_navigation_bar_item_background = 2131233325;

  public static final int mtrl_popupmenu_background = 2131233326;

  public static final int mtrl_popupmenu_background_dark = 2131233327;

  public static final int mtrl_tabs_default_indicator = 2131233328;

  /**
   * Steps of five separate this field from its neighbours: 2131233328 before it and 2131233338
   * after.
   */
  public static final int navigation_empty_icon = 2131233333;

  /**
   * Twelve consecutive values, 2131233338 through 2131233349, run from here to
   * notify_panel_notification_icon_bg.
   */
  public static final int notification_action_background = 2131233338;

  public static final int notification_bg = 2131233339;

  public static final int notification_bg_low = 2131233340;

  public static final int notification_bg_low_normal = 2131233341;

  public static final int notification_bg_low_pressed = 2131233342;

  public static final int notification_bg_normal = 2131233343;

  public static final int notification_bg_normal_pressed = 2131233344;

  public static final int notification_icon_background = 2131233345;

  public static final int notification_template_icon_bg = 2131233346;

  public static final int notification_template_icon_low_bg = 2131233347;

  public static final int notification_tile_bg = 2131233348;

  public static final int notify_panel_notification_icon_bg = 2131233349;

  /**
   * The last three values are the highest in the class; the top one, 2131234135, sits 16249512
   * below Integer.MAX_VALUE (2147483647), so every value here is a positive int.
   */
  public static final int test_custom_background = 2131234129;

  /**
   * After 2131234129 comes a step of five to this value, then a final step of one to the last
   * field.
   */
  public static final int tooltip_frame_dark = 2131234134;

  public static final int tooltip_frame_light = 2131234135;
}
