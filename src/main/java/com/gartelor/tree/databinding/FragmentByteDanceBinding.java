/*
 * Wraps the fragment_byte_dance layout, whose root FrameLayout is the only view referenced.
 * inflate builds the tree and passes it to bind, and bind performs no child lookup at all.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

public final class FragmentByteDanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout byteDanceContainer;

  private FragmentByteDanceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout byteDanceContainer) {
    this.rootView = rootView;
    this.byteDanceContainer = byteDanceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentByteDanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentByteDanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_byte_dance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentByteDanceBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the id lookups used by the other bindings, so a
    // null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the container, so byteDanceContainer and getRoot() return the same
    // object. A root that is not a FrameLayout throws ClassCastException.
    FrameLayout byteDanceContainer = (FrameLayout) rootView;

    return new FragmentByteDanceBinding((FrameLayout) rootView, byteDanceContainer);
  }
}
