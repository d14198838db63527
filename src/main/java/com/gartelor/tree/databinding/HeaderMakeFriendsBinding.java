/*
 * Builds a typed holder for the header_make_friends view tree with fourteen child views. inflate
 * creates the tree and hands its root to bind, which resolves every child through the private find
 * helper in constructor order. Any absent ID aborts with a NullPointerException naming it, so a
 * returned binding has every field set. The children form two parallel sets, each a LinearLayout
 * container, a count TextView and three ImageViews, for the cycle and dynamic entries, plus the
 * banner, a RecyclerView, a TextView and an ImageView.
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
import com.well.model.R;
import com.youth.banner.Banner;

/**
 * Binding for header_make_friends: the banner, the hot spots, the cycle and trends entries, the gender filter and the list mode.
 */
public final class HeaderMakeFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only locates the banner; no data or listeners are set on it here.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView rvWonderfulContent;

  /**
   * Typed as LinearLayout, not ImageView, as is ivDynamic; bind's find call infers that type, so a
   * different widget under iv_cycle fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout ivCycle;

  @NonNull
  public final TextView tvCycleNum;

  @NonNull
  public final ImageView ivCycleOne;

  @NonNull
  public final ImageView ivCycleTwo;

  @NonNull
  public final ImageView ivCycleThree;

  @NonNull
  public final LinearLayout ivDynamic;

  @NonNull
  public final TextView tvDynamicNum;

  @NonNull
  public final ImageView ivDynamicOne;

  @NonNull
  public final ImageView ivDynamicTwo;

  @NonNull
  public final ImageView ivDynamicThree;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ImageView ivMode;

  private HeaderMakeFriendsBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull RecyclerView rvWonderfulContent, @NonNull LinearLayout ivCycle, @NonNull TextView tvCycleNum, @NonNull ImageView ivCycleOne, @NonNull ImageView ivCycleTwo, @NonNull ImageView ivCycleThree, @NonNull LinearLayout ivDynamic, @NonNull TextView tvDynamicNum, @NonNull ImageView ivDynamicOne, @NonNull ImageView ivDynamicTwo, @NonNull ImageView ivDynamicThree, @NonNull TextView tvType, @NonNull ImageView ivMode) {
    this.rootView = rootView;
    this.banner = banner;
    this.rvWonderfulContent = rvWonderfulContent;
    this.ivCycle = ivCycle;
    this.tvCycleNum = tvCycleNum;
    this.ivCycleOne = ivCycleOne;
    this.ivCycleTwo = ivCycleTwo;
    this.ivCycleThree = ivCycleThree;
    this.ivDynamic = ivDynamic;
    this.tvDynamicNum = tvDynamicNum;
    this.ivDynamicOne = ivDynamicOne;
    this.ivDynamicTwo = ivDynamicTwo;
    this.ivDynamicThree = ivDynamicThree;
    this.tvType = tvType;
    this.ivMode = ivMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root carries no container layout params until the caller adds
   * it.
   */
  @NonNull
  public static HeaderMakeFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMakeFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the returned view the header root; it
    // is attached through addView only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_make_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMakeFriendsBinding bind(@NonNull View rootView) {
    // The fourteen find calls run in constructor order, and each throws on its own, so only the
    // first absent ID is reported.
    Banner banner = find(rootView, R.id.banner);
    RecyclerView rvWonderfulContent = find(rootView, R.id.rv_wonderful_content);
    LinearLayout ivCycle = find(rootView, R.id.iv_cycle);
    TextView tvCycleNum = find(rootView, R.id.tv_cycle_num);
    ImageView ivCycleOne = find(rootView, R.id.iv_cycle_one);
    ImageView ivCycleTwo = find(rootView, R.id.iv_cycle_two);
    ImageView ivCycleThree = find(rootView, R.id.iv_cycle_three);
    LinearLayout ivDynamic = find(rootView, R.id.iv_dynamic);
    TextView tvDynamicNum = find(rootView, R.id.tv_dynamic_num);
    ImageView ivDynamicOne = find(rootView, R.id.iv_dynamic_one);
    ImageView ivDynamicTwo = find(rootView, R.id.iv_dynamic_two);
    ImageView ivDynamicThree = find(rootView, R.id.iv_dynamic_three);
    TextView tvType = find(rootView, R.id.tv_type);
    ImageView ivMode = find(rootView, R.id.iv_mode);
    // Reached only after every lookup succeeded; the cast to LinearLayout is checked last.
    return new HeaderMakeFriendsBinding((LinearLayout) rootView, banner, rvWonderfulContent, ivCycle, tvCycleNum, ivCycleOne, ivCycleTwo, ivCycleThree, ivDynamic, tvDynamicNum, ivDynamicOne, ivDynamicTwo, ivDynamicThree, tvType, ivMode);
  }

  /**
   * Generic lookup shared by every step of bind: V is inferred from the assignment target, but
   * since it erases to View the type check happens at that assignment, not here.
   */
  private static <V extends View> V find(View rootView, int id) {
    V view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // Example: when only iv_mode is absent, the message is "Missing required view with ID: "
      // plus the name ending in id/iv_mode.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
