/*
 * Holds typed references to the sixteen views of live_room_watcher_bottom_action_bar and the root
 * they were found under. inflate appends the layout's views to a parent and binds from that
 * parent, while bind works on any view tree that already holds them. bind checks the ids one at a
 * time in a fixed order, keeping the local id on the current one. It throws NullPointerException
 * naming the first id it cannot find; otherwise every field of the returned binding is non-null.
 * The fields are final and are set only by the private constructor.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.sdk.viewlibrary.R;
import com.lorvedor.sdk.viewlibrary.view.CircleProgressView;
import java.util.Objects;

/**
 * Binding for live_room_watcher_bottom_action_bar.
 */
public final class LiveRoomWatcherBottomActionBarBinding implements ViewBinding {
  /**
   * Returned by getRoot. After inflate, it is the parent that was passed in, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  /**
   * This field is a TextView, so the view under this id must be a TextView or a subclass of it for
   * bind to succeed.
   */
  @NonNull
  public final TextView playerBottomCommentBtnLandscape;

  @NonNull
  public final FrameLayout playerBlessingBagLayout;

  @NonNull
  public final FrameLayout playerBlessingBagBtnContainer;

  @NonNull
  public final ImageView playerBlessingBagBtn;

  @NonNull
  public final ImageView playerBlessingBagHint;

  @NonNull
  public final FrameLayout playerBottomMemedaLandscape;

  @NonNull
  public final ImageView ivFreeGiftPlaceholder;

  /**
   * Typed as CircleProgressView from the view package, so the view under this id must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final CircleProgressView playerBottomMemedaLandscapeProgress;

  @NonNull
  public final TextView playerBottomMemedaLandscapeTime;

  @NonNull
  public final ImageView playerBottomMemedaLandscapeCount;

  @NonNull
  public final ImageView playerBottomGameBtnLandscape;

  @NonNull
  public final ImageView playerBottomRoomLotteryBtnLandscape;

  @NonNull
  public final ImageView playerBottomProgressBtnLandscape;

  @NonNull
  public final ImageView playerBottomPortraitScreenBtnLandscape;

  @NonNull
  public final ImageView playerBottomMoreBtnLandscape;

  @NonNull
  public final ImageView liveGiftIvLandscape;

  private LiveRoomWatcherBottomActionBarBinding(@NonNull View rootView, @NonNull TextView playerBottomCommentBtnLandscape, @NonNull FrameLayout playerBlessingBagLayout, @NonNull FrameLayout playerBlessingBagBtnContainer, @NonNull ImageView playerBlessingBagBtn, @NonNull ImageView playerBlessingBagHint, @NonNull FrameLayout playerBottomMemedaLandscape, @NonNull ImageView ivFreeGiftPlaceholder, @NonNull CircleProgressView playerBottomMemedaLandscapeProgress, @NonNull TextView playerBottomMemedaLandscapeTime, @NonNull ImageView playerBottomMemedaLandscapeCount, @NonNull ImageView playerBottomGameBtnLandscape, @NonNull ImageView playerBottomRoomLotteryBtnLandscape, @NonNull ImageView playerBottomProgressBtnLandscape, @NonNull ImageView playerBottomPortraitScreenBtnLandscape, @NonNull ImageView playerBottomMoreBtnLandscape, @NonNull ImageView liveGiftIvLandscape) {
    this.rootView = rootView;
    this.playerBottomCommentBtnLandscape = playerBottomCommentBtnLandscape;
    this.playerBlessingBagLayout = playerBlessingBagLayout;
    this.playerBlessingBagBtnContainer = playerBlessingBagBtnContainer;
    this.playerBlessingBagBtn = playerBlessingBagBtn;
    this.playerBlessingBagHint = playerBlessingBagHint;
    this.playerBottomMemedaLandscape = playerBottomMemedaLandscape;
    this.ivFreeGiftPlaceholder = ivFreeGiftPlaceholder;
    this.playerBottomMemedaLandscapeProgress = playerBottomMemedaLandscapeProgress;
    this.playerBottomMemedaLandscapeTime = playerBottomMemedaLandscapeTime;
    this.playerBottomMemedaLandscapeCount = playerBottomMemedaLandscapeCount;
    this.playerBottomGameBtnLandscape = playerBottomGameBtnLandscape;
    this.playerBottomRoomLotteryBtnLandscape = playerBottomRoomLotteryBtnLandscape;
    this.playerBottomProgressBtnLandscape = playerBottomProgressBtnLandscape;
    this.playerBottomPortraitScreenBtnLandscape = playerBottomPortraitScreenBtnLandscape;
    this.playerBottomMoreBtnLandscape = playerBottomMoreBtnLandscape;
    this.liveGiftIvLandscape = liveGiftIvLandscape;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomWatcherBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is merged into parent, so the binding's root is parent itself.
    Objects.requireNonNull(parent, "parent");
    // Each call appends another copy of the layout's views to parent, so inflating twice leaves
    // duplicate ids in it.
    inflater.inflate(R.layout.live_room_watcher_bottom_action_bar, parent);
    // bind searches the whole parent. A view with one of these ids that parent held before
    // inflating can therefore be found first and bound instead.
    return LiveRoomWatcherBottomActionBarBinding.bind(parent);
  }

  @NonNull
  public static LiveRoomWatcherBottomActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Sixteen lookups follow in this order, and only the first missing id is reported, even when
      // several are absent.
      id = R.id.player_bottom_comment_btn_landscape;
      // findViewById casts its result to the declared type. A view of another class under this id
      // throws ClassCastException here instead of reaching the null check.
      TextView playerBottomCommentBtnLandscape = rootView.findViewById(id);
      if (playerBottomCommentBtnLandscape == null) {
        break missingId;
      }

      id = R.id.player_blessing_bag_layout;
      FrameLayout playerBlessingBagLayout = rootView.findViewById(id);
      if (playerBlessingBagLayout == null) {
        break missingId;
      }

      id = R.id.player_blessing_bag_btn_container;
      FrameLayout playerBlessingBagBtnContainer = rootView.findViewById(id);
      if (playerBlessingBagBtnContainer == null) {
        break missingId;
      }

      id = R.id.player_blessing_bag_btn;
      ImageView playerBlessingBagBtn = rootView.findViewById(id);
      if (playerBlessingBagBtn == null) {
        break missingId;
      }

      id = R.id.player_blessing_bag_hint;
      ImageView playerBlessingBagHint = rootView.findViewById(id);
      if (playerBlessingBagHint == null) {
        break missingId;
      }

      id = R.id.player_bottom_memeda_landscape;
      FrameLayout playerBottomMemedaLandscape = rootView.findViewById(id);
      if (playerBottomMemedaLandscape == null) {
        break missingId;
      }

      // ivFreeGiftPlaceholder is looked up between the memeda container and its progress view.
      // Reordering these lookups changes only which missing id is reported first.
      id = R.id.iv_free_gift_placeholder;
      ImageView ivFreeGiftPlaceholder = rootView.findViewById(id);
      if (ivFreeGiftPlaceholder == null) {
        break missingId;
      }

      id = R.id.player_bottom_memeda_landscape_progress;
      CircleProgressView playerBottomMemedaLandscapeProgress = rootView.findViewById(id);
      if (playerBottomMemedaLandscapeProgress == null) {
        break missingId;
      }

      id = R.id.player_bottom_memeda_landscape_time;
      TextView playerBottomMemedaLandscapeTime = rootView.findViewById(id);
      if (playerBottomMemedaLandscapeTime == null) {
        break missingId;
      }

      id = R.id.player_bottom_memeda_landscape_count;
      ImageView playerBottomMemedaLandscapeCount = rootView.findViewById(id);
      if (playerBottomMemedaLandscapeCount == null) {
        break missingId;
      }

      id = R.id.player_bottom_game_btn_landscape;
      ImageView playerBottomGameBtnLandscape = rootView.findViewById(id);
      if (playerBottomGameBtnLandscape == null) {
        break missingId;
      }

      id = R.id.player_bottom_room_lottery_btn_landscape;
      ImageView playerBottomRoomLotteryBtnLandscape = rootView.findViewById(id);
      if (playerBottomRoomLotteryBtnLandscape == null) {
        break missingId;
      }

      id = R.id.player_bottom_progress_btn_landscape;
      ImageView playerBottomProgressBtnLandscape = rootView.findViewById(id);
      if (playerBottomProgressBtnLandscape == null) {
        break missingId;
      }

      id = R.id.player_bottom_portrait_screen_btn_landscape;
      ImageView playerBottomPortraitScreenBtnLandscape = rootView.findViewById(id);
      if (playerBottomPortraitScreenBtnLandscape == null) {
        break missingId;
      }

      id = R.id.player_bottom_more_btn_landscape;
      ImageView playerBottomMoreBtnLandscape = rootView.findViewById(id);
      if (playerBottomMoreBtnLandscape == null) {
        break missingId;
      }

      id = R.id.live_gift_iv_landscape;
      ImageView liveGiftIvLandscape = rootView.findViewById(id);
      if (liveGiftIvLandscape == null) {
        break missingId;
      }

      // The arguments are positional, and many parameters share the ImageView type. Swapping two
      // of them still compiles but binds each field to the other's view.
      return new LiveRoomWatcherBottomActionBarBinding(rootView, playerBottomCommentBtnLandscape, playerBlessingBagLayout, playerBlessingBagBtnContainer, playerBlessingBagBtn, playerBlessingBagHint, playerBottomMemedaLandscape, ivFreeGiftPlaceholder, playerBottomMemedaLandscapeProgress, playerBottomMemedaLandscapeTime, playerBottomMemedaLandscapeCount, playerBottomGameBtnLandscape, playerBottomRoomLotteryBtnLandscape, playerBottomProgressBtnLandscape, playerBottomPortraitScreenBtnLandscape, playerBottomMoreBtnLandscape, liveGiftIvLandscape);
    }
    // Reached only through a break. For example, if player_blessing_bag_hint is missing, id is
    // still R.id.player_blessing_bag_hint, and the message ends with the
    // package:id/player_blessing_bag_hint name that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that catches only other
    // exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
