/*
 * Gives typed access to the dialog_cycle_comment layout, whose inflate methods hand the new tree
 * to bind. bind fetches five child views in a fixed order, from the comment count to the gift
 * icon, and builds the binding only once all of them are found. The first missing one ends it with
 * a NullPointerException naming that resource.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivatix.ui.view.RefreshView;
import com.well.model.R;

/**
 * Binding for dialog_cycle_comment. Its root must be a LinearLayout that contains tv_comment_num, refresh_view, rv_comment, et_reply_comment, iv_gift.
 */
public final class DialogCycleCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final RefreshView refreshView;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final EditText etReplyComment;

  @NonNull
  public final ImageView ivGift;

  private DialogCycleCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCommentNum, @NonNull RefreshView refreshView, @NonNull RecyclerView rvComment, @NonNull EditText etReplyComment, @NonNull ImageView ivGift) {
    this.rootView = rootView;
    this.tvCommentNum = tvCommentNum;
    this.refreshView = refreshView;
    this.rvComment = rvComment;
    this.etReplyComment = etReplyComment;
    this.ivGift = ivGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCycleCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCycleCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root afterwards lets the parent supply layout params without
    // attaching during inflation.
    View root = inflater.inflate(R.layout.dialog_cycle_comment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCycleCommentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tv_comment_num;
      TextView tvCommentNum = rootView.findViewById(id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      RefreshView refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = rootView.findViewById(id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.et_reply_comment;
      EditText etReplyComment = rootView.findViewById(id);
      if (etReplyComment == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing view is reported before
      // a wrong root type.
      return new DialogCycleCommentBinding((LinearLayout) rootView, tvCommentNum, refreshView, rvComment, etReplyComment, ivGift);
    }
    // getResourceName turns the int ID into its package:type/name form for the message, for
    // example one ending in id/rv_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
