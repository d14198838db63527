package lib.viewres.values.ids;

import com.well.model.R;

/**
 * Colour resource ids of the view library, by name.
 */
public final class ColorRes2 {
  public static final int color_white = R.color.color_white;

  private ColorRes2() {
  }
}
