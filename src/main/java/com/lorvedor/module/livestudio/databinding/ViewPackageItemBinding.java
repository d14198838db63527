/*
 * Holds typed references to the FrameLayout root of view_package_item and five views found under
 * it: three ImageViews and two TextViews. Both inflate overloads create the layout's own root and
 * pass it to bind, which looks the views up by ID and throws at the first one it cannot find.
 */
package com.lorvedor.module.livestudio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/** Binding for view_package_item: a FrameLayout root with iv_bg, gift_iv, gift_name, gift_price, gift_selected_iv. */
public final class ViewPackageItemBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given view once, so getRoot needs no cast at call
   * sites.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final ImageView giftSelectedIv;

  private ViewPackageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView giftIv, @NonNull TextView giftName, @NonNull TextView giftPrice, @NonNull ImageView giftSelectedIv) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.giftIv = giftIv;
    this.giftName = giftName;
    this.giftPrice = giftPrice;
    this.giftSelectedIv = giftSelectedIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once the caller adds it somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the result is the layout's root rather than parent; parent,
    // when given, only supplies the layout params.
    View root = inflater.inflate(R.layout.view_package_item, parent, false);
    // Attaching is done by hand after inflation; attachToParent true needs a non-null parent,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPackageItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      ImageView giftIv = rootView.findViewById(id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_price;
      TextView giftPrice = rootView.findViewById(id);
      if (giftPrice == null) {
        break missingId;
      }

      id = R.id.gift_selected_iv;
      ImageView giftSelectedIv = rootView.findViewById(id);
      if (giftSelectedIv == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a rootView that is not a FrameLayout then
      // fails with ClassCastException.
      return new ViewPackageItemBinding((FrameLayout) rootView, ivBg, giftIv, giftName, giftPrice, giftSelectedIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
