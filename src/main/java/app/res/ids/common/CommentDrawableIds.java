/*
 * Drawable resource ids kept as constants, so other code reads them through this class by name.
 * Each constant equals the R.drawable field of the same name.
 */
package app.res.ids.common;

import com.well.model.R;

/**
 * Drawables shared by the studio's comment and header views, by name.
 */
public final class CommentDrawableIds {
  public static final int zj_head_n_img = R.drawable.zj_head_n_img;
  public static final int bg_studio_status_loading = R.drawable.bg_studio_status_loading;
  public static final int live_icon_guard = R.drawable.live_icon_guard;
  public static final int ic_attention = R.drawable.ic_attention;
  public static final int icon_guard_small_2 = R.drawable.icon_guard_small_2;
  public static final int ic_comment_top_right_guard_3 = R.drawable.ic_comment_top_right_guard_3;

  /**
   * The private constructor stops other code from making instances; only the static fields are
   * meant to be read.
   */
  private CommentDrawableIds() {
  }
}
