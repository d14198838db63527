/*
 * Wraps the root FrameLayout of item_recycler_user_center_empty as a ViewBinding. The layout
 * exposes no child views by ID, so bind does no lookups and only casts the root. Both inflate
 * overloads end in bind.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.well.model.R;

/**
 * Binding for item_recycler_user_center_empty: the picture of an empty list.
 */
public final class ItemRecyclerUserCenterEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemRecyclerUserCenterEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerUserCenterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerUserCenterEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params. The
    // view is added by hand below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_recycler_user_center_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerUserCenterEmptyBinding bind(@NonNull View rootView) {
    return new ItemRecyclerUserCenterEmptyBinding((FrameLayout) rootView);
  }

}
