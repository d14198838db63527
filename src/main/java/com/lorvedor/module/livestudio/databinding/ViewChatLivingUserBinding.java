/*
 * Binds a layout, inflated directly into a container the caller supplies, to five typed views, one
 * of them the module's own LivingAvatarBgView. inflate adds the views to that container and then
 * binds the container. bind checks each ID in order and either returns the binding or throws. The
 * binding only keeps references; the container owns the views.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;
import com.lorvedor.module.livestudio.view.LivingAvatarBgView;
import java.util.Objects;

/**
 * Binding for view_chat_living_user: its root and the views living_bg, living_head, living_gif, name_tv, go_bt.
 */
public final class ViewChatLivingUserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LivingAvatarBgView livingBg;

  @NonNull
  public final ImageView livingHead;

  @NonNull
  public final ImageView livingGif;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView goBt;

  private ViewChatLivingUserBinding(@NonNull View rootView, @NonNull LivingAvatarBgView livingBg, @NonNull ImageView livingHead, @NonNull ImageView livingGif, @NonNull TextView nameTv, @NonNull TextView goBt) {
    this.rootView = rootView;
    this.livingBg = livingBg;
    this.livingHead = livingHead;
    this.livingGif = livingGif;
    this.nameTv = nameTv;
    this.goBt = goBt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatLivingUserBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails at once with the message "parent" instead of later inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The layout is a <merge>: its views go straight into parent, which is the root.
    inflater.inflate(R.layout.view_chat_living_user, parent);
    // Binding parent rather than a new root means getRoot returns the caller's container, and any
    // older child of parent with a matching ID may be found first.
    return bind(parent);
  }

  @NonNull
  public static ViewChatLivingUserBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.living_bg;
      // The view with ID living_bg must be a LivingAvatarBgView or a subclass, or the implicit
      // cast throws ClassCastException.
      LivingAvatarBgView livingBg = rootView.findViewById(id);
      if (livingBg == null) {
        break missingId;
      }

      id = R.id.living_head;
      ImageView livingHead = rootView.findViewById(id);
      if (livingHead == null) {
        break missingId;
      }

      id = R.id.living_gif;
      ImageView livingGif = rootView.findViewById(id);
      if (livingGif == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.go_bt;
      TextView goBt = rootView.findViewById(id);
      if (goBt == null) {
        break missingId;
      }

      // rootView is stored uncast, so any container type works as the root.
      return new ViewChatLivingUserBinding(rootView, livingBg, livingHead, livingGif, nameTv, goBt);
    }
    // With living_head missing, living_gif, name_tv and go_bt are never checked and the message
    // ends in id/living_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
