/*
 * Binds the loudspeaker item's views, inflated directly into a container the caller supplies, to
 * three typed fields. inflate adds them to that container and binds the container itself, so
 * getRoot returns it. bind checks each ID in order and either builds the binding or throws naming
 * the first missing one.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.sdk.viewlibrary.view.MarqueeTextView;
import com.well.model.R;

/**
 * Binding for view_loudspeaker_item (a merge layout: its views go straight into the parent).
 */
public final class ViewLoudspeakerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLoudspeakerPlaceholder;

  @NonNull
  public final TextView tvLoudspeakerNickname;

  @NonNull
  public final MarqueeTextView marqueeTextView;

  private ViewLoudspeakerItemBinding(@NonNull View rootView, @NonNull ImageView ivLoudspeakerPlaceholder, @NonNull TextView tvLoudspeakerNickname, @NonNull MarqueeTextView marqueeTextView) {
    this.rootView = rootView;
    this.ivLoudspeakerPlaceholder = ivLoudspeakerPlaceholder;
    this.tvLoudspeakerNickname = tvLoudspeakerNickname;
    this.marqueeTextView = marqueeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoudspeakerItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same effect as Objects.requireNonNull: a null parent fails at once with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, which a merge layout
    // needs, since it has no root of its own.
    inflater.inflate(R.layout.view_loudspeaker_item, parent);
    // bind searches all of parent, so an older child with a matching ID may be found before the
    // new views.
    return bind(parent);
  }

  @NonNull
  public static ViewLoudspeakerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_loudspeaker_placeholder;
      ImageView ivLoudspeakerPlaceholder = rootView.findViewById(id);
      if (ivLoudspeakerPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_loudspeaker_nickname;
      TextView tvLoudspeakerNickname = rootView.findViewById(id);
      if (tvLoudspeakerNickname == null) {
        break missingId;
      }

      id = R.id.marquee_text_view;
      // The view must be a MarqueeTextView or a subclass; the implicit cast throws
      // ClassCastException otherwise.
      MarqueeTextView marqueeTextView = rootView.findViewById(id);
      if (marqueeTextView == null) {
        break missingId;
      }

      // rootView stays a plain View, so any container works as the root.
      return new ViewLoudspeakerItemBinding(rootView, ivLoudspeakerPlaceholder, tvLoudspeakerNickname, marqueeTextView);
    }
    // If tv_loudspeaker_nickname is missing, marquee_text_view is never checked and the message
    // ends in id/tv_loudspeaker_nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
