/*
 * Holds typed references to the six views of live_room_anchor_bottom_action_bar and the root they
 * were found under. inflate adds those views to the given parent and binds from that parent. bind
 * can also be called directly on any view tree that already contains them. The fields are final
 * and are set only by the private constructor, which only bind calls.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.sdk.viewlibrary.R;

import java.util.Objects;

/**
 * Binds the views of the live_room_anchor_bottom_action_bar layout (a merge); all six are required.
 */
public final class LiveRoomAnchorBottomActionBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView anchorTaskIv;

  @NonNull
  public final ImageView ivAnchorTaskUnread;

  /**
   * The view under live_comment_iv must be a TextView or a subclass of it; an ImageView there
   * fails the cast in bind.
   */
  @NonNull
  public final TextView liveCommentIv;

  @NonNull
  public final ImageView liveGameIv;

  @NonNull
  public final ImageView liveOptionsRightArrowIv;

  @NonNull
  public final ImageView liveSendRedPackIv;

  private LiveRoomAnchorBottomActionBarBinding(@NonNull View rootView,
      @NonNull ImageView anchorTaskIv, @NonNull ImageView ivAnchorTaskUnread,
      @NonNull TextView liveCommentIv, @NonNull ImageView liveGameIv,
      @NonNull ImageView liveOptionsRightArrowIv, @NonNull ImageView liveSendRedPackIv) {
    this.rootView = rootView;
    this.anchorTaskIv = anchorTaskIv;
    this.ivAnchorTaskUnread = ivAnchorTaskUnread;
    this.liveCommentIv = liveCommentIv;
    this.liveGameIv = liveGameIv;
    this.liveOptionsRightArrowIv = liveOptionsRightArrowIv;
    this.liveSendRedPackIv = liveSendRedPackIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view bind received, which after inflate is the parent.
    return rootView;
  }

  @NonNull
  public static LiveRoomAnchorBottomActionBarBinding bind(@NonNull View rootView) {
    int id;
    // `id` is set before each lookup, so a break leaves it on the first missing view.
    missingId: {
      id = R.id.anchor_task_iv;
      // findViewById searches rootView and all its descendants and returns the first match, so a
      // view elsewhere in that tree with the same id can be bound instead.
      ImageView anchorTaskIv = rootView.findViewById(id);
      if (anchorTaskIv == null) {
        break missingId;
      }

      id = R.id.iv_anchor_task_unread;
      ImageView ivAnchorTaskUnread = rootView.findViewById(id);
      if (ivAnchorTaskUnread == null) {
        break missingId;
      }

      id = R.id.live_comment_iv;
      TextView liveCommentIv = rootView.findViewById(id);
      if (liveCommentIv == null) {
        break missingId;
      }

      id = R.id.live_game_iv;
      ImageView liveGameIv = rootView.findViewById(id);
      if (liveGameIv == null) {
        break missingId;
      }

      id = R.id.live_options_right_arrow_iv;
      ImageView liveOptionsRightArrowIv = rootView.findViewById(id);
      if (liveOptionsRightArrowIv == null) {
        break missingId;
      }

      id = R.id.live_send_red_pack_iv;
      ImageView liveSendRedPackIv = rootView.findViewById(id);
      if (liveSendRedPackIv == null) {
        break missingId;
      }

      return new LiveRoomAnchorBottomActionBarBinding(rootView, anchorTaskIv, ivAnchorTaskUnread,
          liveCommentIv, liveGameIv, liveOptionsRightArrowIv, liveSendRedPackIv);
    }
    // Reached only through a break. getResourceName formats the id as package:id/name, so a
    // missing iv_anchor_task_unread gives a message ending in id/iv_anchor_task_unread.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LiveRoomAnchorBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added into parent and bound from it, so the returned binding's root is parent.
    Objects.requireNonNull(parent, "parent");
    // Each call appends another set of the six views to parent.
    inflater.inflate(R.layout.live_room_anchor_bottom_action_bar, parent);
    return LiveRoomAnchorBottomActionBarBinding.bind(parent);
  }
}
