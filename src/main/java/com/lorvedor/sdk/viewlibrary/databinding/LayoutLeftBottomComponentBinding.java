/*
 * Holds typed references to the eight views of layout_left_bottom_component and the root they were
 * found under. inflate adds the layout's views to a given parent and passes that parent to bind.
 * bind looks up each view by id in a fixed order and either builds the binding or throws on the
 * first id it cannot find. The fields are set once in the private constructor, which only bind
 * calls, so every field of a returned binding is non-null.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.sdk.viewlibrary.R;
import java.util.Objects;

/**
 * Binding for layout_left_bottom_component.
 */
public final class LayoutLeftBottomComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout userJoinNameTvContainer;

  @NonNull
  public final TextView userJoinNameTv;

  @NonNull
  public final LinearLayout commentChannelLayout;

  @NonNull
  public final CheckedTextView commentPublicChannel;

  @NonNull
  public final View commentPublicNewMsg;

  @NonNull
  public final CheckedTextView commentFansChannel;

  @NonNull
  public final View commentFansNewMsg;

  private LayoutLeftBottomComponentBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout userJoinNameTvContainer, @NonNull TextView userJoinNameTv, @NonNull LinearLayout commentChannelLayout, @NonNull CheckedTextView commentPublicChannel, @NonNull View commentPublicNewMsg, @NonNull CheckedTextView commentFansChannel, @NonNull View commentFansNewMsg) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.userJoinNameTvContainer = userJoinNameTvContainer;
    this.userJoinNameTv = userJoinNameTv;
    this.commentChannelLayout = commentChannelLayout;
    this.commentPublicChannel = commentPublicChannel;
    this.commentPublicNewMsg = commentPublicNewMsg;
    this.commentFansChannel = commentFansChannel;
    this.commentFansNewMsg = commentFansNewMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this is the parent that was passed in, not a view from the layout.
    return rootView;
  }

  @NonNull
  public static LayoutLeftBottomComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is merged into parent, so the binding's root is parent itself.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, the inflated views are attached to it, so a second call adds a
    // second copy of them to the same parent.
    inflater.inflate(R.layout.layout_left_bottom_component, parent);
    // findViewById returns the first match in the parent's tree. If the parent already held a view
    // with one of these ids, that view may be bound instead.
    return LayoutLeftBottomComponentBinding.bind(parent);
  }

  @NonNull
  public static LayoutLeftBottomComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this fixed order, and the first null stops the rest.
      id = R.id.recycler_view;
      // If the view under this id is not a RecyclerView, the assignment throws ClassCastException
      // before the null check is reached.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.user_join_name_tv_container;
      FrameLayout userJoinNameTvContainer = rootView.findViewById(id);
      if (userJoinNameTvContainer == null) {
        break missingId;
      }

      id = R.id.user_join_name_tv;
      TextView userJoinNameTv = rootView.findViewById(id);
      if (userJoinNameTv == null) {
        break missingId;
      }

      id = R.id.comment_channel_layout;
      LinearLayout commentChannelLayout = rootView.findViewById(id);
      if (commentChannelLayout == null) {
        break missingId;
      }

      id = R.id.comment_public_channel;
      CheckedTextView commentPublicChannel = rootView.findViewById(id);
      if (commentPublicChannel == null) {
        break missingId;
      }

      id = R.id.comment_public_new_msg;
      View commentPublicNewMsg = rootView.findViewById(id);
      if (commentPublicNewMsg == null) {
        break missingId;
      }

      id = R.id.comment_fans_channel;
      CheckedTextView commentFansChannel = rootView.findViewById(id);
      if (commentFansChannel == null) {
        break missingId;
      }

      id = R.id.comment_fans_new_msg;
      View commentFansNewMsg = rootView.findViewById(id);
      if (commentFansNewMsg == null) {
        break missingId;
      }

      return new LayoutLeftBottomComponentBinding(rootView, recyclerView, userJoinNameTvContainer, userJoinNameTv, commentChannelLayout, commentPublicChannel, commentPublicNewMsg, commentFansChannel, commentFansNewMsg);
    }
    // For example, if the layout lacks comment_public_channel, the break leaves id set to
    // R.id.comment_public_channel. getResourceName then turns it into the
    // package:id/comment_public_channel form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
