/*
 * View binding for the scrollable live studio. inflate builds activity_scrollable_live_studio and
 * passes the root to bind. bind uses the root itself as drawerLayout and looks up fl_recommend and
 * the VerticalViewPager under it. A missing child ends binding with a NullPointerException that
 * names its resource entry.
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
import com.lorvedor.module.livestudio.view.VerticalViewPager;

/**
 * Binds activity_scrollable_live_studio: the drawer, the pager of rooms and the recommend panel.
 */
public final class ActivityScrollableLiveStudioBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flRecommend;

  @NonNull
  public final VerticalViewPager verticalViewPager;

  private ActivityScrollableLiveStudioBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flRecommend,
      @NonNull VerticalViewPager verticalViewPager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flRecommend = flRecommend;
    this.verticalViewPager = verticalViewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrollableLiveStudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrollableLiveStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind casts. A
    // parent, if given, only lends layout params until it is attached below.
    View root = inflater.inflate(LiveStudioLayouts.activity_scrollable_live_studio, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrollableLiveStudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before the first lookup, so a root of another type fails with
      // ClassCastException and no ID appears in the message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = LiveStudioIds.fl_recommend;
      FrameLayout flRecommend = rootView.findViewById(id);
      if (flRecommend == null) {
        break missingId;
      }

      id = LiveStudioIds.vertical_view_pager;
      VerticalViewPager verticalViewPager = rootView.findViewById(id);
      if (verticalViewPager == null) {
        break missingId;
      }

      // The root is stored twice, as rootView and as drawerLayout.
      return new ActivityScrollableLiveStudioBinding((DrawerLayout) rootView, drawerLayout,
          flRecommend, verticalViewPager);
    }
    // For example, if the root has fl_recommend but no vertical_view_pager, id is
    // LiveStudioIds.vertical_view_pager and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
