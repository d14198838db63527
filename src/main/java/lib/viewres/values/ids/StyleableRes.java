/*
 * Re-exports the R.styleable entries of two custom views as constants of this package. Each int[]
 * is the attribute set a view passes when it reads its XML attributes, and each int beside it is
 * the index of one attribute in the array that read returns.
 */
package lib.viewres.values.ids;

import com.well.model.R;

/**
 * Styleable attribute sets of the view library's views, by name.
 */
public final class StyleableRes {
  public static final int[] UserPhotoView = R.styleable.UserPhotoView;
  public static final int UserPhotoView_user_vip = R.styleable.UserPhotoView_user_vip;
  public static final int UserPhotoView_stroke_width = R.styleable.UserPhotoView_stroke_width;
  public static final int UserPhotoView_stroke_color = R.styleable.UserPhotoView_stroke_color;

  /**
   * An index is valid only in the array of its own prefix, so SurfaceMarqueeView2_ constants index
   * SurfaceMarqueeView2 and not UserPhotoView.
   */
  public static final int[] SurfaceMarqueeView2 = R.styleable.SurfaceMarqueeView2;
  public static final int SurfaceMarqueeView2_marqueeTextColor = R.styleable.SurfaceMarqueeView2_marqueeTextColor;
  public static final int SurfaceMarqueeView2_marqueeTextSize = R.styleable.SurfaceMarqueeView2_marqueeTextSize;
  public static final int SurfaceMarqueeView2_marqueeIsRepeat = R.styleable.SurfaceMarqueeView2_marqueeIsRepeat;
  public static final int SurfaceMarqueeView2_marqueeStartPoint2 = R.styleable.SurfaceMarqueeView2_marqueeStartPoint2;
  public static final int SurfaceMarqueeView2_marqueeDirection2 = R.styleable.SurfaceMarqueeView2_marqueeDirection2;
  public static final int SurfaceMarqueeView2_marqueeSpeed = R.styleable.SurfaceMarqueeView2_marqueeSpeed;

  private StyleableRes() {
  }
}
