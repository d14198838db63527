/*
 * Holds the toolbar and PassWordView of bridge_activity_teenager_start, both confirmed present
 * when bound. Inflation goes through bind, so a layout missing either view fails at once with that
 * view's resource name.
 */
package com.talteren.bridge.databinding;

import android.widget.LinearLayout;
import com.qz.video.view.CustomToolBar;
import com.talteren.bridge.view.PassWordView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/** Binding for bridge_activity_teenager_start: a LinearLayout root with custom_tool_bar, pass_word_view. */
public final class BridgeActivityTeenagerStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolBar customToolBar;

  @NonNull
  public final PassWordView passWordView;

  private BridgeActivityTeenagerStartBinding(@NonNull LinearLayout rootView, @NonNull CustomToolBar customToolBar, @NonNull PassWordView passWordView) {
    this.rootView = rootView;
    this.customToolBar = customToolBar;
    this.passWordView = passWordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeActivityTeenagerStartBinding inflate(@NonNull LayoutInflater inflater) {
    // BaseActivity reaches this form by reflection through its name and LayoutInflater parameter,
    // so changing the signature breaks that lookup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeActivityTeenagerStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params. attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.bridge_activity_teenager_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeActivityTeenagerStartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.custom_tool_bar;
      CustomToolBar customToolBar = rootView.findViewById(id);
      if (customToolBar == null) {
        break missingId;
      }

      id = R.id.pass_word_view;
      // Reached only once the toolbar was found, so if the block is left here, id names
      // pass_word_view.
      PassWordView passWordView = rootView.findViewById(id);
      if (passWordView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BridgeActivityTeenagerStartBinding((LinearLayout) rootView, customToolBar, passWordView);
    }
    // getResourceName gives the package:type/entry form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
