/*
 * Holds the five views of the view_pk_buff_item layout as typed final fields. A binding is made
 * either by bind, which finds each view by ID under a given root, or by inflate, which inflates
 * the layout into a parent and then binds that parent.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.brivatix.ui.view.RoundProgressBar;

import com.lorvedor.sdk.viewlibrary.R;

import java.util.Objects;

public final class ViewPkBuffItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final RoundProgressBar buffPro;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView zz;

  private ViewPkBuffItemBinding(@NonNull View rootView, @NonNull View bgView,
      @NonNull RoundProgressBar buffPro, @NonNull AppCompatImageView img,
      @NonNull TextView timeTv, @NonNull ImageView zz) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.buffPro = buffPro;
    this.img = img;
    this.timeTv = timeTv;
    this.zz = zz;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * id is set before each lookup so that when one returns null and leaves the labelled block, id
   * still names the missing view; only the first missing one, in field order, is reported.
   */
  @NonNull
  public static ViewPkBuffItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.buff_pro;
      RoundProgressBar buffPro = rootView.findViewById(id);
      if (buffPro == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.zz;
      ImageView zz = rootView.findViewById(id);
      if (zz == null) {
        break missingId;
      }

      return new ViewPkBuffItemBinding(rootView, bgView, buffPro, img, timeTv, zz);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPkBuffItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent the inflated views are attached to it, so bind runs on the parent and
    // getRoot returns the parent itself.
    inflater.inflate(R.layout.view_pk_buff_item, parent);
    return ViewPkBuffItemBinding.bind(parent);
  }
}
