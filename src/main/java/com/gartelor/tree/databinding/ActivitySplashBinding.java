/*
 * Binds the splash layout to typed fields for its inner frame, a RelativeLayout container, a
 * screen image, timer and skip texts, and a progress bar with its tip text. An inflate overload
 * builds the tree and calls bind. bind looks up seven IDs in order and returns a complete binding
 * or throws a NullPointerException naming the first missing ID. Fields are final and set only
 * through the private constructor, so every one is non-null for the binding's lifetime.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for activity_splash. Its root must be a FrameLayout that contains the views with IDs fl_splash, splash_dynamic_rl, splash_screen_iv, splash_timer_tv, splash_jump_over_tv, progress_bar, progress_tip.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind makes a non-FrameLayout root fail with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSplash;

  /**
   * Declared RelativeLayout, so splash_dynamic_rl must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout splashDynamicRl;

  @NonNull
  public final ImageView splashScreenIv;

  @NonNull
  public final TextView splashTimerTv;

  @NonNull
  public final TextView splashJumpOverTv;

  /**
   * The only ProgressBar field. A view of another class under progress_bar fails the implicit cast
   * in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTip;

  /**
   * Private; bind is the sole caller and supplies seven non-null views.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flSplash, @NonNull RelativeLayout splashDynamicRl, @NonNull ImageView splashScreenIv, @NonNull TextView splashTimerTv, @NonNull TextView splashJumpOverTv, @NonNull ProgressBar progressBar, @NonNull TextView progressTip) {
    this.rootView = rootView;
    this.flSplash = flSplash;
    this.splashDynamicRl = splashDynamicRl;
    this.splashScreenIv = splashScreenIv;
    this.splashTimerTv = splashTimerTv;
    this.splashJumpOverTv = splashJumpOverTv;
    this.progressBar = progressBar;
    this.progressTip = progressTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without LayoutParams, so its layout_* attributes
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params while leaving it unattached until the
    // check below. attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // IDs are checked in the order listed in the class comment, and the first missing one is the
      // one reported.
      id = R.id.fl_splash;
      FrameLayout flSplash = rootView.findViewById(id);
      if (flSplash == null) {
        break missingId;
      }

      id = R.id.splash_dynamic_rl;
      RelativeLayout splashDynamicRl = rootView.findViewById(id);
      if (splashDynamicRl == null) {
        break missingId;
      }

      id = R.id.splash_screen_iv;
      ImageView splashScreenIv = rootView.findViewById(id);
      if (splashScreenIv == null) {
        break missingId;
      }

      id = R.id.splash_timer_tv;
      TextView splashTimerTv = rootView.findViewById(id);
      if (splashTimerTv == null) {
        break missingId;
      }

      id = R.id.splash_jump_over_tv;
      TextView splashJumpOverTv = rootView.findViewById(id);
      if (splashJumpOverTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tip;
      TextView progressTip = rootView.findViewById(id);
      if (progressTip == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all seven views are found, so missing views are
      // reported first.
      return new ActivitySplashBinding((FrameLayout) rootView, flSplash, splashDynamicRl, splashScreenIv, splashTimerTv, splashJumpOverTv, progressBar, progressTip);
    }
    // Converts the failed ID to its package:type/entry name, so a missing progress_tip produces a
    // message ending in id/progress_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
