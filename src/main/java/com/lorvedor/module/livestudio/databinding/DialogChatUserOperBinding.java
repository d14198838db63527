/*
 * View binding for the chat user dialog. inflate builds the layout and hands its root to bind,
 * which finds the five child views in the order their fields are declared and stores them with the
 * root. The root must be a LinearLayout, and any missing view ends binding with a
 * NullPointerException that names it.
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
 * Binding for dialog_chat_user_oper: its root and the views close_bt, head_img, jb_layout, user_layout, nickname.
 */
public final class DialogChatUserOperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBt;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final LinearLayout jbLayout;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView nickname;

  /**
   * Private and reached only from bind, once all five lookups have succeeded.
   */
  private DialogChatUserOperBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBt, @NonNull ImageView headImg, @NonNull LinearLayout jbLayout, @NonNull LinearLayout userLayout, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.closeBt = closeBt;
    this.headImg = headImg;
    this.jbLayout = jbLayout;
    this.userLayout = userLayout;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatUserOperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatUserOperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_user_oper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatUserOperBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.close_bt;
      ImageView closeBt = rootView.findViewById(id);
      if (closeBt == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.jb_layout;
      LinearLayout jbLayout = rootView.findViewById(id);
      if (jbLayout == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // Casting here means a root of another type throws ClassCastException only after all five
      // views were found.
      return new DialogChatUserOperBinding((LinearLayout) rootView, closeBt, headImg, jbLayout, userLayout, nickname);
    }
    // For example, with close_bt and head_img found but jb_layout missing, id holds R.id.jb_layout
    // and the message names it; user_layout and nickname are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
