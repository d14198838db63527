/*
 * Binds the PK gift tip layout to four typed view fields. Its views are inflated straight into a
 * container the caller supplies, and that container is then bound, so getRoot returns the caller's
 * container. bind alone can also wrap any view that already holds these IDs.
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
import java.util.Objects;

/**
 * Binding for pop_pk_gift_tip.
 */
public final class PopPkGiftTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGiftPic;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftCost;

  @NonNull
  public final TextView tvGiftDesc;

  private PopPkGiftTipBinding(@NonNull View rootView, @NonNull ImageView ivGiftPic, @NonNull TextView tvGiftName, @NonNull TextView tvGiftCost, @NonNull TextView tvGiftDesc) {
    this.rootView = rootView;
    this.ivGiftPic = ivGiftPic;
    this.tvGiftName = tvGiftName;
    this.tvGiftCost = tvGiftCost;
    this.tvGiftDesc = tvGiftDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPkGiftTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is merged into parent, so the binding's root is parent itself.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.pop_pk_gift_tip, parent);
    // bind searches all of parent. If parent already held a view with one of these IDs before
    // inflation, the lookup may return that view instead of the new one.
    return PopPkGiftTipBinding.bind(parent);
  }

  @NonNull
  public static PopPkGiftTipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first null lookup and leaves id on that view's ID; with
    // tv_gift_cost absent, the exception names tv_gift_cost and tv_gift_desc is never checked.
    missingId: {
      id = R.id.iv_gift_pic;
      ImageView ivGiftPic = rootView.findViewById(id);
      if (ivGiftPic == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = rootView.findViewById(id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_cost;
      TextView tvGiftCost = rootView.findViewById(id);
      if (tvGiftCost == null) {
        break missingId;
      }

      id = R.id.tv_gift_desc;
      TextView tvGiftDesc = rootView.findViewById(id);
      if (tvGiftDesc == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so a container of any type works.
      return new PopPkGiftTipBinding(rootView, ivGiftPic, tvGiftName, tvGiftCost, tvGiftDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
