/*
 * Binds layout_common_custom_title to a holder of its FrameLayout root and two children. inflate
 * creates the tree and passes its root to bind, where each lookup inside a labeled block breaks
 * out to one shared throw on failure, and the binding is returned from inside the block once both
 * are found.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for layout_common_custom_title: a FrameLayout holding the ImageView close_iv and the TextView common_custom_title_tv.
 */
public final class LayoutCommonCustomTitleBinding implements ViewBinding {
  /**
   * Exposed as FrameLayout through getRoot; bind casts the given view to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView commonCustomTitleTv;

  private LayoutCommonCustomTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIv, @NonNull TextView commonCustomTitleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.commonCustomTitleTv = commonCustomTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; addView attaches it when asked, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_custom_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonCustomTitleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // With close_iv present but common_custom_title_tv absent, id holds
    // R.id.common_custom_title_tv when the block is left, so that is the ID reported.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.common_custom_title_tv;
      TextView commonCustomTitleTv = rootView.findViewById(id);
      if (commonCustomTitleTv == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root other than a FrameLayout throws
      // ClassCastException here.
      return new LayoutCommonCustomTitleBinding((FrameLayout) rootView, closeIv, commonCustomTitleTv);
    }
    // Only reachable through a break; getResourceName turns the numeric id into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
