/*
 * Holds typed references to the sixteen required child views of the cycle-detail layout under its
 * ConstraintLayout root, among them a video player, a ViewPager2, an expandable text view and
 * several image and text views. Both inflate overloads inflate activity_cycle_detail and hand the
 * root to bind, which can also be called on a root inflated elsewhere. bind looks up every child
 * by ID in a fixed order and builds the binding only when all are present; otherwise it throws
 * naming the first ID it could not find. All fields are final and set once, so a binding always
 * points at the views of the one root it was built from.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivatix.ui.view.ExpandableTextView;
import com.dorvilio.cycle.view.AnchorLivingView;
import com.dorvilio.cycle.view.CycleCommentView;
import com.dorvilio.cycle.view.CycleLockView;
import com.dorvilio.cycle.view.CycleVideoPlayer;

import res.ui.cycle.IdRes2;
import res.ui.cycle.LayoutRes2;

public final class ActivityCycleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final CycleCommentView layoutComment;

  /**
   * Typed as plain View, so any view class carrying the line ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AnchorLivingView livingView;

  @NonNull
  public final CycleLockView lockView;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final CycleVideoPlayer videoPlayer;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which keeps every
   * field non-null. The arguments are positional and include three ImageViews and six TextViews,
   * so swapping two of the same type in the call still compiles; the call order must match this
   * parameter order.
   */
  private ActivityCycleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivMore,
      @NonNull CycleCommentView layoutComment, @NonNull View line,
      @NonNull AnchorLivingView livingView, @NonNull CycleLockView lockView,
      @NonNull TextView tvBrowse, @NonNull TextView tvComment, @NonNull ExpandableTextView tvContent,
      @NonNull TextView tvCount, @NonNull TextView tvFollow, @NonNull TextView tvName,
      @NonNull TextView tvStar, @NonNull CycleVideoPlayer videoPlayer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.layoutComment = layoutComment;
    this.line = line;
    this.livingView = livingView;
    this.lockView = lockView;
    this.tvBrowse = tvBrowse;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvStar = tvStar;
    this.videoPlayer = videoPlayer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the inflated root is left detached for the caller
   * to place, for example with setContentView.
   */
  @NonNull
  public static ActivityCycleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false lets the parent supply layout parameters without adding the
   * view. The view is then added explicitly only when attachToParent is true, in which case parent
   * must be non-null.
   */
  @NonNull
  public static ActivityCycleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_cycle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures: each step writes its ID into id before
    // searching, so a break leaves id naming the first missing view. If iv_avatar exists but
    // iv_back does not, id holds iv_back and nothing after it is searched.
    missingId: {
      id = IdRes2.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = IdRes2.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdRes2.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = IdRes2.layout_comment;
      CycleCommentView layoutComment = rootView.findViewById(id);
      if (layoutComment == null) {
        break missingId;
      }

      id = IdRes2.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = IdRes2.living_view;
      AnchorLivingView livingView = rootView.findViewById(id);
      if (livingView == null) {
        break missingId;
      }

      id = IdRes2.lock_view;
      CycleLockView lockView = rootView.findViewById(id);
      if (lockView == null) {
        break missingId;
      }

      id = IdRes2.tv_browse;
      TextView tvBrowse = rootView.findViewById(id);
      if (tvBrowse == null) {
        break missingId;
      }

      id = IdRes2.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = IdRes2.tv_content;
      // findViewById infers its return type from this variable, so a view with this ID that is not
      // an ExpandableTextView fails with ClassCastException rather than taking the missing-ID
      // path.
      ExpandableTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = IdRes2.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = IdRes2.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = IdRes2.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = IdRes2.tv_star;
      TextView tvStar = rootView.findViewById(id);
      if (tvStar == null) {
        break missingId;
      }

      id = IdRes2.video_player;
      CycleVideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = IdRes2.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root cast to ConstraintLayout
      // throws ClassCastException if the root is another class.
      return new ActivityCycleDetailBinding((ConstraintLayout) rootView, ivAvatar, ivBack, ivMore,
          layoutComment, line, livingView, lockView, tvBrowse, tvComment, tvContent, tvCount,
          tvFollow, tvName, tvStar, videoPlayer, viewPager);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_star yields a
    // message ending in the package name followed by :id/tv_star.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
