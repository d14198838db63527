/*
 * View binding for activity_playback, whose root also serves as frameLayout. bind does no ID
 * lookup, so it never reports a missing view.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.module.livestudio.LiveStudioLayouts;

/**
 * Binds activity_playback, whose root is the frame the playback fragment goes in.
 */
public final class ActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * When built by bind, rootView and frameLayout hold the same view.
   */
  private ActivityPlaybackBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated layout's own view; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LiveStudioLayouts.activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // Both fields get the same cast root, so a root that is not a FrameLayout throws
    // ClassCastException.
    return new ActivityPlaybackBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
