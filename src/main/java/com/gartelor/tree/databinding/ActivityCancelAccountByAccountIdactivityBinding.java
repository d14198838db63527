/*
 * Gives typed, non-null references to the views of the cancel-account-by-ID screen, so callers do
 * not need their own lookups. Both inflate overloads create the view tree and pass it to bind.
 * bind looks up each required ID once and builds an instance only when every one is found;
 * otherwise it throws, naming the first ID it could not find. All fields are final and are set
 * only in the private constructor, so they do not change after binding.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for activity_cancel_account_by_account_idactivity: the header, the ID with its copy button, the hint and the confirm button.
 */
public final class ActivityCancelAccountByAccountIdactivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to LinearLayout, so a layout whose root has another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with ID layout_header. It gives typed access to the views
   * inside that header.
   */
  @NonNull
  public final LayoutCommonCustomTitleBinding layoutHeader;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvCopyId;

  @NonNull
  public final TextView tvCancelAccountByIdHint;

  @NonNull
  public final TextView tvConfirm;

  private ActivityCancelAccountByAccountIdactivityBinding(@NonNull LinearLayout rootView, @NonNull LayoutCommonCustomTitleBinding layoutHeader, @NonNull TextView tvId, @NonNull TextView tvCopyId, @NonNull TextView tvCancelAccountByIdHint, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.tvId = tvId;
    this.tvCopyId = tvCopyId;
    this.tvCancelAccountByIdHint = tvCancelAccountByIdHint;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountByAccountIdactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are built for the root and its layout_*
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountByAccountIdactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params match that container, but inflation never
    // attaches; the view is added below only on request. With attachToParent true and a null
    // parent, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_cancel_account_by_account_idactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountByAccountIdactivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported: if layout_header and tv_id are both
      // missing, the message names layout_header.
      id = R.id.layout_header;
      View layoutHeaderView = rootView.findViewById(id);
      if (layoutHeaderView == null) {
        break missingId;
      }
      LayoutCommonCustomTitleBinding layoutHeader = LayoutCommonCustomTitleBinding.bind(layoutHeaderView);

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_copy_id;
      TextView tvCopyId = rootView.findViewById(id);
      if (tvCopyId == null) {
        break missingId;
      }

      id = R.id.tv_cancel_account_by_id_hint;
      TextView tvCancelAccountByIdHint = rootView.findViewById(id);
      if (tvCancelAccountByIdHint == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a missing view is reported before
      // a wrong root type.
      return new ActivityCancelAccountByAccountIdactivityBinding((LinearLayout) rootView, layoutHeader, tvId, tvCopyId, tvCancelAccountByIdHint, tvConfirm);
    }
    // getResourceName gives the ID in package:type/entry form; for example, a missing tv_confirm
    // yields a message ending in id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
