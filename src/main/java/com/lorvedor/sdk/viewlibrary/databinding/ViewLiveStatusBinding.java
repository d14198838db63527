/*
 * Holds typed references to the root and the five required views of the view_live_status layout,
 * one of which is wrapped in a nested ViewLiveStatusPayPreBinding. Both inflate overloads end in
 * bind. bind looks up each ID in turn and either builds the instance through the private
 * constructor or throws, naming the first ID it could not find, so no instance ever exists with a
 * view missing.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.sdk.viewlibrary.R;

/**
 * Binding for view_live_status.
 */
public final class ViewLiveStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clKickedOut;

  @NonNull
  public final TextView kickedConfirm;

  @NonNull
  public final FrameLayout layoutLiveStatusEndView;

  @NonNull
  public final TextView tvVideoNotExistent;

  /**
   * Built by running ViewLiveStatusPayPreBinding.bind on the included view, so that layout's own
   * thirteen views must also be present, or binding this layout fails too.
   */
  @NonNull
  public final ViewLiveStatusPayPreBinding includePayPre;

  private ViewLiveStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clKickedOut, @NonNull TextView kickedConfirm, @NonNull FrameLayout layoutLiveStatusEndView, @NonNull TextView tvVideoNotExistent, @NonNull ViewLiveStatusPayPreBinding includePayPre) {
    this.rootView = rootView;
    this.clKickedOut = clKickedOut;
    this.kickedConfirm = kickedConfirm;
    this.layoutLiveStatusEndView = layoutLiveStatusEndView;
    this.tvVideoNotExistent = tvVideoNotExistent;
    this.includePayPre = includePayPre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching the root; attaching happens only below. When attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_live_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveStatusBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the ID just tried, so the error names the
    // first missing view in check order: if only kicked_confirm is absent, the message names
    // kicked_confirm.
    missingId: {
      id = R.id.cl_kicked_out;
      ConstraintLayout clKickedOut = rootView.findViewById(id);
      if (clKickedOut == null) {
        break missingId;
      }

      id = R.id.kicked_confirm;
      TextView kickedConfirm = rootView.findViewById(id);
      if (kickedConfirm == null) {
        break missingId;
      }

      id = R.id.layout_live_status_end_view;
      FrameLayout layoutLiveStatusEndView = rootView.findViewById(id);
      if (layoutLiveStatusEndView == null) {
        break missingId;
      }

      id = R.id.tv_video_not_existent;
      TextView tvVideoNotExistent = rootView.findViewById(id);
      if (tvVideoNotExistent == null) {
        break missingId;
      }

      id = R.id.include_pay_pre;
      View includePayPreView = rootView.findViewById(id);
      if (includePayPreView == null) {
        break missingId;
      }
      ViewLiveStatusPayPreBinding includePayPre = ViewLiveStatusPayPreBinding.bind(includePayPreView);

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ViewLiveStatusBinding((ConstraintLayout) rootView, clKickedOut, kickedConfirm, layoutLiveStatusEndView, tvVideoNotExistent, includePayPre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
