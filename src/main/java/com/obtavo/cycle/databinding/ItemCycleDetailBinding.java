/*
 * Wraps item_cycle_detail, whose only bound view is its LinearLayout root. inflate creates the
 * layout detached, adds it to the parent when asked, and bind just casts the root. There are no
 * child ids to look up, so a missing-view error cannot arise here.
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
 * Typed reference to the LinearLayout root of item_cycle_detail.
 */
public final class ItemCycleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCycleDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCycleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCycleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the root itself. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_cycle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCycleDetailBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new ItemCycleDetailBinding((LinearLayout) rootView);
  }
}
