/*
 * View binding for the watcher screen. inflate builds activity_live_studio_watcher and hands its
 * root to bind. bind uses the root itself as drawerLayout and looks up fl_recommend and
 * frame_layout beneath it. The IDs and the layout come from LiveStudioIds and LiveStudioLayouts
 * rather than R.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.module.livestudio.LiveStudioIds;
import com.lorvedor.module.livestudio.LiveStudioLayouts;

/**
 * Binds activity_live_studio_watcher: the drawer, the room's frame and the recommend panel.
 */
public final class ActivityLiveStudioWatcherBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flRecommend;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivityLiveStudioWatcherBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flRecommend,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flRecommend = flRecommend;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveStudioWatcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveStudioWatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root rather than parent.
    // Attaching, if asked for, happens next and requires parent to be non-null.
    View root = inflater.inflate(LiveStudioLayouts.activity_live_studio_watcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveStudioWatcherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any ID is set, so a root that is not a DrawerLayout throws
      // ClassCastException rather than the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = LiveStudioIds.fl_recommend;
      FrameLayout flRecommend = rootView.findViewById(id);
      if (flRecommend == null) {
        break missingId;
      }

      id = LiveStudioIds.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // rootView and drawerLayout end up as the same object.
      return new ActivityLiveStudioWatcherBinding((DrawerLayout) rootView, drawerLayout, flRecommend,
          frameLayout);
    }
    // id holds the last ID tried. For example, if fl_recommend was found but frame_layout was not,
    // id is frame_layout and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
