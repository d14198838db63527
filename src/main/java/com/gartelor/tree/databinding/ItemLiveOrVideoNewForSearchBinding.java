/*
 * Holds direct references to the nine child views of the item_live_or_video_new_for_search layout,
 * so callers reach them as fields instead of searching the view tree each time. Either inflate
 * overload creates the layout and hands its root to bind. bind looks up each child by ID in a
 * fixed order and builds the instance only when all of them are present. At the first absent one
 * it throws an exception naming that ID.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

public final class ItemLiveOrVideoNewForSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGuanV;

  @NonNull
  public final ImageView ivLivePay;

  @NonNull
  public final AppCompatImageView ivPrivateChat;

  /**
   * Although its name starts like the image fields, this is a TextView, matching the type bind
   * assigns the iv_tag_live view to.
   */
  @NonNull
  public final TextView ivTagLive;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final AppCompatTextView tvAnchorName;

  @NonNull
  public final AppCompatTextView tvCustom;

  @NonNull
  public final AppCompatTextView tvVideoTitle;

  @NonNull
  public final AppCompatTextView tvVideoWatchCount;

  private ItemLiveOrVideoNewForSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGuanV, @NonNull ImageView ivLivePay,
      @NonNull AppCompatImageView ivPrivateChat, @NonNull TextView ivTagLive,
      @NonNull ImageView ivVideoThumb, @NonNull AppCompatTextView tvAnchorName,
      @NonNull AppCompatTextView tvCustom, @NonNull AppCompatTextView tvVideoTitle,
      @NonNull AppCompatTextView tvVideoWatchCount) {
    this.rootView = rootView;
    this.ivGuanV = ivGuanV;
    this.ivLivePay = ivLivePay;
    this.ivPrivateChat = ivPrivateChat;
    this.ivTagLive = ivTagLive;
    this.ivVideoThumb = ivVideoThumb;
    this.tvAnchorName = tvAnchorName;
    this.tvCustom = tvCustom;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoWatchCount = tvVideoWatchCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveOrVideoNewForSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater drops the root's own layout_ attributes and the caller
    // must add the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveOrVideoNewForSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout params while
    // still returning the layout root rather than the parent, which bind needs. The add below
    // happens only on request, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_or_video_new_for_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveOrVideoNewForSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_guanV;
      // findViewById searches the root and its descendants, and its result is cast to the declared
      // type here, so a view of another class at this ID throws ClassCastException instead of
      // reaching the null check.
      AppCompatImageView ivGuanV = rootView.findViewById(id);
      if (ivGuanV == null) {
        break missingId;
      }

      id = R.id.iv_live_pay;
      ImageView ivLivePay = rootView.findViewById(id);
      if (ivLivePay == null) {
        break missingId;
      }

      id = R.id.iv_private_chat;
      AppCompatImageView ivPrivateChat = rootView.findViewById(id);
      if (ivPrivateChat == null) {
        break missingId;
      }

      id = R.id.iv_tag_live;
      TextView ivTagLive = rootView.findViewById(id);
      if (ivTagLive == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = rootView.findViewById(id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      AppCompatTextView tvAnchorName = rootView.findViewById(id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      AppCompatTextView tvCustom = rootView.findViewById(id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      AppCompatTextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_watch_count;
      AppCompatTextView tvVideoWatchCount = rootView.findViewById(id);
      if (tvVideoWatchCount == null) {
        break missingId;
      }

      return new ItemLiveOrVideoNewForSearchBinding((ConstraintLayout) rootView, ivGuanV,
          ivLivePay, ivPrivateChat, ivTagLive, ivVideoThumb, tvAnchorName, tvCustom, tvVideoTitle,
          tvVideoWatchCount);
    }
    // Reached only through a break, with id holding the last ID tried. For example, if iv_live_pay
    // is absent, the lookups stop there and the message names iv_live_pay, even if later views are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
