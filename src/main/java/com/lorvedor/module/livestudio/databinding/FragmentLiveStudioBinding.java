/*
 * Gives typed access to the twenty-one child views of the live studio layout. Among them are two
 * EVMediaPlayerView players, three Guidelines, a Group and PK, gift, input and status views. The
 * inflate overloads inflate LiveStudioLayouts.fragment_live_studio without attaching it,
 * optionally add it to the parent, and pass the root to bind. bind looks each view up in a fixed
 * order and builds the instance only when all are found; otherwise it throws an exception naming
 * the first missing id. The binding keeps nothing but final references, each set once.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.module.livestudio.LiveStudioIds;
import com.lorvedor.module.livestudio.LiveStudioLayouts;
import com.lorvedor.module.livestudio.view.InputPanelView;
import com.lorvedor.module.livestudio.view.LiveStudioClearView;
import com.lorvedor.module.livestudio.view.LiveStudioGiftFloatingScreen;
import com.lorvedor.module.livestudio.view.LiveStudioTopWayEnterView;
import com.lorvedor.module.livestudio.view.RainyEnvelopViewContainer;
import com.lorvedor.sdk.viewlibrary.view.FitsSystemWindowsConstraintLayout;
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStatusView;
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStudioClearScreenLayout;
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStudioEmptyView;
import com.lorvedor.sdk.viewlibrary.view.studio.pk.LiveStudioPKView;
import com.brivatix.live.watcher.view.EVMediaPlayerView;
import com.brivatix.resources.view.GiftPlayerView;
import com.brivatix.resources.view.UserJoinAnimationView;

public final class FragmentLiveStudioBinding implements ViewBinding {
  /**
   * The root is typed ConstraintLayout. The FitsSystemWindowsConstraintLayout in this layout is a
   * child found by id, whereas the live-prepare binding uses that class as its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This container is looked up first, and views nested inside it are still found from the root,
   * because findViewById descends through every level.
   */
  @NonNull
  public final FitsSystemWindowsConstraintLayout clClearableViews;

  @NonNull
  public final LiveStudioClearScreenLayout clearScreenLayout;

  @NonNull
  public final LiveStudioClearView clearView;

  /**
   * The two players share a class and are told apart only by their ids, ev_media_player_view and
   * ev_media_player_view2. Swapping those ids in the layout swaps which field holds which player.
   */
  @NonNull
  public final EVMediaPlayerView evMediaPlayerView;

  @NonNull
  public final EVMediaPlayerView evMediaPlayerView2;

  @NonNull
  public final GiftPlayerView giftPlayerView;

  /**
   * As a ConstraintLayout Group, setting its visibility shows or hides every view it references in
   * one call. Which views those are is set in the layout.
   */
  @NonNull
  public final Group groupHidePk;

  /**
   * The three Guidelines are kept as fields although they draw nothing. A missing one still makes
   * bind fail.
   */
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final Guideline guideLine3;

  @NonNull
  public final InputPanelView inputPanelView;

  @NonNull
  public final AppCompatImageView ivPkDoubleModeHidePkBg;

  @NonNull
  public final AppCompatImageView ivPkDoubleModeHidePkVoice;

  @NonNull
  public final RainyEnvelopViewContainer layoutRainyEnvelopContainer;

  @NonNull
  public final LiveStatusView liveStatusView;

  @NonNull
  public final LiveStudioEmptyView liveStudioEmptyView;

  @NonNull
  public final LiveStudioPKView liveStudioPkView;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final LiveStudioTopWayEnterView topRankLoudspeaker;

  @NonNull
  public final UserJoinAnimationView userJoinAnimationView;

  @NonNull
  public final LiveStudioGiftFloatingScreen viewGiftFloating;

  /**
   * The constructor is private and only stores its arguments. All null checking happens in bind
   * before this is called.
   */
  private FragmentLiveStudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FitsSystemWindowsConstraintLayout clClearableViews,
      @NonNull LiveStudioClearScreenLayout clearScreenLayout, @NonNull LiveStudioClearView clearView,
      @NonNull EVMediaPlayerView evMediaPlayerView, @NonNull EVMediaPlayerView evMediaPlayerView2,
      @NonNull GiftPlayerView giftPlayerView, @NonNull Group groupHidePk,
      @NonNull Guideline guideLine1, @NonNull Guideline guideLine2, @NonNull Guideline guideLine3,
      @NonNull InputPanelView inputPanelView, @NonNull AppCompatImageView ivPkDoubleModeHidePkBg,
      @NonNull AppCompatImageView ivPkDoubleModeHidePkVoice,
      @NonNull RainyEnvelopViewContainer layoutRainyEnvelopContainer,
      @NonNull LiveStatusView liveStatusView, @NonNull LiveStudioEmptyView liveStudioEmptyView,
      @NonNull LiveStudioPKView liveStudioPkView, @NonNull ImageView loadingImg,
      @NonNull LiveStudioTopWayEnterView topRankLoudspeaker,
      @NonNull UserJoinAnimationView userJoinAnimationView,
      @NonNull LiveStudioGiftFloatingScreen viewGiftFloating) {
    this.rootView = rootView;
    this.clClearableViews = clClearableViews;
    this.clearScreenLayout = clearScreenLayout;
    this.clearView = clearView;
    this.evMediaPlayerView = evMediaPlayerView;
    this.evMediaPlayerView2 = evMediaPlayerView2;
    this.giftPlayerView = giftPlayerView;
    this.groupHidePk = groupHidePk;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.guideLine3 = guideLine3;
    this.inputPanelView = inputPanelView;
    this.ivPkDoubleModeHidePkBg = ivPkDoubleModeHidePkBg;
    this.ivPkDoubleModeHidePkVoice = ivPkDoubleModeHidePkVoice;
    this.layoutRainyEnvelopContainer = layoutRainyEnvelopContainer;
    this.liveStatusView = liveStatusView;
    this.liveStudioEmptyView = liveStudioEmptyView;
    this.liveStudioPkView = liveStudioPkView;
    this.loadingImg = loadingImg;
    this.topRankLoudspeaker = topRankLoudspeaker;
    this.userJoinAnimationView = userJoinAnimationView;
    this.viewGiftFloating = viewGiftFloating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root held since construction; no lookup happens on this call.
    return rootView;
  }

  @NonNull
  public static FragmentLiveStudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and attachToParent false, so the
    // root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, and bind can cast that root.
    View root = inflater.inflate(LiveStudioLayouts.fragment_live_studio, parent, false);
    // Adding the view happens only on request. Passing true with a null parent fails at addView,
    // so a caller asking to attach must give a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveStudioBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The order here decides which id the exception names. If, for example, clear_view and
      // loading_img are both missing, clear_view is reported because it is checked earlier.
      id = LiveStudioIds.cl_clearable_views;
      FitsSystemWindowsConstraintLayout clClearableViews = rootView.findViewById(id);
      if (clClearableViews == null) {
        break missingId;
      }

      id = LiveStudioIds.clear_screen_layout;
      LiveStudioClearScreenLayout clearScreenLayout = rootView.findViewById(id);
      if (clearScreenLayout == null) {
        break missingId;
      }

      id = LiveStudioIds.clear_view;
      LiveStudioClearView clearView = rootView.findViewById(id);
      if (clearView == null) {
        break missingId;
      }

      id = LiveStudioIds.ev_media_player_view;
      // When a layout holds two views with the same id, findViewById returns only one of them.
      // That is why the two players need distinct ids to fill both fields.
      EVMediaPlayerView evMediaPlayerView = rootView.findViewById(id);
      if (evMediaPlayerView == null) {
        break missingId;
      }

      id = LiveStudioIds.ev_media_player_view2;
      EVMediaPlayerView evMediaPlayerView2 = rootView.findViewById(id);
      if (evMediaPlayerView2 == null) {
        break missingId;
      }

      id = LiveStudioIds.gift_player_view;
      GiftPlayerView giftPlayerView = rootView.findViewById(id);
      if (giftPlayerView == null) {
        break missingId;
      }

      id = LiveStudioIds.group_hide_pk;
      Group groupHidePk = rootView.findViewById(id);
      if (groupHidePk == null) {
        break missingId;
      }

      id = LiveStudioIds.guide_line_1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = LiveStudioIds.guide_line_2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = LiveStudioIds.guide_line_3;
      Guideline guideLine3 = rootView.findViewById(id);
      if (guideLine3 == null) {
        break missingId;
      }

      id = LiveStudioIds.input_panel_view;
      InputPanelView inputPanelView = rootView.findViewById(id);
      if (inputPanelView == null) {
        break missingId;
      }

      id = LiveStudioIds.iv_pk_double_mode_hide_pk_bg;
      // Each lookup assigns to a typed local, so a view of an unrelated class under this id fails
      // with ClassCastException rather than a missing-view error.
      AppCompatImageView ivPkDoubleModeHidePkBg = rootView.findViewById(id);
      if (ivPkDoubleModeHidePkBg == null) {
        break missingId;
      }

      id = LiveStudioIds.iv_pk_double_mode_hide_pk_voice;
      AppCompatImageView ivPkDoubleModeHidePkVoice = rootView.findViewById(id);
      if (ivPkDoubleModeHidePkVoice == null) {
        break missingId;
      }

      id = LiveStudioIds.layout_rainy_envelop_container;
      RainyEnvelopViewContainer layoutRainyEnvelopContainer = rootView.findViewById(id);
      if (layoutRainyEnvelopContainer == null) {
        break missingId;
      }

      id = LiveStudioIds.live_status_view;
      LiveStatusView liveStatusView = rootView.findViewById(id);
      if (liveStatusView == null) {
        break missingId;
      }

      id = LiveStudioIds.live_studio_empty_view;
      LiveStudioEmptyView liveStudioEmptyView = rootView.findViewById(id);
      if (liveStudioEmptyView == null) {
        break missingId;
      }

      id = LiveStudioIds.live_studio_pk_view;
      LiveStudioPKView liveStudioPkView = rootView.findViewById(id);
      if (liveStudioPkView == null) {
        break missingId;
      }

      id = LiveStudioIds.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = LiveStudioIds.top_rank_loudspeaker;
      LiveStudioTopWayEnterView topRankLoudspeaker = rootView.findViewById(id);
      if (topRankLoudspeaker == null) {
        break missingId;
      }

      id = LiveStudioIds.user_join_animation_view;
      UserJoinAnimationView userJoinAnimationView = rootView.findViewById(id);
      if (userJoinAnimationView == null) {
        break missingId;
      }

      // This is the last lookup. Passing its check means all twenty-one lookups returned a view.
      id = LiveStudioIds.view_gift_floating;
      LiveStudioGiftFloatingScreen viewGiftFloating = rootView.findViewById(id);
      if (viewGiftFloating == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a ConstraintLayout
      // or a subclass of it.
      return new FragmentLiveStudioBinding((ConstraintLayout) rootView, clClearableViews,
          clearScreenLayout, clearView, evMediaPlayerView, evMediaPlayerView2, giftPlayerView,
          groupHidePk, guideLine1, guideLine2, guideLine3, inputPanelView, ivPkDoubleModeHidePkBg,
          ivPkDoubleModeHidePkVoice, layoutRainyEnvelopContainer, liveStatusView,
          liveStudioEmptyView, liveStudioPkView, loadingImg, topRankLoudspeaker, userJoinAnimationView,
          viewGiftFloating);
    }
    // After a break, id holds the failing constant. For example, a missing live_status_view leaves
    // LiveStudioIds.live_status_view here, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is returned on failure, so callers either get a fully populated binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
