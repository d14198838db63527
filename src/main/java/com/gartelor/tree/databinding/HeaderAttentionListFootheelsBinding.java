/*
 * Wraps an already inflated header_attention_list_footheels root without looking up any children;
 * the class has only bind, so callers inflate the layout themselves and pass its root in.
 */
package com.gartelor.tree.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for header_attention_list_footheels, whose root is a LinearLayout.
 */
public final class HeaderAttentionListFootheelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HeaderAttentionListFootheelsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAttentionListFootheelsBinding bind(@NonNull View rootView) {
    // Only the cast is checked: any view that is not a LinearLayout throws ClassCastException, and
    // no child IDs are required.
    return new HeaderAttentionListFootheelsBinding((LinearLayout) rootView);
  }
}
