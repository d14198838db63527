package app.res.ids;

import com.well.model.R;

/** Layout ids read through this class. */
public final class LayoutIds {
  public static final int dialog_custom_action_item = R.layout.dialog_custom_action_item;
}
