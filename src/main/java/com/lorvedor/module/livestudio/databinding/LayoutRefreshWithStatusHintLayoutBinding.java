/*
 * Binds layout_refresh_with_status_hint_layout, a FrameLayout root holding a RecyclerView, a
 * SmartRefreshLayout and an EmptyView. The inflate overloads create the view tree, optionally
 * attach it, and hand the root to bind. bind resolves the three children in order and stops at the
 * first one missing. The fields are final, so one binding always refers to the single tree it was
 * built from.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.module.livestudio.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.well.model.R;

/**
 * Binding for layout_refresh_with_status_hint_layout: a refreshable list and the hint shown when it is empty.
 */
public final class LayoutRefreshWithStatusHintLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final EmptyView emptyView;

  private LayoutRefreshWithStatusHintLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshWithStatusHintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not turned into params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshWithStatusHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is left to the branch below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_refresh_with_status_hint_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshWithStatusHintLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Assigning to EmptyView checks the found view's type, so a view of another class under this
      // ID fails with ClassCastException, not with the missing-view error.
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after all three lookups have succeeded.
      return new LayoutRefreshWithStatusHintLayoutBinding((FrameLayout) rootView, recyclerView, smartRefreshLayout, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
