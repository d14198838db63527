/*
 * Holds the out button, refresh layout and RecyclerView of the teen-mode list layout, each
 * confirmed present when bound. Inflation ends in bind, which returns the binding or throws naming
 * the first view it cannot find.
 */
package com.talteren.bridge.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/** Binding for bridge_activity_teenager_list: a LinearLayout root with out_bt, refresh_view, recycler_view. */
public final class BridgeActivityTeenagerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outBt;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView recyclerView;

  private BridgeActivityTeenagerListBinding(@NonNull LinearLayout rootView, @NonNull TextView outBt, @NonNull SmartRefreshLayout refreshView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.outBt = outBt;
    this.refreshView = refreshView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeActivityTeenagerListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form that BaseActivity looks up by reflection when this is its binding
    // type. It inflates without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeActivityTeenagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Attaching is done by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bridge_activity_teenager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeActivityTeenagerListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.out_bt;
      // Views are checked in the order out_bt, refresh_view, recycler_view, and only the first
      // absent one is reported.
      TextView outBt = rootView.findViewById(id);
      if (outBt == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BridgeActivityTeenagerListBinding((LinearLayout) rootView, outBt, refreshView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
