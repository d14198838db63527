/*
 * Holds a fixed table of named int constants with no methods and no mutable state; other code
 * reads an entry by field name to get its number. Each field is a static final int set from a
 * literal, so javac copies the value into every class that reads it, and an edited value reaches
 * those classes only after they are recompiled.
 */
package app.res.ids;

public final class AnimatorIds {
  public static final int design_appbar_state_list_animator = 2130837504;

  public static final int design_fab_hide_motion_spec = 2130837505;

  public static final int design_fab_show_motion_spec = 2130837506;

  /**
   * The three entries above run from 2130837504 to 2130837506, and this one starts at 2130837515,
   * so the eight numbers between them belong to no field here; values still rise strictly in
   * declaration order, which keeps them distinct.
   */
  public static final int linear_indeterminate_line1_head_interpolator = 2130837515;

  public static final int linear_indeterminate_line1_tail_interpolator = 2130837516;

  public static final int linear_indeterminate_line2_head_interpolator = 2130837517;

  public static final int linear_indeterminate_line2_tail_interpolator = 2130837518;

  public static final int mtrl_btn_state_list_anim = 2130837519;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837520;

  public static final int mtrl_card_state_list_anim = 2130837521;

  public static final int mtrl_chip_state_list_anim = 2130837522;

  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837523;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837524;

  public static final int mtrl_extended_fab_hide_motion_spec = 2130837525;

  public static final int mtrl_extended_fab_show_motion_spec = 2130837526;

  public static final int mtrl_extended_fab_state_list_animator = 2130837527;

  public static final int mtrl_fab_hide_motion_spec = 2130837528;

  public static final int mtrl_fab_show_motion_spec = 2130837529;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837530;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837531;
}
