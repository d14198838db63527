/*
 * View binding for the anchor's live screen. inflate builds activity_streamer and passes its root
 * to bind, which looks up fourteen child views by ID in a fixed order. bind then hands them, with
 * the root, to the private constructor. The fields are final and set once, so a binding holds the
 * views that were present at bind time. A failed lookup ends binding with a NullPointerException
 * that names the missing ID, and the root must be a ConstraintLayout.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivatix.live.pusher.view.PusherPreviewView;
import com.brivatix.live.watcher.view.EVMediaPlayerView;
import com.brivatix.resources.view.GiftPlayerView;
import com.brivatix.resources.view.UserJoinAnimationView;
import com.lorvedor.module.livestudio.R;
import com.lorvedor.module.livestudio.view.InputPanelView;
import com.lorvedor.module.livestudio.view.LiveStudioGiftFloatingScreen;
import com.lorvedor.module.livestudio.view.LiveStudioTopWayEnterView;
import com.lorvedor.module.livestudio.view.RainyEnvelopViewContainer;
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStatusView;
import com.lorvedor.sdk.viewlibrary.view.studio.pk.LiveStudioPKView;
import com.qz.video.view.level.LevelNoticeAnimationView;

/**
 * Binds activity_streamer, the anchor's live screen: the camera preview (or, on the remote-control anchor's
 * screen, the player of its own stream and its loading cover), the living layout
 * (clLiving, hidden until the live starts), the prepare screen's frame and the panels on top. The
 * views of the included include_live_studio_streamer_views are bound by
 * IncludeLiveStudioStreamerViewsBinding on the same root.
 */
public final class ActivityStreamerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by ID beneath the root, unlike rootView, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout clLiving;

  @NonNull
  public final EVMediaPlayerView evMediaPlayerView;

  @NonNull
  public final FrameLayout frameLayoutLivePrepare;

  @NonNull
  public final GiftPlayerView giftPlayerView;

  @NonNull
  public final InputPanelView inputPanelView;

  @NonNull
  public final RainyEnvelopViewContainer layoutRainyEnvelopContainer;

  @NonNull
  public final LevelNoticeAnimationView levelAnimView;

  @NonNull
  public final LiveStatusView liveStatusView;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final LiveStudioPKView liveStudioPkView;

  @NonNull
  public final PusherPreviewView pusherPreviewView;

  @NonNull
  public final LiveStudioTopWayEnterView topRankLoudspeaker;

  @NonNull
  public final UserJoinAnimationView userJoinAnimationView;

  @NonNull
  public final LiveStudioGiftFloatingScreen viewGiftFloating;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityStreamerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLiving,
      @NonNull EVMediaPlayerView evMediaPlayerView,
      @NonNull FrameLayout frameLayoutLivePrepare,
      @NonNull GiftPlayerView giftPlayerView,
      @NonNull InputPanelView inputPanelView,
      @NonNull RainyEnvelopViewContainer layoutRainyEnvelopContainer,
      @NonNull LevelNoticeAnimationView levelAnimView,
      @NonNull LiveStatusView liveStatusView,
      @NonNull ImageView loadingImg,
      @NonNull LiveStudioPKView liveStudioPkView,
      @NonNull PusherPreviewView pusherPreviewView,
      @NonNull LiveStudioTopWayEnterView topRankLoudspeaker,
      @NonNull UserJoinAnimationView userJoinAnimationView,
      @NonNull LiveStudioGiftFloatingScreen viewGiftFloating) {
    this.rootView = rootView;
    this.clLiving = clLiving;
    this.evMediaPlayerView = evMediaPlayerView;
    this.frameLayoutLivePrepare = frameLayoutLivePrepare;
    this.giftPlayerView = giftPlayerView;
    this.inputPanelView = inputPanelView;
    this.layoutRainyEnvelopContainer = layoutRainyEnvelopContainer;
    this.levelAnimView = levelAnimView;
    this.liveStatusView = liveStatusView;
    this.loadingImg = loadingImg;
    this.liveStudioPkView = liveStudioPkView;
    this.pusherPreviewView = pusherPreviewView;
    this.topRankLoudspeaker = topRankLoudspeaker;
    this.userJoinAnimationView = userJoinAnimationView;
    this.viewGiftFloating = viewGiftFloating;
  }

  /**
   * Returns the view bind was given, after the cast; it is the same object the caller inflated or
   * passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind must receive; with
    // true it would return parent instead.
    View root = inflater.inflate(R.layout.activity_streamer, parent, false);
    // Attaching is done by hand and needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks every view up under rootView; the first one missing is named in the exception.
   */
  @NonNull
  public static ActivityStreamerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches the view it is called on and searches every descendant, so IDs
      // inside included layouts are found from the root too.
      id = R.id.cl_living;
      ConstraintLayout clLiving = rootView.findViewById(id);
      if (clLiving == null) {
        break missingId;
      }

      id = R.id.ev_media_player_view;
      EVMediaPlayerView evMediaPlayerView = rootView.findViewById(id);
      if (evMediaPlayerView == null) {
        break missingId;
      }

      id = R.id.frame_layout_live_prepare;
      FrameLayout frameLayoutLivePrepare = rootView.findViewById(id);
      if (frameLayoutLivePrepare == null) {
        break missingId;
      }

      // Lookups run in field order. Renaming or removing an ID in the layout makes binding throw
      // at the first such step.
      id = R.id.gift_player_view;
      GiftPlayerView giftPlayerView = rootView.findViewById(id);
      if (giftPlayerView == null) {
        break missingId;
      }

      id = R.id.input_panel_view;
      InputPanelView inputPanelView = rootView.findViewById(id);
      if (inputPanelView == null) {
        break missingId;
      }

      id = R.id.layout_rainy_envelop_container;
      RainyEnvelopViewContainer layoutRainyEnvelopContainer = rootView.findViewById(id);
      if (layoutRainyEnvelopContainer == null) {
        break missingId;
      }

      id = R.id.level_anim_view;
      LevelNoticeAnimationView levelAnimView = rootView.findViewById(id);
      if (levelAnimView == null) {
        break missingId;
      }

      id = R.id.live_status_view;
      LiveStatusView liveStatusView = rootView.findViewById(id);
      if (liveStatusView == null) {
        break missingId;
      }

      // loadingImg is typed ImageView, so a view with this ID of another type would fail with
      // ClassCastException at the assignment rather than give a null result.
      id = R.id.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.live_studio_pk_view;
      LiveStudioPKView liveStudioPkView = rootView.findViewById(id);
      if (liveStudioPkView == null) {
        break missingId;
      }

      // Both pusher_preview_view and ev_media_player_view must exist in the layout, whichever one
      // the screen shows.
      id = R.id.pusher_preview_view;
      PusherPreviewView pusherPreviewView = rootView.findViewById(id);
      if (pusherPreviewView == null) {
        break missingId;
      }

      id = R.id.top_rank_loudspeaker;
      LiveStudioTopWayEnterView topRankLoudspeaker = rootView.findViewById(id);
      if (topRankLoudspeaker == null) {
        break missingId;
      }

      id = R.id.user_join_animation_view;
      UserJoinAnimationView userJoinAnimationView = rootView.findViewById(id);
      if (userJoinAnimationView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all fourteen views were found.
      id = R.id.view_gift_floating;
      LiveStudioGiftFloatingScreen viewGiftFloating = rootView.findViewById(id);
      if (viewGiftFloating == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all fourteen lookups, so a wrong
      // root type surfaces as ClassCastException only when every view is present.
      return new ActivityStreamerBinding((ConstraintLayout) rootView, clLiving, evMediaPlayerView,
          frameLayoutLivePrepare, giftPlayerView, inputPanelView, layoutRainyEnvelopContainer,
          levelAnimView, liveStatusView, loadingImg, liveStudioPkView, pusherPreviewView, topRankLoudspeaker,
          userJoinAnimationView, viewGiftFloating);
    }
    // id still holds the ID whose lookup failed. For example, with cl_living, ev_media_player_view
    // and frame_layout_live_prepare found and gift_player_view absent, the message names
    // gift_player_view. Later views are not checked, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
