/*
 * Binds a layout whose LinearLayout root holds a RecyclerView and an included rank layout, and
 * binds that include by reusing LayoutHotRankLiveBinding. Lookups run in order, recycler_view
 * first and rank_layout second. The first view that is missing stops binding, and its resource
 * name is reported in a NullPointerException, so the finished binding holds all three views.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for layout_hot_video_head: the hot page's head grid and, below it, the rank strip.
 */
public final class LayoutHotVideoHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutHotRankLiveBinding rankLayout;

  private LayoutHotVideoHeadBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LayoutHotRankLiveBinding rankLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rankLayout = rankLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotVideoHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotVideoHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the inflated root's layout params unless attachToParent is true, and
    // in that case it must not be null.
    View root = inflater.inflate(R.layout.layout_hot_video_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotVideoHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The view found by rank_layout goes to LayoutHotRankLiveBinding.bind, which searches under
      // it for its own recycler_view and throws if it finds none.
      id = R.id.rank_layout;
      View rankLayoutView = rootView.findViewById(id);
      if (rankLayoutView == null) {
        break missingId;
      }
      LayoutHotRankLiveBinding rankLayout = LayoutHotRankLiveBinding.bind(rankLayoutView);

      return new LayoutHotVideoHeadBinding((LinearLayout) rootView, recyclerView, rankLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
