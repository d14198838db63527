/*
 * String resource ids read by the live studio's status panels through this class. Each field
 * mirrors the R.string entry of the same name.
 */
package app.res.ids.common;

import com.well.model.R;

/**
 * Strings of the live studio's status panels, by name.
 */
public final class LiveStudioStringIds {
  public static final int pay_for_watch_live = R.string.pay_for_watch_live;
  public static final int pay_for_watch_video = R.string.pay_for_watch_video;
  public static final int pay_for_watch = R.string.pay_for_watch;
  public static final int watch_with_quan = R.string.watch_with_quan;
  public static final int quan_left = R.string.quan_left;
  public static final int e_coin_left = R.string.e_coin_left;

  /**
   * The private constructor keeps instances from being made outside the class.
   */
  private LiveStudioStringIds() {
  }
}
