/*
 * Collects the 22 views of the streamer's live room overlay into final typed fields. There is no
 * inflate method. The caller passes a view that already contains these views, bind finds each one
 * by ID beneath it, and the private constructor stores them. Lookup stops at the first ID with no
 * view, and that ID's resource name goes into a NullPointerException. A view whose class does not
 * match its field fails with ClassCastException instead.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.module.livestudio.R;
import com.lorvedor.module.livestudio.view.AnchorRedEnvelopeView;
import com.lorvedor.module.livestudio.view.LiveStudioUserJoinView;
import com.lorvedor.module.livestudio.view.LiveStudioWatcherListView;
import com.lorvedor.module.livestudio.view.LoudspeakerItemView;
import com.lorvedor.module.livestudio.view.banner.LiveViewPagerComponent;
import com.lorvedor.module.livestudio.view.comment.LiveStudioCommentListView;
import com.lorvedor.sdk.viewlibrary.view.studio.DanmakuView;
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStudioAuthorAssignmentView;
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStudioAuthorView;
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStudioBottomBar;
import com.lorvedor.sdk.viewlibrary.view.studio.PraiseBubbleView;

/**
 * Binds the views of include_live_studio_streamer_views (the anchor's header, watchers, comments,
 * channel tabs, barrage and bottom bar). bind takes any root that holds the include, e.g.
 * ActivityStreamerBinding's root, and that root is what getRoot returns.
 */
public final class IncludeLiveStudioStreamerViewsBinding implements ViewBinding {
  /**
   * Typed View because bind stores the root exactly as passed, with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AnchorRedEnvelopeView anchorRedEnvelopeView;

  /**
   * Looked up independently of tvFansChannel and tvPublicChannel; bind does not check that those
   * tabs sit inside it.
   */
  @NonNull
  public final LinearLayout commentChannelContainer;

  /**
   * DanmakuView and the other widgets from the sdk viewlibrary studio package are only found and
   * held here; none is configured by the binding.
   */
  @NonNull
  public final DanmakuView danmakuView;

  /**
   * grabASeatListView and liveRoomMiddleRightRecycler are both plain RecyclerViews told apart only
   * by ID, so swapping the two IDs in the layout would still bind without any error.
   */
  @NonNull
  public final RecyclerView grabASeatListView;

  @NonNull
  public final ImageView ivExitStudio;

  /**
   * ivFansChannelNewMsgHint and ivPublicChannelNewMsgHint are stored as fields separate from the
   * tab views; the binding creates no link between a hint and its tab.
   */
  @NonNull
  public final ImageView ivFansChannelNewMsgHint;

  @NonNull
  public final ImageView ivPublicChannelNewMsgHint;

  @NonNull
  public final RecyclerView liveRoomMiddleRightRecycler;

  @NonNull
  public final LiveStudioAuthorAssignmentView liveStudioAuthorAssignmentView;

  @NonNull
  public final LiveStudioAuthorView liveStudioAuthorView;

  @NonNull
  public final LiveStudioBottomBar liveStudioBottomBar;

  /**
   * Same class as liveStudioFansCommentListView; the two instances differ only by ID, so code
   * updating a channel must use the field for that channel.
   */
  @NonNull
  public final LiveStudioCommentListView liveStudioCommentListView;

  @NonNull
  public final TextView liveStudioContributionView;

  @NonNull
  public final LiveStudioCommentListView liveStudioFansCommentListView;

  @NonNull
  public final LiveViewPagerComponent liveStudioLiveCornerView;

  @NonNull
  public final LoudspeakerItemView liveStudioLoudspeakerView;

  @NonNull
  public final LiveStudioUserJoinView liveStudioUserJoinView;

  @NonNull
  public final LiveStudioWatcherListView liveStudioWatcherListView;

  @NonNull
  public final PraiseBubbleView praiseBubbleView;

  /**
   * CheckedTextView implements Checkable, so each tab's selected state can be held with
   * setChecked; the binding itself sets no state.
   */
  @NonNull
  public final CheckedTextView tvFansChannel;

  @NonNull
  public final CheckedTextView tvPublicChannel;

  @NonNull
  public final TextView tvWatcherCount;

  private IncludeLiveStudioStreamerViewsBinding(@NonNull View rootView,
      @NonNull AnchorRedEnvelopeView anchorRedEnvelopeView,
      @NonNull LinearLayout commentChannelContainer,
      @NonNull DanmakuView danmakuView,
      @NonNull RecyclerView grabASeatListView,
      @NonNull ImageView ivExitStudio,
      @NonNull ImageView ivFansChannelNewMsgHint,
      @NonNull ImageView ivPublicChannelNewMsgHint,
      @NonNull RecyclerView liveRoomMiddleRightRecycler,
      @NonNull LiveStudioAuthorAssignmentView liveStudioAuthorAssignmentView,
      @NonNull LiveStudioAuthorView liveStudioAuthorView,
      @NonNull LiveStudioBottomBar liveStudioBottomBar,
      @NonNull LiveStudioCommentListView liveStudioCommentListView,
      @NonNull TextView liveStudioContributionView,
      @NonNull LiveStudioCommentListView liveStudioFansCommentListView,
      @NonNull LiveViewPagerComponent liveStudioLiveCornerView,
      @NonNull LoudspeakerItemView liveStudioLoudspeakerView,
      @NonNull LiveStudioUserJoinView liveStudioUserJoinView,
      @NonNull LiveStudioWatcherListView liveStudioWatcherListView,
      @NonNull PraiseBubbleView praiseBubbleView,
      @NonNull CheckedTextView tvFansChannel,
      @NonNull CheckedTextView tvPublicChannel,
      @NonNull TextView tvWatcherCount) {
    this.rootView = rootView;
    this.anchorRedEnvelopeView = anchorRedEnvelopeView;
    this.commentChannelContainer = commentChannelContainer;
    this.danmakuView = danmakuView;
    this.grabASeatListView = grabASeatListView;
    this.ivExitStudio = ivExitStudio;
    this.ivFansChannelNewMsgHint = ivFansChannelNewMsgHint;
    this.ivPublicChannelNewMsgHint = ivPublicChannelNewMsgHint;
    this.liveRoomMiddleRightRecycler = liveRoomMiddleRightRecycler;
    this.liveStudioAuthorAssignmentView = liveStudioAuthorAssignmentView;
    this.liveStudioAuthorView = liveStudioAuthorView;
    this.liveStudioBottomBar = liveStudioBottomBar;
    this.liveStudioCommentListView = liveStudioCommentListView;
    this.liveStudioContributionView = liveStudioContributionView;
    this.liveStudioFansCommentListView = liveStudioFansCommentListView;
    this.liveStudioLiveCornerView = liveStudioLiveCornerView;
    this.liveStudioLoudspeakerView = liveStudioLoudspeakerView;
    this.liveStudioUserJoinView = liveStudioUserJoinView;
    this.liveStudioWatcherListView = liveStudioWatcherListView;
    this.praiseBubbleView = praiseBubbleView;
    this.tvFansChannel = tvFansChannel;
    this.tvPublicChannel = tvPublicChannel;
    this.tvWatcherCount = tvWatcherCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks every view up under rootView; the first one missing is named in the exception.
   */
  @NonNull
  public static IncludeLiveStudioStreamerViewsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a break leaves the block it holds exactly the ID that
    // failed.
    int id;
    // The constructor call is reached only if all 22 lookups succeed; the checks run in field
    // order, which is the alphabetical order of the IDs.
    missingId: {
      // Checked first, so if both this view and tv_watcher_count were absent, only
      // anchor_red_envelope_view would be reported.
      id = R.id.anchor_red_envelope_view;
      AnchorRedEnvelopeView anchorRedEnvelopeView = rootView.findViewById(id);
      if (anchorRedEnvelopeView == null) {
        break missingId;
      }

      id = R.id.comment_channel_container;
      LinearLayout commentChannelContainer = rootView.findViewById(id);
      if (commentChannelContainer == null) {
        break missingId;
      }

      id = R.id.danmaku_view;
      DanmakuView danmakuView = rootView.findViewById(id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.grab_a_seat_list_view;
      RecyclerView grabASeatListView = rootView.findViewById(id);
      if (grabASeatListView == null) {
        break missingId;
      }

      id = R.id.iv_exit_studio;
      ImageView ivExitStudio = rootView.findViewById(id);
      if (ivExitStudio == null) {
        break missingId;
      }

      id = R.id.iv_fans_channel_new_msg_hint;
      ImageView ivFansChannelNewMsgHint = rootView.findViewById(id);
      if (ivFansChannelNewMsgHint == null) {
        break missingId;
      }

      id = R.id.iv_public_channel_new_msg_hint;
      ImageView ivPublicChannelNewMsgHint = rootView.findViewById(id);
      if (ivPublicChannelNewMsgHint == null) {
        break missingId;
      }

      id = R.id.live_room_middle_right_recycler;
      RecyclerView liveRoomMiddleRightRecycler = rootView.findViewById(id);
      if (liveRoomMiddleRightRecycler == null) {
        break missingId;
      }

      id = R.id.live_studio_author_assignment_view;
      LiveStudioAuthorAssignmentView liveStudioAuthorAssignmentView = rootView.findViewById(id);
      if (liveStudioAuthorAssignmentView == null) {
        break missingId;
      }

      id = R.id.live_studio_author_view;
      LiveStudioAuthorView liveStudioAuthorView = rootView.findViewById(id);
      if (liveStudioAuthorView == null) {
        break missingId;
      }

      id = R.id.live_studio_bottom_bar;
      LiveStudioBottomBar liveStudioBottomBar = rootView.findViewById(id);
      if (liveStudioBottomBar == null) {
        break missingId;
      }

      // This lookup and the one for live_studio_fans_comment_list_view assign into the same class,
      // LiveStudioCommentListView; only their IDs keep them apart.
      id = R.id.live_studio_comment_list_view;
      LiveStudioCommentListView liveStudioCommentListView = rootView.findViewById(id);
      if (liveStudioCommentListView == null) {
        break missingId;
      }

      id = R.id.live_studio_contribution_view;
      TextView liveStudioContributionView = rootView.findViewById(id);
      if (liveStudioContributionView == null) {
        break missingId;
      }

      id = R.id.live_studio_fans_comment_list_view;
      LiveStudioCommentListView liveStudioFansCommentListView = rootView.findViewById(id);
      if (liveStudioFansCommentListView == null) {
        break missingId;
      }

      id = R.id.live_studio_live_corner_view;
      LiveViewPagerComponent liveStudioLiveCornerView = rootView.findViewById(id);
      if (liveStudioLiveCornerView == null) {
        break missingId;
      }

      id = R.id.live_studio_loudspeaker_view;
      LoudspeakerItemView liveStudioLoudspeakerView = rootView.findViewById(id);
      if (liveStudioLoudspeakerView == null) {
        break missingId;
      }

      id = R.id.live_studio_user_join_view;
      LiveStudioUserJoinView liveStudioUserJoinView = rootView.findViewById(id);
      if (liveStudioUserJoinView == null) {
        break missingId;
      }

      id = R.id.live_studio_watcher_list_view;
      LiveStudioWatcherListView liveStudioWatcherListView = rootView.findViewById(id);
      if (liveStudioWatcherListView == null) {
        break missingId;
      }

      id = R.id.praise_bubble_view;
      PraiseBubbleView praiseBubbleView = rootView.findViewById(id);
      if (praiseBubbleView == null) {
        break missingId;
      }

      // Looked up after praise_bubble_view; the two channel tabs are the only CheckedTextViews
      // this binding holds.
      id = R.id.tv_fans_channel;
      CheckedTextView tvFansChannel = rootView.findViewById(id);
      if (tvFansChannel == null) {
        break missingId;
      }

      id = R.id.tv_public_channel;
      CheckedTextView tvPublicChannel = rootView.findViewById(id);
      if (tvPublicChannel == null) {
        break missingId;
      }

      id = R.id.tv_watcher_count;
      TextView tvWatcherCount = rootView.findViewById(id);
      if (tvWatcherCount == null) {
        break missingId;
      }

      // Passes the root uncast, so unlike bindings that cast the root to a layout type, no
      // ClassCastException can come from the root here.
      return new IncludeLiveStudioStreamerViewsBinding(rootView, anchorRedEnvelopeView,
          commentChannelContainer, danmakuView, grabASeatListView, ivExitStudio,
          ivFansChannelNewMsgHint, ivPublicChannelNewMsgHint, liveRoomMiddleRightRecycler,
          liveStudioAuthorAssignmentView, liveStudioAuthorView, liveStudioBottomBar,
          liveStudioCommentListView, liveStudioContributionView, liveStudioFansCommentListView,
          liveStudioLiveCornerView, liveStudioLoudspeakerView, liveStudioUserJoinView,
          liveStudioWatcherListView, praiseBubbleView, tvFansChannel, tvPublicChannel,
          tvWatcherCount);
    }
    // getResourceName yields the full name, for example package:id/danmaku_view, which is appended
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
