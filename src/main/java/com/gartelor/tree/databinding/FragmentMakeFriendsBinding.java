/*
 * Builds a typed holder for the fragment_make_friends view tree. The inflate overloads create the
 * tree, and bind resolves six child views through the shared find helper before constructing the
 * binding. A missing child stops bind with a NullPointerException naming the ID, so callers never
 * receive a binding with a null field.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.well.model.R;

/**
 * Binding for fragment_make_friends: the search, publish and message bar over the refreshable user list.
 */
public final class FragmentMakeFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchView;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final ImageView msgView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvFriends;

  private FragmentMakeFriendsBinding(@NonNull LinearLayout rootView, @NonNull TextView searchView, @NonNull ImageView ivPublish, @NonNull ImageView msgView, @NonNull TextView tvCount, @NonNull SmartRefreshLayout refreshView, @NonNull RecyclerView rvFriends) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.ivPublish = ivPublish;
    this.msgView = msgView;
    this.tvCount = tvCount;
    this.refreshView = refreshView;
    this.rvFriends = rvFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakeFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here and the inflated root is what gets returned; with
    // attachToParent true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_make_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakeFriendsBinding bind(@NonNull View rootView) {
    // Each find call throws on its own, so earlier lookups finish before a later missing ID is
    // reported; the order follows the constructor parameters.
    TextView searchView = find(rootView, R.id.search_view);
    ImageView ivPublish = find(rootView, R.id.iv_publish);
    ImageView msgView = find(rootView, R.id.msg_view);
    TextView tvCount = find(rootView, R.id.tv_count);
    SmartRefreshLayout refreshView = find(rootView, R.id.refresh_view);
    RecyclerView rvFriends = find(rootView, R.id.rv_friends);
    // The cast to LinearLayout is checked only here, after all six children were found.
    return new FragmentMakeFriendsBinding((LinearLayout) rootView, searchView, ivPublish, msgView, tvCount, refreshView, rvFriends);
  }

  /**
   * V is inferred from the caller's assignment target; because V erases to View, a view of the
   * wrong class passes through here and fails with ClassCastException at that assignment in bind.
   */
  private static <V extends View> V find(View rootView, int id) {
    V view = rootView.findViewById(id);
    if (view == null) {
      // Example: a layout without rv_friends yields "Missing required view with ID: " followed by
      // the name ending in id/rv_friends.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
