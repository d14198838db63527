/*
 * Wraps layout_empty_cycle, whose only bound view is its LinearLayout root. inflate builds the
 * layout detached, adds it to the parent only when asked, and passes it to bind, which casts it.
 * With no child views to check, bind raises no missing-view error.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtavo.cycle.R;

/**
 * Typed reference to the LinearLayout root of layout_empty_cycle.
 */
public final class LayoutEmptyCycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyCycleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root rather than the parent, and that root is what
    // bind casts.
    View root = inflater.inflate(R.layout.layout_empty_cycle, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyCycleBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new LayoutEmptyCycleBinding((LinearLayout) rootView);
  }
}
