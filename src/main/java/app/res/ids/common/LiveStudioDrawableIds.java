/*
 * Drawable ids used by the live studio, gathered so callers name them through this class rather
 * than through R directly. Each field is a plain alias of the R.drawable entry with the same name.
 */
package app.res.ids.common;

import com.well.model.R;

/**
 * Drawables of the live studio, by name.
 */
public final class LiveStudioDrawableIds {
  public static final int live_point_red_shape = R.drawable.live_point_red_shape;
  /**
   * The three item_gif_comment_update_* ids belong together and are picked by name like the
   * others.
   */
  public static final int item_gif_comment_update_momo = R.drawable.item_gif_comment_update_momo;
  public static final int item_gif_comment_update_one_life = R.drawable.item_gif_comment_update_one_life;
  public static final int item_gif_comment_update_true_love = R.drawable.item_gif_comment_update_true_love;
  /**
   * The nobel normal background comes first, then the guard backgrounds numbered 1 to 3. Each is a
   * layer-list resource, going by its name.
   */
  public static final int layer_list_live_studio_comment_nobel_normal_bg = R.drawable.layer_list_live_studio_comment_nobel_normal_bg;
  public static final int layer_list_live_studio_comment_guard_1_bg = R.drawable.layer_list_live_studio_comment_guard_1_bg;
  public static final int layer_list_live_studio_comment_guard_2_bg = R.drawable.layer_list_live_studio_comment_guard_2_bg;
  public static final int layer_list_live_studio_comment_guard_3_bg = R.drawable.layer_list_live_studio_comment_guard_3_bg;
  public static final int shape_guard_comment_bg = R.drawable.shape_guard_comment_bg;

  /**
   * The private constructor leaves the class usable only through its static fields.
   */
  private LiveStudioDrawableIds() {
  }
}
