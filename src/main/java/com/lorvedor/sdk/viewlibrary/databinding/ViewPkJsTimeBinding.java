/*
 * Holds the background image and two text views of the view_pk_js_time layout as typed final
 * fields, made by bind from an existing root or by inflate into a parent.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.sdk.viewlibrary.R;

import java.util.Objects;

public final class ViewPkJsTimeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView numImg;

  private ViewPkJsTimeBinding(@NonNull View rootView, @NonNull ImageView bgImg,
      @NonNull TextView content, @NonNull TextView numImg) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.content = content;
    this.numImg = numImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPkJsTimeBinding bind(@NonNull View rootView) {
    // id records the ID of the lookup in progress, so after a break out of the labelled block it
    // identifies the first view, in the order bg_img, content, num_img, that was not found.
    int id;
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.num_img;
      TextView numImg = rootView.findViewById(id);
      if (numImg == null) {
        break missingId;
      }

      return new ViewPkJsTimeBinding(rootView, bgImg, content, numImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPkJsTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout is attached to parent, and the binding's root is then parent itself, not a
    // separate inflated view.
    inflater.inflate(R.layout.view_pk_js_time, parent);
    return ViewPkJsTimeBinding.bind(parent);
  }
}
