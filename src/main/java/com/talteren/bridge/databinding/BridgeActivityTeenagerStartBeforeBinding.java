/*
 * Holds the toolbar and submit view of bridge_activity_teenager_start_before, both confirmed
 * present when bound. Each inflate form ends in bind, which either returns a complete binding or
 * throws naming the missing view.
 */
package com.talteren.bridge.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.qz.video.view.CustomToolBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/** Binding for bridge_activity_teenager_start_before: a LinearLayout root with custom_tool_bar, submit. */
public final class BridgeActivityTeenagerStartBeforeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolBar customToolBar;

  @NonNull
  public final TextView submit;

  private BridgeActivityTeenagerStartBeforeBinding(@NonNull LinearLayout rootView, @NonNull CustomToolBar customToolBar, @NonNull TextView submit) {
    this.rootView = rootView;
    this.customToolBar = customToolBar;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeActivityTeenagerStartBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form that BaseActivity finds by reflection. With no parent, the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeActivityTeenagerStartBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below, not the inflater, attaches the root, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bridge_activity_teenager_start_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeActivityTeenagerStartBeforeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.custom_tool_bar;
      // If both views are absent, custom_tool_bar is checked first and is the one reported.
      CustomToolBar customToolBar = rootView.findViewById(id);
      if (customToolBar == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BridgeActivityTeenagerStartBeforeBinding((LinearLayout) rootView, customToolBar, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is an error here, never a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
