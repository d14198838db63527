/*
 * Binds a layout whose root is itself the hint TextView, so the binding's root and its single
 * field are the same object.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for item_gift_wish_hint_tv: the hint text that ends a wish's helper row.
 */
public final class ItemGiftWishHintTvBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView avatarItemGiftTvHint;

  /**
   * bind passes the same TextView instance for both parameters.
   */
  private ItemGiftWishHintTvBinding(@NonNull TextView rootView, @NonNull TextView avatarItemGiftTvHint) {
    this.rootView = rootView;
    this.avatarItemGiftTvHint = avatarItemGiftTvHint;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftWishHintTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.well.model.R; with a non-null parent, the TextView gets that
    // parent's layout params before any addView.
    View root = inflater.inflate(R.layout.item_gift_wish_hint_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftWishHintTvBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast directly rather than searched with findViewById; a root that is not a
    // TextView throws ClassCastException.
    TextView avatarItemGiftTvHint = (TextView) rootView;
    return new ItemGiftWishHintTvBinding(avatarItemGiftTvHint, avatarItemGiftTvHint);
  }
}
