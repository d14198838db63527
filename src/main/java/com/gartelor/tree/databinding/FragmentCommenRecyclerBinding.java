/*
 * Holds typed references to the pull-to-load list view and the image view of the
 * fragment_commen_recycler layout, under a FrameLayout root. inflate builds the tree and hands it
 * to bind. bind finds both children by id in order and builds the instance only when both exist;
 * otherwise it throws, naming the missing id.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qz.video.view.recycler.PullToLoadView;
import com.well.model.R;

public final class FragmentCommenRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PullToLoadView pullLoadView;

  @NonNull
  public final ImageView tapTopIv;

  private FragmentCommenRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull PullToLoadView pullLoadView, @NonNull ImageView tapTopIv) {
    this.rootView = rootView;
    this.pullLoadView = pullLoadView;
    this.tapTopIv = tapTopIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommenRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommenRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_commen_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommenRecyclerBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // pull_load_view is checked first. If it is missing, tap_top_iv is never looked up, and the
    // message names pull_load_view even when both are absent.
    missingId: {
      id = R.id.pull_load_view;
      PullToLoadView pullLoadView = rootView.findViewById(id);
      if (pullLoadView == null) {
        break missingId;
      }

      id = R.id.tap_top_iv;
      ImageView tapTopIv = rootView.findViewById(id);
      if (tapTopIv == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; otherwise it throws ClassCastException.
      return new FragmentCommenRecyclerBinding((FrameLayout) rootView, pullLoadView, tapTopIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
