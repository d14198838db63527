/*
 * Wraps only the wish detail layout's LinearLayout root. No child views are bound, so any child
 * view must be found through getRoot.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for fragment_view_my_wish_detail_new: a wish's gift, progress, countdown and helpers.
 */
public final class FragmentViewMyWishDetailNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentViewMyWishDetailNewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewMyWishDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout ID comes from com.well.model.R, not this module's R, and only this three-argument
    // inflate is offered.
    View root = inflater.inflate(R.layout.fragment_view_my_wish_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewMyWishDetailNewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast; a root
    // that is not a LinearLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentViewMyWishDetailNewBinding((LinearLayout) rootView);
  }
}
