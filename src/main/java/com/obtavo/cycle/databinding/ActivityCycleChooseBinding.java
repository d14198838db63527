/*
 * Binds the cycle-choose layout: a LinearLayout root holding a title bar, a refresh view and a
 * RecyclerView. Both inflate overloads inflate activity_cycle_choose and pass the result to bind,
 * which can also be called on a root inflated elsewhere. bind finds each child by ID and builds
 * the binding only when all three are found; otherwise it throws with the name of the first
 * missing ID.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivatix.ui.view.NormalTitleBar;
import com.brivatix.ui.view.RefreshView;

import res.ui.cycle.IdRes2;
import res.ui.cycle.LayoutRes2;

public final class ActivityCycleChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NormalTitleBar ntb;

  @NonNull
  public final RefreshView refreshView;

  @NonNull
  public final RecyclerView rvCycle;

  private ActivityCycleChooseBinding(@NonNull LinearLayout rootView, @NonNull NormalTitleBar ntb,
      @NonNull RefreshView refreshView, @NonNull RecyclerView rvCycle) {
    this.rootView = rootView;
    this.ntb = ntb;
    this.refreshView = refreshView;
    this.rvCycle = rvCycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCycleChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation and is attached by hand
   * afterwards, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityCycleChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_cycle_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // absent view, checked in the order ntb, refresh_view, rv_cycle.
    missingId: {
      id = IdRes2.ntb;
      NormalTitleBar ntb = rootView.findViewById(id);
      if (ntb == null) {
        break missingId;
      }

      id = IdRes2.refresh_view;
      RefreshView refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = IdRes2.rv_cycle;
      RecyclerView rvCycle = rootView.findViewById(id);
      if (rvCycle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other class fails with
      // ClassCastException even when all three children exist.
      return new ActivityCycleChooseBinding((LinearLayout) rootView, ntb, refreshView, rvCycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
