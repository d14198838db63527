/*
 * Binds the three required views of the view_live_studio_pk layout. Unlike the other bindings, the
 * root is stored as a plain View, and there is no detached inflate. inflate adds the layout's
 * views directly into a required parent, then binds parent, so the binding's root is the caller's
 * container. bind searches whatever view it is given, so it can also be called on a container that
 * already holds these views.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.sdk.viewlibrary.R;
import com.lorvedor.sdk.viewlibrary.view.PKOneWayViewContainer;
import com.lorvedor.sdk.viewlibrary.view.studio.pk.LiveStudioPKBattleView;
import com.lorvedor.sdk.viewlibrary.view.studio.pk.LiveStudioPKStartAnimationView;

import java.util.Objects;

/**
 * Binds the views of the view_live_studio_pk layout; all three views are required.
 */
public final class ViewLiveStudioPkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LiveStudioPKBattleView liveStudioPkBattleView;

  @NonNull
  public final PKOneWayViewContainer pkOneWayViews;

  @NonNull
  public final LiveStudioPKStartAnimationView liveStudioPkStartAnimationView;

  private ViewLiveStudioPkBinding(@NonNull View rootView,
      @NonNull LiveStudioPKBattleView liveStudioPkBattleView,
      @NonNull PKOneWayViewContainer pkOneWayViews,
      @NonNull LiveStudioPKStartAnimationView liveStudioPkStartAnimationView) {
    this.rootView = rootView;
    this.liveStudioPkBattleView = liveStudioPkBattleView;
    this.pkOneWayViews = pkOneWayViews;
    this.liveStudioPkStartAnimationView = liveStudioPkStartAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveStudioPkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run battle view, one-way container, then start animation. The first one missing is
      // the one reported.
      id = R.id.live_studio_pk_battle_view;
      LiveStudioPKBattleView liveStudioPkBattleView = rootView.findViewById(id);
      if (liveStudioPkBattleView == null) {
        break missingId;
      }

      id = R.id.pk_one_way_views;
      PKOneWayViewContainer pkOneWayViews = rootView.findViewById(id);
      if (pkOneWayViews == null) {
        break missingId;
      }

      id = R.id.live_studio_pk_start_animation_view;
      LiveStudioPKStartAnimationView liveStudioPkStartAnimationView = rootView.findViewById(id);
      if (liveStudioPkStartAnimationView == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type works as the root.
      return new ViewLiveStudioPkBinding(rootView, liveStudioPkBattleView, pkOneWayViews,
          liveStudioPkStartAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewLiveStudioPkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is merged into parent, so the binding's root is parent itself.
    Objects.requireNonNull(parent, "parent");
    // With a root and no attach flag, the inflater attaches the inflated views to parent. The
    // returned view is ignored because parent is what gets bound.
    inflater.inflate(R.layout.view_live_studio_pk, parent);
    return ViewLiveStudioPkBinding.bind(parent);
  }
}
