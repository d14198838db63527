/*
 * Holds typed references to the three children of the fragment_beauty_all layout, a FrameLayout
 * container, a text view and a material switch, under a LinearLayout root. inflate builds the tree
 * and passes it to bind. bind checks each child by id and builds the instance only when all three
 * are present; otherwise it throws, naming the first absent id.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.well.model.R;

public final class FragmentBeautyAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentBeautyContainer;

  @NonNull
  public final AppCompatTextView fragmentBeautySwitchState;

  @NonNull
  public final SwitchMaterial fragmentBeautySwitchToggle;

  private FragmentBeautyAllBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentBeautyContainer,
      @NonNull AppCompatTextView fragmentBeautySwitchState,
      @NonNull SwitchMaterial fragmentBeautySwitchToggle) {
    this.rootView = rootView;
    this.fragmentBeautyContainer = fragmentBeautyContainer;
    this.fragmentBeautySwitchState = fragmentBeautySwitchState;
    this.fragmentBeautySwitchToggle = fragmentBeautySwitchToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeautyAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeautyAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and it is attached to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beauty_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeautyAllBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Ids are checked in the order container, state, toggle. With the container present and the
    // state view missing, the break leaves id at fragment_beauty_switch_state, and the message
    // reports that id.
    missingId: {
      id = R.id.fragment_beauty_container;
      FrameLayout fragmentBeautyContainer = rootView.findViewById(id);
      if (fragmentBeautyContainer == null) {
        break missingId;
      }

      id = R.id.fragment_beauty_switch_state;
      AppCompatTextView fragmentBeautySwitchState = rootView.findViewById(id);
      if (fragmentBeautySwitchState == null) {
        break missingId;
      }

      id = R.id.fragment_beauty_switch_toggle;
      SwitchMaterial fragmentBeautySwitchToggle = rootView.findViewById(id);
      if (fragmentBeautySwitchToggle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all children have
      // been found.
      return new FragmentBeautyAllBinding((LinearLayout) rootView, fragmentBeautyContainer,
          fragmentBeautySwitchState, fragmentBeautySwitchToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
