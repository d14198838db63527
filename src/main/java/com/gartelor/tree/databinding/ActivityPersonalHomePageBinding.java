/*
 * Wraps the personal home page layout's root FrameLayout and binds no child views. inflate creates
 * the tree, optionally adds it to a parent, and passes it to bind, which only casts the root. No
 * lookup can fail, so the only error is a root that is not a FrameLayout.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for activity_personal_home_page. Its root must be a FrameLayout; it binds no other view.
 */
public final class ActivityPersonalHomePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityPersonalHomePageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_* attributes have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root below only when asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_personal_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalHomePageBinding bind(@NonNull View rootView) {
    // There are no lookups, so the missing-view exception cannot occur here. The cast throws
    // ClassCastException if rootView is not a FrameLayout.
    return new ActivityPersonalHomePageBinding((FrameLayout) rootView);
  }
}
