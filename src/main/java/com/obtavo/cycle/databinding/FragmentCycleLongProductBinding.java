/*
 * Wraps the fragment_cycle_long_product layout, whose binding exposes only its root. bind looks up
 * no child views, so it cannot fail on a missing ID; it only casts the given view to FrameLayout,
 * which throws ClassCastException for any other type.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for fragment_cycle_long_product. Its root must be a FrameLayout.
 */
public final class FragmentCycleLongProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentCycleLongProductBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCycleLongProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCycleLongProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cycle_long_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCycleLongProductBinding bind(@NonNull View rootView) {
    // Any FrameLayout is accepted here, including one from another layout, since nothing inside it
    // is checked.
    return new FragmentCycleLongProductBinding((FrameLayout) rootView);
  }
}
