/*
 * Binds the layout_make_a_wish2 merge layout, whose children become direct children of the
 * caller's parent instead of having their own root. inflate adds them to parent and then binds the
 * parent, so getRoot returns that parent and every lookup searches its whole subtree. bind looks
 * up six views in a fixed order and throws NullPointerException naming the first one absent; no
 * partial binding is returned.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for layout_make_a_wish2, a merge layout inflated into its parent: the make-a-wish entry and the running wish with its countdown.
 */
public final class LayoutMakeAWish2Binding implements ViewBinding {
  /**
   * The parent the merge layout was inflated into, not a root belonging to the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView makeAWish;

  @NonNull
  public final LinearLayout llWishTypeContainer;

  @NonNull
  public final ImageView ivWishIcon;

  @NonNull
  public final TextView tvWishGiftName;

  @NonNull
  public final FrameLayout layoutCountDownContainer;

  @NonNull
  public final TextView tvCountDown;

  private LayoutMakeAWish2Binding(@NonNull View rootView, @NonNull ImageView makeAWish, @NonNull LinearLayout llWishTypeContainer, @NonNull ImageView ivWishIcon, @NonNull TextView tvWishGiftName, @NonNull FrameLayout layoutCountDownContainer, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.makeAWish = makeAWish;
    this.llWishTypeContainer = llWishTypeContainer;
    this.ivWishIcon = ivWishIcon;
    this.tvWishGiftName = tvWishGiftName;
    this.layoutCountDownContainer = layoutCountDownContainer;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMakeAWish2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check despite the annotation: a merge layout cannot be inflated without a parent,
    // so a null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches to parent, so the merged children are added at once and the
    // returned view, the parent itself, is not needed.
    inflater.inflate(R.layout.layout_make_a_wish2, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMakeAWish2Binding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it names the view not found; for example,
    // if tv_wish_gift_name is absent, the message carries that resource's name and the last two
    // lookups never run.
    int id;
    missingId: {
      id = R.id.make_a_wish;
      ImageView makeAWish = rootView.findViewById(id);
      if (makeAWish == null) {
        break missingId;
      }

      id = R.id.ll_wish_type_container;
      LinearLayout llWishTypeContainer = rootView.findViewById(id);
      if (llWishTypeContainer == null) {
        break missingId;
      }

      id = R.id.iv_wish_icon;
      ImageView ivWishIcon = rootView.findViewById(id);
      if (ivWishIcon == null) {
        break missingId;
      }

      id = R.id.tv_wish_gift_name;
      TextView tvWishGiftName = rootView.findViewById(id);
      if (tvWishGiftName == null) {
        break missingId;
      }

      id = R.id.layout_count_down_container;
      FrameLayout layoutCountDownContainer = rootView.findViewById(id);
      if (layoutCountDownContainer == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View that holds all six IDs can be bound.
      return new LayoutMakeAWish2Binding(rootView, makeAWish, llWishTypeContainer, ivWishIcon, tvWishGiftName, layoutCountDownContainer, tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
