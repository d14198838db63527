/*
 * Gives typed access to a text view and a SeekBar inside the view_live_studio_author_assignment
 * layout. Inflating and binding share the same path: inflate creates the ConstraintLayout root,
 * and bind resolves both children or throws a NullPointerException that names the missing ID.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.sdk.viewlibrary.R;

/**
 * Binding for view_live_studio_author_assignment.
 */
public final class ViewLiveStudioAuthorAssignmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final SeekBar seekBar;

  private ViewLiveStudioAuthorAssignmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvProgress, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveStudioAuthorAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveStudioAuthorAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_studio_author_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveStudioAuthorAssignmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_progress is checked before seek_bar, so when both are missing the error names
      // tv_progress.
      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // Both children are known to be non-null here; the cast requires the root to be a
      // ConstraintLayout.
      return new ViewLiveStudioAuthorAssignmentBinding((ConstraintLayout) rootView, tvProgress, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
