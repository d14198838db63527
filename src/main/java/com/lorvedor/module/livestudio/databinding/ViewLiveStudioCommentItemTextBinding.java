/*
 * Gives typed access to the views of one comment item in the live studio, using layout and IDs
 * from com.well.model.R. inflate builds the tree and passes its root to bind. bind finds all five
 * views in order, including the module's own GuardShineView, and either builds the binding or
 * throws at the first one missing. Callers style the item through the public fields.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.view.comment.GuardShineView;

import com.well.model.R;

/**
 * Binding for view_live_studio_comment_item_text: one comment's text on its background, the guard shine over it and the two corner icons.
 */
public final class ViewLiveStudioCommentItemTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final GuardShineView guardShine;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final ImageView ivBottomRight;

  /**
   * Private, so instances only come from bind with every field already checked non-null.
   */
  private ViewLiveStudioCommentItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout rlParent, @NonNull GuardShineView guardShine, @NonNull TextView tvComment, @NonNull ImageView ivTopRight, @NonNull ImageView ivBottomRight) {
    this.rootView = rootView;
    this.rlParent = rlParent;
    this.guardShine = guardShine;
    this.tvComment = tvComment;
    this.ivTopRight = ivTopRight;
    this.ivBottomRight = ivBottomRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveStudioCommentItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unapplied until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveStudioCommentItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater create matching LayoutParams; attaching is done below, and
    // attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_live_studio_comment_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveStudioCommentItemTextBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id left on that view's ID, so later lookups are skipped.
    missingId: {
      id = R.id.rl_parent;
      RelativeLayout rlParent = rootView.findViewById(id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.guard_shine;
      // The view with this ID must be a GuardShineView or subclass, or the implicit cast from
      // findViewById throws ClassCastException.
      GuardShineView guardShine = rootView.findViewById(id);
      if (guardShine == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = rootView.findViewById(id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.iv_bottom_right;
      ImageView ivBottomRight = rootView.findViewById(id);
      if (ivBottomRight == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type fails here with
      // ClassCastException.
      return new ViewLiveStudioCommentItemTextBinding((ConstraintLayout) rootView, rlParent, guardShine, tvComment, ivTopRight, ivBottomRight);
    }
    // For a missing tv_comment with rl_parent and guard_shine present, the message ends in
    // id/tv_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
