/*
 * Binds window_float, a FrameLayout root holding one LiveStudioWatcherView found by ID. The
 * inflate overloads inflate the layout unattached, optionally add it to parent, and pass the root
 * to bind, which throws if the view is absent and otherwise casts the root to FrameLayout.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brivatix.live.watcher.view.LiveStudioWatcherView;
import com.lorvedor.module.livestudio.R;

/**
 * Binding for window_float.
 */
public final class WindowFloatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LiveStudioWatcherView liveStudioWatcherView;

  private WindowFloatBinding(@NonNull FrameLayout rootView, @NonNull LiveStudioWatcherView liveStudioWatcherView) {
    this.rootView = rootView;
    this.liveStudioWatcherView = liveStudioWatcherView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the result is the layout root; parent only contributes layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.window_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_studio_watcher_view;
      LiveStudioWatcherView liveStudioWatcherView = rootView.findViewById(id);
      // Single lookup, so the error message can only name live_studio_watcher_view.
      if (liveStudioWatcherView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a FrameLayout.
      return new WindowFloatBinding((FrameLayout) rootView, liveStudioWatcherView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
