/*
 * Binds the live_room_wrapper_view_pager merge layout, a ViewPager and a PageIndicateView added
 * into the caller's parent. inflate null-checks the parent, inflates into it and binds it, so
 * getRoot returns the parent and both lookups search beneath it. bind throws naming the first of
 * the two IDs not found.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.qz.video.view.PageIndicateView;

import com.well.model.R;

/**
 * Binding for live_room_wrapper_view_pager, a merge layout inflated into its parent: the banner pager and its page dots.
 */
public final class LiveRoomWrapperViewPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PageIndicateView pageIndicateView;

  private LiveRoomWrapperViewPagerBinding(@NonNull View rootView, @NonNull ViewPager viewPager, @NonNull PageIndicateView pageIndicateView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.pageIndicateView = pageIndicateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomWrapperViewPagerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the merged children immediately; bind must run after this call, or neither ID
    // exists yet under the parent.
    inflater.inflate(R.layout.live_room_wrapper_view_pager, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveRoomWrapperViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.page_indicate_view;
      // The assignment checks the type, so a view of another class under page_indicate_view throws
      // ClassCastException.
      PageIndicateView pageIndicateView = rootView.findViewById(id);
      if (pageIndicateView == null) {
        break missingId;
      }

      // No cast on rootView, so the parent may be any View type.
      return new LiveRoomWrapperViewPagerBinding(rootView, viewPager, pageIndicateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
