/*
 * Holds typed references to six views of header_cycle_home under a ConstraintLayout root, one of
 * them a Group. inflate creates the layout detached, optionally adds it to the parent, and passes
 * the root to bind. bind looks the views up in a fixed order inside a labelled block. The first
 * null lookup breaks out to a shared throw, and the binding is built only when all six are found.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import res.ui.cycle.IdRes2;
import res.ui.cycle.LayoutRes2;

/**
 * Binding for header_cycle_home, the cycle's cover, title, description and count above its tabs.
 */
public final class HeaderCycleHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCycle;

  @NonNull
  public final TextView tvHeaderDesc;

  @NonNull
  public final TextView tvHeaderNum;

  @NonNull
  public final TextView tvHeaderTitle;

  private HeaderCycleHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Group headerGroup,
      @NonNull ImageView ivBg, @NonNull ImageView ivCycle, @NonNull TextView tvHeaderDesc,
      @NonNull TextView tvHeaderNum, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.headerGroup = headerGroup;
    this.ivBg = ivBg;
    this.ivCycle = ivCycle;
    this.tvHeaderDesc = tvHeaderDesc;
    this.tvHeaderNum = tvHeaderNum;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCycleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCycleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned View is the layout root rather than the parent, which the
    // ConstraintLayout cast in bind depends on.
    View root = inflater.inflate(LayoutRes2.header_cycle_home, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent even though the parameter is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCycleHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the first one missing.
    int id;
    // A break leaves the block, skips the constructor and falls through to the throw below. The
    // block never completes normally, since its last statement returns.
    missingId: {
      id = IdRes2.header_group;
      Group headerGroup = rootView.findViewById(id);
      if (headerGroup == null) {
        break missingId;
      }

      id = IdRes2.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = IdRes2.iv_cycle;
      ImageView ivCycle = rootView.findViewById(id);
      if (ivCycle == null) {
        break missingId;
      }

      id = IdRes2.tv_header_desc;
      TextView tvHeaderDesc = rootView.findViewById(id);
      if (tvHeaderDesc == null) {
        break missingId;
      }

      id = IdRes2.tv_header_num;
      TextView tvHeaderNum = rootView.findViewById(id);
      if (tvHeaderNum == null) {
        break missingId;
      }

      id = IdRes2.tv_header_title;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast needs the root to be a
      // ConstraintLayout.
      return new HeaderCycleHomeBinding((ConstraintLayout) rootView, headerGroup, ivBg, ivCycle,
          tvHeaderDesc, tvHeaderNum, tvHeaderTitle);
    }
    // id still holds the last id assigned, which is the one whose lookup failed. For example, a
    // missing tv_header_num leaves id set to IdRes2.tv_header_num, and the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
