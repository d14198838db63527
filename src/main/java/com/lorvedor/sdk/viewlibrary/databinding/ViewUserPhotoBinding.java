/*
 * Gives typed access to the two required views of view_user_photo: a ShapeableImageView and an
 * ImageView under a ConstraintLayout root. inflate creates the layout and passes it to bind. bind
 * resolves both IDs before the private constructor runs, so a successfully built instance always
 * has both fields set.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorvedor.sdk.viewlibrary.R;

/**
 * Binding for view_user_photo.
 */
public final class ViewUserPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView viewUserPhotoHead;

  @NonNull
  public final ImageView viewUserPhotoVip;

  private ViewUserPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView viewUserPhotoHead, @NonNull ImageView viewUserPhotoVip) {
    this.rootView = rootView;
    this.viewUserPhotoHead = viewUserPhotoHead;
    this.viewUserPhotoVip = viewUserPhotoVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached so that parent contributes only layout parameters. Attaching happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_user_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The head view is looked up first; it must be a ShapeableImageView, or the typed assignment
      // throws ClassCastException.
      id = R.id.view_user_photo_head;
      ShapeableImageView viewUserPhotoHead = rootView.findViewById(id);
      if (viewUserPhotoHead == null) {
        break missingId;
      }

      id = R.id.view_user_photo_vip;
      ImageView viewUserPhotoVip = rootView.findViewById(id);
      if (viewUserPhotoVip == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a ConstraintLayout.
      return new ViewUserPhotoBinding((ConstraintLayout) rootView, viewUserPhotoHead, viewUserPhotoVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
