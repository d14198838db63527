/*
 * Binds the seventeen required views of the view_live_studio_author layout, including the custom
 * CircleProgressView, UserPhotoView and AnchorLiveStatusView, to public final fields under a
 * ConstraintLayout root. The two inflate overloads create the layout and pass it to bind. bind
 * resolves every ID in a fixed order and only then calls the private constructor. Removing or
 * renaming any of these IDs in the layout makes every inflate and bind of this class throw.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.sdk.viewlibrary.R;
import com.lorvedor.sdk.viewlibrary.view.CircleProgressView;
import com.lorvedor.sdk.viewlibrary.view.UserPhotoView;
import com.lorvedor.sdk.viewlibrary.view.studio.AnchorLiveStatusView;

/**
 * Binding for view_live_studio_author.
 */
public final class ViewLiveStudioAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressView playerAnchorLogoRl;

  @NonNull
  public final UserPhotoView playerUserLogoIv;

  @NonNull
  public final TextView playerDurationTv;

  @NonNull
  public final TextView playerWatchInfoCountTv;

  @NonNull
  public final AnchorLiveStatusView anchorLiveStatusView;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final FrameLayout dzBgLayout;

  @NonNull
  public final ImageView dzHdXTt;

  @NonNull
  public final ImageView dzHdXLeft;

  @NonNull
  public final ImageView dzHdXCt1;

  @NonNull
  public final ImageView dzHdXCt2;

  @NonNull
  public final ImageView dzHdXCt3;

  @NonNull
  public final ImageView dzHdXRt;

  @NonNull
  public final ImageView xxdzImg;

  @NonNull
  public final ImageView bomber1;

  @NonNull
  public final ImageView bomber2;

  @NonNull
  public final ImageView bomber3;

  /**
   * Only bind calls this, after all seventeen lookups have succeeded, so none of the fields can be
   * null afterwards.
   */
  private ViewLiveStudioAuthorBinding(@NonNull ConstraintLayout rootView, @NonNull CircleProgressView playerAnchorLogoRl, @NonNull UserPhotoView playerUserLogoIv, @NonNull TextView playerDurationTv, @NonNull TextView playerWatchInfoCountTv, @NonNull AnchorLiveStatusView anchorLiveStatusView, @NonNull ImageView ivFollow, @NonNull FrameLayout dzBgLayout, @NonNull ImageView dzHdXTt, @NonNull ImageView dzHdXLeft, @NonNull ImageView dzHdXCt1, @NonNull ImageView dzHdXCt2, @NonNull ImageView dzHdXCt3, @NonNull ImageView dzHdXRt, @NonNull ImageView xxdzImg, @NonNull ImageView bomber1, @NonNull ImageView bomber2, @NonNull ImageView bomber3) {
    this.rootView = rootView;
    this.playerAnchorLogoRl = playerAnchorLogoRl;
    this.playerUserLogoIv = playerUserLogoIv;
    this.playerDurationTv = playerDurationTv;
    this.playerWatchInfoCountTv = playerWatchInfoCountTv;
    this.anchorLiveStatusView = anchorLiveStatusView;
    this.ivFollow = ivFollow;
    this.dzBgLayout = dzBgLayout;
    this.dzHdXTt = dzHdXTt;
    this.dzHdXLeft = dzHdXLeft;
    this.dzHdXCt1 = dzHdXCt1;
    this.dzHdXCt2 = dzHdXCt2;
    this.dzHdXCt3 = dzHdXCt3;
    this.dzHdXRt = dzHdXRt;
    this.xxdzImg = xxdzImg;
    this.bomber1 = bomber1;
    this.bomber2 = bomber2;
    this.bomber3 = bomber3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveStudioAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveStudioAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_studio_author, parent, false);
    // Inflating with attachToRoot false keeps parent's layout parameters for the root while
    // leaving attachment to the next line. A null parent is allowed only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveStudioAuthorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any lookup jump straight to the error path, with id holding the ID
    // that failed. If player_duration_tv is missing, the first two lookups succeed, the third
    // breaks out, and the message names player_duration_tv.
    missingId: {
      id = R.id.player_anchor_logo_rl;
      // The typed local makes the lookup fail with ClassCastException if the view at this ID is
      // not a CircleProgressView. The same holds for UserPhotoView and AnchorLiveStatusView below.
      CircleProgressView playerAnchorLogoRl = rootView.findViewById(id);
      if (playerAnchorLogoRl == null) {
        break missingId;
      }

      id = R.id.player_user_logo_iv;
      UserPhotoView playerUserLogoIv = rootView.findViewById(id);
      if (playerUserLogoIv == null) {
        break missingId;
      }

      id = R.id.player_duration_tv;
      TextView playerDurationTv = rootView.findViewById(id);
      if (playerDurationTv == null) {
        break missingId;
      }

      id = R.id.player_watch_info_count_tv;
      TextView playerWatchInfoCountTv = rootView.findViewById(id);
      if (playerWatchInfoCountTv == null) {
        break missingId;
      }

      id = R.id.anchor_live_status_view;
      AnchorLiveStatusView anchorLiveStatusView = rootView.findViewById(id);
      if (anchorLiveStatusView == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      ImageView ivFollow = rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.dz_bg_layout;
      FrameLayout dzBgLayout = rootView.findViewById(id);
      if (dzBgLayout == null) {
        break missingId;
      }

      id = R.id.dz_hd_x_tt;
      ImageView dzHdXTt = rootView.findViewById(id);
      if (dzHdXTt == null) {
        break missingId;
      }

      id = R.id.dz_hd_x_left;
      ImageView dzHdXLeft = rootView.findViewById(id);
      if (dzHdXLeft == null) {
        break missingId;
      }

      id = R.id.dz_hd_x_ct1;
      ImageView dzHdXCt1 = rootView.findViewById(id);
      if (dzHdXCt1 == null) {
        break missingId;
      }

      id = R.id.dz_hd_x_ct2;
      ImageView dzHdXCt2 = rootView.findViewById(id);
      if (dzHdXCt2 == null) {
        break missingId;
      }

      id = R.id.dz_hd_x_ct3;
      ImageView dzHdXCt3 = rootView.findViewById(id);
      if (dzHdXCt3 == null) {
        break missingId;
      }

      id = R.id.dz_hd_x_rt;
      ImageView dzHdXRt = rootView.findViewById(id);
      if (dzHdXRt == null) {
        break missingId;
      }

      id = R.id.xxdz_img;
      ImageView xxdzImg = rootView.findViewById(id);
      if (xxdzImg == null) {
        break missingId;
      }

      // bomber1, bomber2 and bomber3 are each required in their own right; dropping any one of
      // them from the layout makes bind throw.
      id = R.id.bomber1;
      ImageView bomber1 = rootView.findViewById(id);
      if (bomber1 == null) {
        break missingId;
      }

      id = R.id.bomber2;
      ImageView bomber2 = rootView.findViewById(id);
      if (bomber2 == null) {
        break missingId;
      }

      id = R.id.bomber3;
      ImageView bomber3 = rootView.findViewById(id);
      if (bomber3 == null) {
        break missingId;
      }

      // The cast fails if bind was given a root that is not a ConstraintLayout.
      return new ViewLiveStudioAuthorBinding((ConstraintLayout) rootView, playerAnchorLogoRl, playerUserLogoIv, playerDurationTv, playerWatchInfoCountTv, anchorLiveStatusView, ivFollow, dzBgLayout, dzHdXTt, dzHdXLeft, dzHdXCt1, dzHdXCt2, dzHdXCt3, dzHdXRt, xxdzImg, bomber1, bomber2, bomber3);
    }
    // Reached only through a break, so id is always the ID of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
