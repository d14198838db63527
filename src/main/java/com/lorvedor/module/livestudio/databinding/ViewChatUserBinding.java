package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;
import java.util.Objects;

/**
 * Binding for view_chat_user: its root only.
 */
public final class ViewChatUserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewChatUserBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatUserBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout is a <merge>: its views go straight into parent, which is the root.
    inflater.inflate(R.layout.view_chat_user, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatUserBinding bind(@NonNull View rootView) {
    return new ViewChatUserBinding(rootView);
  }
}
