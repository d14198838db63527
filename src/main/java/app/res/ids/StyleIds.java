package app.res.ids;

import com.well.model.R;

/** Style ids read through this class. */
public final class StyleIds {
  public static final int BottomDialog = R.style.BottomDialog;

  public static final int CenterDialog = R.style.CenterDialog;
}
