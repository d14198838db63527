/*
 * Gives typed access to the grab-seat dialog's views. inflate produces the layout's view tree and
 * hands its root to bind, which finds each view by ID and constructs the binding only if all six
 * exist. The root must be a LinearLayout, and every field is final and set once in the private
 * constructor.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;

/**
 * Binding for dialog_live_fight_seat_new: its root and the views dialog_grab_seat_close, dialog_grab_seat_head_frame, dialog_grab_seat_head, dialog_grab_seat_name, dialog_grab_seat_desc, dialog_grab_seat_btn.
 */
public final class DialogLiveFightSeatNewBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; every other field is a view found beneath it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogGrabSeatClose;

  /**
   * dialogGrabSeatHeadFrame and dialogGrabSeatHead are separate ImageViews with distinct IDs; the
   * binding stores them side by side and sets no relation between them.
   */
  @NonNull
  public final ImageView dialogGrabSeatHeadFrame;

  @NonNull
  public final ImageView dialogGrabSeatHead;

  @NonNull
  public final TextView dialogGrabSeatName;

  @NonNull
  public final TextView dialogGrabSeatDesc;

  @NonNull
  public final TextView dialogGrabSeatBtn;

  private DialogLiveFightSeatNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogGrabSeatClose, @NonNull ImageView dialogGrabSeatHeadFrame, @NonNull ImageView dialogGrabSeatHead, @NonNull TextView dialogGrabSeatName, @NonNull TextView dialogGrabSeatDesc, @NonNull TextView dialogGrabSeatBtn) {
    this.rootView = rootView;
    this.dialogGrabSeatClose = dialogGrabSeatClose;
    this.dialogGrabSeatHeadFrame = dialogGrabSeatHeadFrame;
    this.dialogGrabSeatHead = dialogGrabSeatHead;
    this.dialogGrabSeatName = dialogGrabSeatName;
    this.dialogGrabSeatDesc = dialogGrabSeatDesc;
    this.dialogGrabSeatBtn = dialogGrabSeatBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveFightSeatNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root gets no layout params from a
    // container and is not attached. Use the three-argument form to supply a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveFightSeatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // adding the view, so the returned view is the layout's own LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.dialog_live_fight_seat_new, parent, false);
    // Throws NullPointerException if attachToParent is true while parent is null, because addView
    // is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveFightSeatNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The close image is checked first, so a layout missing both it and dialog_grab_seat_btn
      // reports only dialog_grab_seat_close.
      id = R.id.dialog_grab_seat_close;
      ImageView dialogGrabSeatClose = rootView.findViewById(id);
      if (dialogGrabSeatClose == null) {
        break missingId;
      }

      id = R.id.dialog_grab_seat_head_frame;
      ImageView dialogGrabSeatHeadFrame = rootView.findViewById(id);
      if (dialogGrabSeatHeadFrame == null) {
        break missingId;
      }

      id = R.id.dialog_grab_seat_head;
      ImageView dialogGrabSeatHead = rootView.findViewById(id);
      if (dialogGrabSeatHead == null) {
        break missingId;
      }

      id = R.id.dialog_grab_seat_name;
      TextView dialogGrabSeatName = rootView.findViewById(id);
      if (dialogGrabSeatName == null) {
        break missingId;
      }

      id = R.id.dialog_grab_seat_desc;
      TextView dialogGrabSeatDesc = rootView.findViewById(id);
      if (dialogGrabSeatDesc == null) {
        break missingId;
      }

      id = R.id.dialog_grab_seat_btn;
      TextView dialogGrabSeatBtn = rootView.findViewById(id);
      if (dialogGrabSeatBtn == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new DialogLiveFightSeatNewBinding((LinearLayout) rootView, dialogGrabSeatClose, dialogGrabSeatHeadFrame, dialogGrabSeatHead, dialogGrabSeatName, dialogGrabSeatDesc, dialogGrabSeatBtn);
    }
    // Reached only through a break; id then holds the ID whose lookup returned null, and its
    // resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
