/*
 * Declares a fixed table of named int constants for color entries, one field per name, with no
 * methods and no other state. Values run consecutively from 2131100106 to 2131100160 in the same
 * order as the names, which are sorted as plain strings. Because each field is a static final int
 * set by a constant expression, the Java compiler copies its value into every class that reads it,
 * so a changed value only reaches callers after they are recompiled too.
 */
package app.resources;

/**
 * Declared final, so no subclass can add entries; code reads a color's ID directly from these
 * fields.
 */
public final class ColorRes2 {
    public static final int mq_activity_bg = 2131100106;

    public static final int mq_activity_title_bg = 2131100107;

    public static final int mq_activity_title_textColor = 2131100108;

    public static final int mq_btn_slit_line_bg = 2131100109;

    public static final int mq_card_border = 2131100110;

    public static final int mq_chat_audio_recorder_icon = 2131100111;

    public static final int mq_chat_audio_recorder_tip_textColor = 2131100112;

    public static final int mq_chat_direct_agent_nickname_textColor = 2131100113;

    public static final int mq_chat_et_textColor = 2131100114;

    public static final int mq_chat_event_gray = 2131100115;

    /**
     * Each bubble side has a plain entry and a _final entry with separate IDs, here for the left
     * side and at mq_chat_right_bubble for the right, so swapping one name for the other changes
     * which color is read.
     */
    public static final int mq_chat_left_bubble = 2131100116;

    public static final int mq_chat_left_bubble_final = 2131100117;

    public static final int mq_chat_left_link_textColor = 2131100118;

    public static final int mq_chat_left_textColor = 2131100119;

    public static final int mq_chat_right_bubble = 2131100120;

    public static final int mq_chat_right_bubble_final = 2131100121;

    public static final int mq_chat_right_link_textColor = 2131100122;

    public static final int mq_chat_right_textColor = 2131100123;

    public static final int mq_chat_robot_evaluate_textColor = 2131100124;

    public static final int mq_chat_robot_menu_item_textColor = 2131100125;

    public static final int mq_chat_robot_menu_tip_textColor = 2131100126;

    public static final int mq_chat_unread_circle_bg = 2131100127;

    public static final int mq_circle_progress_bg = 2131100128;

    public static final int mq_circle_progress_color = 2131100129;

    public static final int mq_colorPrimary = 2131100130;

    public static final int mq_colorPrimaryDark = 2131100131;

    public static final int mq_error = 2131100132;

    public static final int mq_evaluate_bad = 2131100133;

    public static final int mq_evaluate_enabled = 2131100134;

    public static final int mq_evaluate_good = 2131100135;

    public static final int mq_evaluate_hint = 2131100136;

    public static final int mq_evaluate_medium = 2131100137;

    public static final int mq_evaluate_not_enabled = 2131100138;

    public static final int mq_form_et_bg_focus = 2131100139;

    public static final int mq_form_et_bg_normal = 2131100140;

    public static final int mq_form_et_textColor = 2131100141;

    public static final int mq_form_et_textColorHint = 2131100142;

    public static final int mq_form_shadow = 2131100143;

    public static final int mq_form_tip_textColor = 2131100144;

    public static final int mq_gray = 2131100145;

    public static final int mq_indicator_normal = 2131100146;

    public static final int mq_indicator_selected = 2131100147;

    public static final int mq_item_normal = 2131100148;

    public static final int mq_item_pressed = 2131100149;

    /**
     * The three loading progress entries are numbered by name order, so centerColor gets the
     * lowest ID and startColor the highest; the IDs say nothing about the order in which the
     * colors are used.
     */
    public static final int mq_loading_progress_centerColor = 2131100150;

    public static final int mq_loading_progress_endColor = 2131100151;

    public static final int mq_loading_progress_startColor = 2131100152;

    public static final int mq_photo_activity_bg = 2131100153;

    public static final int mq_photo_selected_color = 2131100154;

    public static final int mq_photo_send_disabled = 2131100155;

    public static final int mq_photo_send_enabled = 2131100156;

    public static final int mq_photo_title_bg = 2131100157;

    public static final int mq_selector_evaluate_button = 2131100158;

    public static final int mq_top_pop_tip_bg = 2131100159;

    /**
     * Last and highest value, 2131100160, which is 54 above the first, matching the 55 fields in
     * the table.
     */
    public static final int mq_white = 2131100160;

}
