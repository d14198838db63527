/*
 * Holds typed references to the twenty child views of the live-prepare layout, so callers can
 * reach them without doing their own lookups. Both inflate overloads build the layout from
 * LiveStudioLayouts.fragment_live_prepare and pass its root to bind. bind looks up each child by
 * its LiveStudioIds constant in a fixed order, and it calls the private constructor only once all
 * of them are found. bind also works on a view inflated elsewhere, provided its root is a
 * FitsSystemWindowsConstraintLayout and every id is present.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.module.livestudio.LiveStudioIds;
import com.lorvedor.module.livestudio.LiveStudioLayouts;
import com.lorvedor.sdk.viewlibrary.view.FitsSystemWindowsConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentLivePrepareBinding implements ViewBinding {
  /**
   * This is the inflated layout itself and not one of its children. It is private and reached
   * through getRoot, and bind produces it by casting the view it was given.
   */
  @NonNull
  private final FitsSystemWindowsConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView changePrice;

  @NonNull
  public final FrameLayout frameLayoutLivePrepare;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the views it
   * references, and the layout, not this class, decides which views those are.
   */
  @NonNull
  public final Group groupLiveSoloConfig;

  @NonNull
  public final ShapeableImageView ivPoint;

  /**
   * Typed as plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView liveCover;

  @NonNull
  public final AppCompatCheckBox liveGps;

  @NonNull
  public final AppCompatImageView liveLimit;

  @NonNull
  public final AppCompatTextView livePreBeauty;

  @NonNull
  public final AppCompatTextView livePrepareTopic;

  @NonNull
  public final AppCompatImageView liveReadyClose;

  @NonNull
  public final AppCompatTextView liveStart;

  @NonNull
  public final AppCompatCheckBox liveTips;

  @NonNull
  public final AppCompatTextView liveTitle;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatCheckBox soloLive;

  @NonNull
  public final AppCompatTextView soloPrice;

  @NonNull
  public final AppCompatTextView switchCamera;

  @NonNull
  public final TextView tvTimer;

  /**
   * The constructor is private, so bind is the only route to an instance. The constructor does no
   * checks of its own and relies on bind having rejected nulls.
   */
  private FragmentLivePrepareBinding(@NonNull FitsSystemWindowsConstraintLayout rootView,
      @NonNull AppCompatTextView changePrice, @NonNull FrameLayout frameLayoutLivePrepare,
      @NonNull Group groupLiveSoloConfig, @NonNull ShapeableImageView ivPoint, @NonNull View line,
      @NonNull AppCompatImageView liveCover, @NonNull AppCompatCheckBox liveGps,
      @NonNull AppCompatImageView liveLimit, @NonNull AppCompatTextView livePreBeauty,
      @NonNull AppCompatTextView livePrepareTopic, @NonNull AppCompatImageView liveReadyClose,
      @NonNull AppCompatTextView liveStart, @NonNull AppCompatCheckBox liveTips,
      @NonNull AppCompatTextView liveTitle, @NonNull LinearLayout llTimer,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatCheckBox soloLive,
      @NonNull AppCompatTextView soloPrice, @NonNull AppCompatTextView switchCamera,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.changePrice = changePrice;
    this.frameLayoutLivePrepare = frameLayoutLivePrepare;
    this.groupLiveSoloConfig = groupLiveSoloConfig;
    this.ivPoint = ivPoint;
    this.line = line;
    this.liveCover = liveCover;
    this.liveGps = liveGps;
    this.liveLimit = liveLimit;
    this.livePreBeauty = livePreBeauty;
    this.livePrepareTopic = livePrepareTopic;
    this.liveReadyClose = liveReadyClose;
    this.liveStart = liveStart;
    this.liveTips = liveTips;
    this.liveTitle = liveTitle;
    this.llTimer = llTimer;
    this.recyclerView = recyclerView;
    this.soloLive = soloLive;
    this.soloPrice = soloPrice;
    this.switchCamera = switchCamera;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FitsSystemWindowsConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds the view to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. attachToRoot
    // is false so that the inflater returns the root itself and not the parent, which is the view
    // bind needs.
    View root = inflater.inflate(LiveStudioLayouts.fragment_live_prepare, parent, false);
    // Attaching is done by hand after inflating. When the flag is true the parent must be
    // non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivePrepareBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // id is declared outside the block so that after a break it still holds the constant of the
    // lookup that failed.
    missingId: {
      // The lookups run in a fixed order and the first missing view wins. For example, if both
      // live_gps and tv_timer are absent, only live_gps is reported.
      id = LiveStudioIds.change_price;
      // findViewById searches the root and all its descendants. Its result is cast to the
      // variable's type, so a view of another class under this id throws ClassCastException here
      // instead of reaching the null check.
      AppCompatTextView changePrice = rootView.findViewById(id);
      if (changePrice == null) {
        break missingId;
      }

      id = LiveStudioIds.frame_layout_live_prepare;
      FrameLayout frameLayoutLivePrepare = rootView.findViewById(id);
      if (frameLayoutLivePrepare == null) {
        break missingId;
      }

      id = LiveStudioIds.group_live_solo_config;
      Group groupLiveSoloConfig = rootView.findViewById(id);
      if (groupLiveSoloConfig == null) {
        break missingId;
      }

      id = LiveStudioIds.iv_point;
      ShapeableImageView ivPoint = rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      id = LiveStudioIds.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = LiveStudioIds.live_cover;
      AppCompatImageView liveCover = rootView.findViewById(id);
      if (liveCover == null) {
        break missingId;
      }

      id = LiveStudioIds.live_gps;
      AppCompatCheckBox liveGps = rootView.findViewById(id);
      if (liveGps == null) {
        break missingId;
      }

      id = LiveStudioIds.live_limit;
      AppCompatImageView liveLimit = rootView.findViewById(id);
      if (liveLimit == null) {
        break missingId;
      }

      id = LiveStudioIds.live_pre_beauty;
      AppCompatTextView livePreBeauty = rootView.findViewById(id);
      if (livePreBeauty == null) {
        break missingId;
      }

      id = LiveStudioIds.live_prepare_topic;
      AppCompatTextView livePrepareTopic = rootView.findViewById(id);
      if (livePrepareTopic == null) {
        break missingId;
      }

      id = LiveStudioIds.live_ready_close;
      AppCompatImageView liveReadyClose = rootView.findViewById(id);
      if (liveReadyClose == null) {
        break missingId;
      }

      id = LiveStudioIds.live_start;
      AppCompatTextView liveStart = rootView.findViewById(id);
      if (liveStart == null) {
        break missingId;
      }

      id = LiveStudioIds.live_tips;
      AppCompatCheckBox liveTips = rootView.findViewById(id);
      if (liveTips == null) {
        break missingId;
      }

      id = LiveStudioIds.live_title;
      AppCompatTextView liveTitle = rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      id = LiveStudioIds.ll_timer;
      LinearLayout llTimer = rootView.findViewById(id);
      if (llTimer == null) {
        break missingId;
      }

      id = LiveStudioIds.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = LiveStudioIds.solo_live;
      AppCompatCheckBox soloLive = rootView.findViewById(id);
      if (soloLive == null) {
        break missingId;
      }

      id = LiveStudioIds.solo_price;
      AppCompatTextView soloPrice = rootView.findViewById(id);
      if (soloPrice == null) {
        break missingId;
      }

      id = LiveStudioIds.switch_camera;
      AppCompatTextView switchCamera = rootView.findViewById(id);
      if (switchCamera == null) {
        break missingId;
      }

      id = LiveStudioIds.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // This is reached only when all twenty lookups succeeded. The cast throws ClassCastException
      // if bind was handed a root that is not a FitsSystemWindowsConstraintLayout.
      return new FragmentLivePrepareBinding((FitsSystemWindowsConstraintLayout) rootView,
          changePrice, frameLayoutLivePrepare, groupLiveSoloConfig, ivPoint, line, liveCover,
          liveGps, liveLimit, livePreBeauty, livePrepareTopic, liveReadyClose, liveStart, liveTips,
          liveTitle, llTimer, recyclerView, soloLive, soloPrice, switchCamera, tvTimer);
    }
    // Suppose the break came from live_gps: id is then LiveStudioIds.live_gps, and getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null or a partly filled object, means a caller never
    // gets a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
