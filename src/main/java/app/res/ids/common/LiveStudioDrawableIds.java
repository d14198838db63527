package app.res.ids.common;

import com.well.model.R;

/**
 * Drawables of the live studio, by name.
 */
public final class LiveStudioDrawableIds {
  public static final int live_point_red_shape = R.drawable.live_point_red_shape;

  private LiveStudioDrawableIds() {
  }
}
