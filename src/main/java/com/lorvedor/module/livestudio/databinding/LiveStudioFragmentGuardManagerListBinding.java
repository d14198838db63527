/*
 * Gives typed access to the refresh layout and list of the guard-manager list layout. inflate
 * builds the view tree from the resource and passes its root to bind. bind checks both IDs in turn
 * and either returns a binding or throws naming the missing one.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for live_studio_fragment_guard_manager_list: its root and the views smart_refresh_layout, recycler_view.
 */
public final class LiveStudioFragmentGuardManagerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private LiveStudioFragmentGuardManagerListBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStudioFragmentGuardManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container LayoutParams until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStudioFragmentGuardManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so LayoutParams match it; attaching happens below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.live_studio_fragment_guard_manager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStudioFragmentGuardManagerListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new LiveStudioFragmentGuardManagerListBinding((LinearLayout) rootView, smartRefreshLayout, recyclerView);
    }
    // If smart_refresh_layout is absent, recycler_view is never looked up and the message names
    // smart_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
