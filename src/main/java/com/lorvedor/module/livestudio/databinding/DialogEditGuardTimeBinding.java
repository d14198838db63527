/*
 * View binding for the guard-time edit dialog. inflate creates dialog_edit_guard_time and passes
 * its root to bind. bind finds the time field, the two image views and the cancel and confirm
 * texts in field order and keeps them with the root. Only bind calls the private constructor, so
 * every field of a built binding is non-null.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;

/**
 * Binding for dialog_edit_guard_time: its root and the views et_time, iv_cut_down_time, iv_add_time, tv_edit_time_cancel, tv_edit_time_confirm.
 */
public final class DialogEditGuardTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTime;

  @NonNull
  public final ImageView ivCutDownTime;

  @NonNull
  public final ImageView ivAddTime;

  @NonNull
  public final TextView tvEditTimeCancel;

  @NonNull
  public final TextView tvEditTimeConfirm;

  private DialogEditGuardTimeBinding(@NonNull LinearLayout rootView, @NonNull EditText etTime, @NonNull ImageView ivCutDownTime, @NonNull ImageView ivAddTime, @NonNull TextView tvEditTimeCancel, @NonNull TextView tvEditTimeConfirm) {
    this.rootView = rootView;
    this.etTime = etTime;
    this.ivCutDownTime = ivCutDownTime;
    this.ivAddTime = ivAddTime;
    this.tvEditTimeCancel = tvEditTimeCancel;
    this.tvEditTimeConfirm = tvEditTimeConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditGuardTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and its layout_ attributes get no
    // parent params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditGuardTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root itself, which bind needs; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_edit_guard_time, parent, false);
    // attachToParent true requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditGuardTimeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.et_time;
      // etTime is typed EditText, so a view with this ID of another type fails with
      // ClassCastException at this assignment.
      EditText etTime = rootView.findViewById(id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.iv_cut_down_time;
      ImageView ivCutDownTime = rootView.findViewById(id);
      if (ivCutDownTime == null) {
        break missingId;
      }

      id = R.id.iv_add_time;
      ImageView ivAddTime = rootView.findViewById(id);
      if (ivAddTime == null) {
        break missingId;
      }

      id = R.id.tv_edit_time_cancel;
      TextView tvEditTimeCancel = rootView.findViewById(id);
      if (tvEditTimeCancel == null) {
        break missingId;
      }

      id = R.id.tv_edit_time_confirm;
      TextView tvEditTimeConfirm = rootView.findViewById(id);
      if (tvEditTimeConfirm == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, after all five lookups.
      return new DialogEditGuardTimeBinding((LinearLayout) rootView, etTime, ivCutDownTime, ivAddTime, tvEditTimeCancel, tvEditTimeConfirm);
    }
    // For example, if tv_edit_time_confirm is missing while the others exist, id is left at that
    // ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

