/*
 * Holds typed references to the LinearLayout root of view_wish_detail_item and five views found
 * under it: itemAvatar is an ImageView, the rest are TextViews. The inflate overloads create the
 * layout's own root and hand it to bind, which resolves the views by ID and either builds the
 * binding or throws for the first missing one.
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

import com.well.model.R;

/**
 * Binding for view_wish_detail_item: one helper of a wish, with rank, avatar, nickname, id and contribution.
 */
public final class ViewWishDetailItemBinding implements ViewBinding {
  /**
   * Kept as LinearLayout so getRoot returns it without a cast; bind performs the cast once.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final TextView itemNickName;

  @NonNull
  public final TextView itemSex;

  @NonNull
  public final TextView itemContribution;

  private ViewWishDetailItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemNum, @NonNull ImageView itemAvatar, @NonNull TextView itemNickName, @NonNull TextView itemSex, @NonNull TextView itemContribution) {
    this.rootView = rootView;
    this.itemNum = itemNum;
    this.itemAvatar = itemAvatar;
    this.itemNickName = itemNickName;
    this.itemSex = itemSex;
    this.itemContribution = itemContribution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container yet; the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWishDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout's root
    // even when parent is given; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.view_wish_detail_item, parent, false);
    if (attachToParent) {
      // Manual attach; calling with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishDetailItemBinding bind(@NonNull View rootView) {
    // Stays in scope after the labelled block so the failed ID can be reported.
    int id;
    missingId: {
      id = R.id.item_num;
      TextView itemNum = rootView.findViewById(id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_avatar;
      ImageView itemAvatar = rootView.findViewById(id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_nick_name;
      TextView itemNickName = rootView.findViewById(id);
      if (itemNickName == null) {
        break missingId;
      }

      id = R.id.item_sex;
      TextView itemSex = rootView.findViewById(id);
      if (itemSex == null) {
        break missingId;
      }

      id = R.id.item_contribution;
      TextView itemContribution = rootView.findViewById(id);
      if (itemContribution == null) {
        break missingId;
      }

      // A rootView that is not a LinearLayout passes all lookups and then fails this cast with
      // ClassCastException.
      return new ViewWishDetailItemBinding((LinearLayout) rootView, itemNum, itemAvatar, itemNickName, itemSex, itemContribution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
