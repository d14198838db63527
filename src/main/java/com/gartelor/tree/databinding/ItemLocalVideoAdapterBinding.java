/*
 * Binds the item_local_video_adapter layout, a FrameLayout root holding a cover image and a
 * duration text. Callers either inflate the layout through this class or pass an already inflated
 * view to bind. Both paths end in bind, which looks up the two children by ID and fails naming the
 * first one that is missing.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

public final class ItemLocalVideoAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView itemLocalVideoAdapterCover;

  @NonNull
  public final AppCompatTextView itemLocalVideoAdapterDuration;

  /**
   * Private, so instances come only from bind, after both children were found non-null.
   */
  private ItemLocalVideoAdapterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView itemLocalVideoAdapterCover,
      @NonNull AppCompatTextView itemLocalVideoAdapterDuration) {
    this.rootView = rootView;
    this.itemLocalVideoAdapterCover = itemLocalVideoAdapterCover;
    this.itemLocalVideoAdapterDuration = itemLocalVideoAdapterDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalVideoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_ attributes, since there is no
    // container to generate params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_local_video_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalVideoAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.item_local_video_adapter_cover;
      // If the cover is missing, the duration is never looked up, and the message names the cover
      // ID.
      AppCompatImageView itemLocalVideoAdapterCover = rootView.findViewById(id);
      if (itemLocalVideoAdapterCover == null) {
        break missingId;
      }

      id = R.id.item_local_video_adapter_duration;
      AppCompatTextView itemLocalVideoAdapterDuration = rootView.findViewById(id);
      if (itemLocalVideoAdapterDuration == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, the type getRoot returns.
      return new ItemLocalVideoAdapterBinding((FrameLayout) rootView, itemLocalVideoAdapterCover,
          itemLocalVideoAdapterDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
