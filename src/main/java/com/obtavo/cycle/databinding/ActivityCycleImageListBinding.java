/*
 * Binds the cycle image-list layout: a ConstraintLayout root holding a back image and a
 * LinearLayout for images. Both inflate overloads inflate activity_cycle_image_list and pass the
 * root to bind, which returns a binding only when both children are found and otherwise throws
 * naming the missing ID.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import res.ui.cycle.IdRes2;
import res.ui.cycle.LayoutRes2;

public final class ActivityCycleImageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llImage;

  private ActivityCycleImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout llImage) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llImage = llImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCycleImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the view is added to it after
   * inflation.
   */
  @NonNull
  public static ActivityCycleImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_cycle_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleImageListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if iv_back is found but ll_image is not, the break leaves
    // id at ll_image for the message.
    missingId: {
      id = IdRes2.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdRes2.ll_image;
      LinearLayout llImage = rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class fails here with
      // ClassCastException.
      return new ActivityCycleImageListBinding((ConstraintLayout) rootView, ivBack, llImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
