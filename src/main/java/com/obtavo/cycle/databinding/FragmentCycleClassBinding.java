/*
 * Gives typed access to the fragment_cycle_class layout: inflate hands the tree to bind, which
 * fetches the refresh layout, the list and the empty view through find, in that order. A missing
 * ID throws a NullPointerException naming it, and the root is then cast to FrameLayout.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.well.model.R;

/**
 * Binding for fragment_cycle_class: the refreshable post list over its empty view.
 */
public final class FragmentCycleClassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here the refresh layout is a child found by ID, not the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvCycle;

  @NonNull
  public final LinearLayout llEmpty;

  private FragmentCycleClassBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshView,
      @NonNull RecyclerView rvCycle, @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.rvCycle = rvCycle;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCycleClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCycleClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout params; attaching, if asked
    // for, follows.
    View root = inflater.inflate(R.layout.fragment_cycle_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCycleClassBinding bind(@NonNull View rootView) {
    SmartRefreshLayout refreshView = find(rootView, R.id.refresh_view);
    RecyclerView rvCycle = find(rootView, R.id.rv_cycle);
    LinearLayout llEmpty = find(rootView, R.id.ll_empty);
    return new FragmentCycleClassBinding((FrameLayout) rootView, refreshView, rvCycle, llEmpty);
  }

  /**
   * Returns the view typed as the caller's variable; the actual type is checked only at that
   * assignment, so a mismatch raises ClassCastException in bind.
   */
  private static <V extends View> V find(View rootView, int id) {
    V view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
