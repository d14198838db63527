/*
 * Maps the fragment_my_center_new layout onto a binding with its root ConstraintLayout and 28
 * child views. inflate builds the tree and passes its root to bind, which tries each ID in turn
 * inside a labeled block. The success path returns from inside the block, and any failed lookup
 * breaks out to a shared throw that names the ID last tried. Because the found views are locals
 * scoped to the block, the constructor call sits at its end, after every lookup has passed. The
 * child fields are public and final, so screen code reads and configures views directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qz.video.view.MyUserPhoto;
import com.well.model.R;

/**
 * Binding for fragment_my_center_new: its root ConstraintLayout and, by ID, each view its screen uses.
 */
public final class FragmentMyCenterNewBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so binding a view whose root has another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing this
   * one view's visibility affects that whole set at once.
   */
  @NonNull
  public final Group groupVip;

  @NonNull
  public final Group groupWallet;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivNoble;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivWallet;

  @NonNull
  public final LinearLayout llFansGroup;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final ImageView mineSettings;

  @NonNull
  public final ImageView mineShare;

  @NonNull
  public final MyUserPhoto myUserPhoto;

  @NonNull
  public final TextView nickReviewState;

  /**
   * Declared as plain View, so only View methods such as visibility and click listeners are
   * available without a cast.
   */
  @NonNull
  public final View reviewMask;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFansLabel;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowLabel;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTrends;

  @NonNull
  public final TextView tvTrendsLabel;

  @NonNull
  public final View viewGo;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so none of
   * the fields is null.
   */
  private FragmentMyCenterNewBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupVip, @NonNull Group groupWallet, @NonNull ImageView iconVip, @NonNull ImageView ivNoble, @NonNull ImageView ivVip, @NonNull ImageView ivWallet, @NonNull LinearLayout llFansGroup, @NonNull LinearLayout llMessage, @NonNull ImageView mineSettings, @NonNull ImageView mineShare, @NonNull MyUserPhoto myUserPhoto, @NonNull TextView nickReviewState, @NonNull View reviewMask, @NonNull RecyclerView rvList, @NonNull TextView tvCopy, @NonNull TextView tvCount, @NonNull TextView tvFans, @NonNull TextView tvFansLabel, @NonNull TextView tvFollow, @NonNull TextView tvFollowLabel, @NonNull TextView tvGender, @NonNull TextView tvId, @NonNull TextView tvLevel, @NonNull TextView tvLevelLabel, @NonNull TextView tvName, @NonNull TextView tvTrends, @NonNull TextView tvTrendsLabel, @NonNull View viewGo) {
    this.rootView = rootView;
    this.groupVip = groupVip;
    this.groupWallet = groupWallet;
    this.iconVip = iconVip;
    this.ivNoble = ivNoble;
    this.ivVip = ivVip;
    this.ivWallet = ivWallet;
    this.llFansGroup = llFansGroup;
    this.llMessage = llMessage;
    this.mineSettings = mineSettings;
    this.mineShare = mineShare;
    this.myUserPhoto = myUserPhoto;
    this.nickReviewState = nickReviewState;
    this.reviewMask = reviewMask;
    this.rvList = rvList;
    this.tvCopy = tvCopy;
    this.tvCount = tvCount;
    this.tvFans = tvFans;
    this.tvFansLabel = tvFansLabel;
    this.tvFollow = tvFollow;
    this.tvFollowLabel = tvFollowLabel;
    this.tvGender = tvGender;
    this.tvId = tvId;
    this.tvLevel = tvLevel;
    this.tvLevelLabel = tvLevelLabel;
    this.tvName = tvName;
    this.tvTrends = tvTrends;
    this.tvTrendsLabel = tvTrendsLabel;
    this.viewGo = viewGo;
  }

  /**
   * Covariant override: returns the ConstraintLayout itself, so callers need no cast on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCenterNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since the root is attached through
   * parent.addView.
   */
  @NonNull
  public static FragmentMyCenterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params; attaching afterwards
    // through addView keeps the returned view the inflated root, not parent.
    View root = inflater.inflate(R.layout.fragment_my_center_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCenterNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // id is declared outside the block so it still holds the last ID tried when control breaks
    // out; e.g. if tv_level is absent, the 22 lookups before it have succeeded and the message
    // names tv_level.
    missingId: {
      // Lookups follow the constructor's parameter order; adding a view means adding a field, a
      // constructor parameter and one more lookup step here before the return.
      id = R.id.group_vip;
      Group groupVip = rootView.findViewById(id);
      if (groupVip == null) {
        break missingId;
      }

      id = R.id.group_wallet;
      Group groupWallet = rootView.findViewById(id);
      if (groupWallet == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_noble;
      ImageView ivNoble = rootView.findViewById(id);
      if (ivNoble == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_wallet;
      ImageView ivWallet = rootView.findViewById(id);
      if (ivWallet == null) {
        break missingId;
      }

      id = R.id.ll_fans_group;
      LinearLayout llFansGroup = rootView.findViewById(id);
      if (llFansGroup == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.mine_settings;
      ImageView mineSettings = rootView.findViewById(id);
      if (mineSettings == null) {
        break missingId;
      }

      id = R.id.mine_share;
      ImageView mineShare = rootView.findViewById(id);
      if (mineShare == null) {
        break missingId;
      }

      id = R.id.my_user_photo;
      // The assignment casts whatever findViewById returns, so a view with this ID but another
      // class throws ClassCastException here rather than taking the missing-ID path.
      MyUserPhoto myUserPhoto = rootView.findViewById(id);
      if (myUserPhoto == null) {
        break missingId;
      }

      id = R.id.nick_review_state;
      TextView nickReviewState = rootView.findViewById(id);
      if (nickReviewState == null) {
        break missingId;
      }

      id = R.id.review_mask;
      // Declared as View, so any widget type under review_mask satisfies this lookup.
      View reviewMask = rootView.findViewById(id);
      if (reviewMask == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_fans_label;
      TextView tvFansLabel = rootView.findViewById(id);
      if (tvFansLabel == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_label;
      TextView tvFollowLabel = rootView.findViewById(id);
      if (tvFollowLabel == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_label;
      TextView tvLevelLabel = rootView.findViewById(id);
      if (tvLevelLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_trends;
      TextView tvTrends = rootView.findViewById(id);
      if (tvTrends == null) {
        break missingId;
      }

      id = R.id.tv_trends_label;
      TextView tvTrendsLabel = rootView.findViewById(id);
      if (tvTrendsLabel == null) {
        break missingId;
      }

      id = R.id.view_go;
      View viewGo = rootView.findViewById(id);
      if (viewGo == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded; the cast of the root to ConstraintLayout is
      // checked here, after the children were found.
      return new FragmentMyCenterNewBinding((ConstraintLayout) rootView, groupVip, groupWallet, iconVip, ivNoble, ivVip, ivWallet, llFansGroup, llMessage, mineSettings, mineShare, myUserPhoto, nickReviewState, reviewMask, rvList, tvCopy, tvCount, tvFans, tvFansLabel, tvFollow, tvFollowLabel, tvGender, tvId, tvLevel, tvLevelLabel, tvName, tvTrends, tvTrendsLabel, viewGo);
    }
    // Runs only after a break; the resource name has the package:id/entry form, e.g. ending in
    // id/view_go when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
