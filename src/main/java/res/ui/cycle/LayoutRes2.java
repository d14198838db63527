/*
 * Maps each cycle screen's layout to a constant equal to the R.layout field of the same name, the
 * value an inflater or setContentView takes.
 */
package res.ui.cycle;

import com.well.model.R;

/** Layouts of the cycle screens, by name. */
public final class LayoutRes2 {
  public static final int activity_cycle_choose = R.layout.activity_cycle_choose;
  public static final int activity_cycle_detail = R.layout.activity_cycle_detail;
  public static final int activity_cycle_home = R.layout.activity_cycle_home;
  public static final int activity_cycle_image_browse = R.layout.activity_cycle_image_browse;
  public static final int activity_cycle_image_list = R.layout.activity_cycle_image_list;
  public static final int header_cycle_home = R.layout.header_cycle_home;
}
