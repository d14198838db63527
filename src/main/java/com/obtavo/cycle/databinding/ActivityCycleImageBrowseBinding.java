/*
 * Binds the cycle image-browse layout, whose ConstraintLayout root holds eleven required child
 * views: six images covering avatar, back, certify, level, more and noble, a SmartRefreshLayout, a
 * RecyclerView, and follow, info and name text views. Both inflate overloads inflate
 * activity_cycle_image_browse and pass the root to bind, which can also be used on a root inflated
 * elsewhere. bind finds the children by ID in a fixed order and returns a binding only when all
 * eleven are present; otherwise it throws naming the first ID not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.ui.cycle.IdRes2;
import res.ui.cycle.LayoutRes2;

public final class ActivityCycleImageBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCertify;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNoble;

  /**
   * Unlike a layout whose root is the refresh view, this SmartRefreshLayout is a child found by
   * ID, so getRoot() and refreshView are different views.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvCycle;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  /**
   * Six ImageView parameters come in a row, so swapping two in the call compiles unnoticed; the
   * call order must follow this list.
   */
  private ActivityCycleImageBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivCertify,
      @NonNull ImageView ivLevel, @NonNull ImageView ivMore, @NonNull ImageView ivNoble,
      @NonNull SmartRefreshLayout refreshView, @NonNull RecyclerView rvCycle,
      @NonNull TextView tvFollow, @NonNull TextView tvInfo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCertify = ivCertify;
    this.ivLevel = ivLevel;
    this.ivMore = ivMore;
    this.ivNoble = ivNoble;
    this.refreshView = refreshView;
    this.rvCycle = rvCycle;
    this.tvFollow = tvFollow;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCycleImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because addView is called on it. The parent is
   * passed to inflate only for layout parameters.
   */
  @NonNull
  public static ActivityCycleImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_cycle_image_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleImageBrowseBinding bind(@NonNull View rootView) {
    int id;
    // The lookup sequence ends at the first null, so id at the break is the ID of that view. For
    // example, with iv_level absent the search stops there and iv_more onward are never searched.
    missingId: {
      id = IdRes2.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = IdRes2.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdRes2.iv_certify;
      ImageView ivCertify = rootView.findViewById(id);
      if (ivCertify == null) {
        break missingId;
      }

      id = IdRes2.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = IdRes2.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = IdRes2.iv_noble;
      ImageView ivNoble = rootView.findViewById(id);
      if (ivNoble == null) {
        break missingId;
      }

      id = IdRes2.refresh_view;
      // Assigning to a SmartRefreshLayout variable casts the found view, so a refresh_view of
      // another class raises ClassCastException instead of taking the missing-ID path.
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = IdRes2.rv_cycle;
      RecyclerView rvCycle = rootView.findViewById(id);
      if (rvCycle == null) {
        break missingId;
      }

      id = IdRes2.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = IdRes2.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = IdRes2.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Only reached with all eleven views non-null, and the root must be a ConstraintLayout for
      // the cast to succeed.
      return new ActivityCycleImageBrowseBinding((ConstraintLayout) rootView, ivAvatar, ivBack,
          ivCertify, ivLevel, ivMore, ivNoble, refreshView, rvCycle, tvFollow, tvInfo, tvName);
    }
    // getResourceName turns the integer ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
