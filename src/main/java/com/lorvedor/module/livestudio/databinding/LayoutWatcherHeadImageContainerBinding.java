/*
 * Binds the layout_watcher_head_image_container merge layout, whose three ImageViews are added
 * straight into a caller's parent. inflate attaches them and binds the parent, so getRoot is that
 * parent and lookups range over its whole subtree. bind fetches the head image, its frame and the
 * badge in that order and throws with the name of the first missing ID.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for layout_watcher_head_image_container, a merge layout: the avatar, its frame and the
 * bottom-right badge, added to the parent.
 */
public final class LayoutWatcherHeadImageContainerBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivHeadImage;

  @NonNull
  public final ImageView ivHeadImageFrame;

  @NonNull
  public final ImageView ivBottomRightBadge;

  private LayoutWatcherHeadImageContainerBinding(@NonNull View rootView,
      @NonNull ImageView ivHeadImage, @NonNull ImageView ivHeadImageFrame,
      @NonNull ImageView ivBottomRightBadge) {
    this.rootView = rootView;
    this.ivHeadImage = ivHeadImage;
    this.ivHeadImageFrame = ivHeadImageFrame;
    this.ivBottomRightBadge = ivBottomRightBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatcherHeadImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout must be inflated into its parent.
    inflater.inflate(R.layout.layout_watcher_head_image_container, parent);
    // Binding the parent works only because the merged views now sit inside it; this method does
    // not null-check parent, so a null parent is rejected by the inflater itself, not here.
    return bind(parent);
  }

  @NonNull
  public static LayoutWatcherHeadImageContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_head_image;
      ImageView ivHeadImage = rootView.findViewById(id);
      if (ivHeadImage == null) {
        break missingId;
      }
      id = R.id.iv_head_image_frame;
      ImageView ivHeadImageFrame = rootView.findViewById(id);
      if (ivHeadImageFrame == null) {
        break missingId;
      }
      id = R.id.iv_bottom_right_badge;
      ImageView ivBottomRightBadge = rootView.findViewById(id);
      if (ivBottomRightBadge == null) {
        break missingId;
      }
      // The three views are passed in lookup order; the root is kept uncast, so any View subtree
      // holding all three IDs can be bound.
      return new LayoutWatcherHeadImageContainerBinding(rootView, ivHeadImage, ivHeadImageFrame,
          ivBottomRightBadge);
    }
    // Reached only through break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
