/*
 * Holds the toolbar, password view and forget button of bridge_activity_teenager_out, each
 * confirmed present when bound. Both inflate forms end in bind, so a layout without one of them
 * fails at inflation instead of on first use.
 */
package com.talteren.bridge.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.qz.video.view.CustomToolBar;
import com.talteren.bridge.view.PassWordView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/** Binding for bridge_activity_teenager_out: a LinearLayout root with custom_tool_bar, pass_word_view, forget_bt. */
public final class BridgeActivityTeenagerOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolBar customToolBar;

  @NonNull
  public final PassWordView passWordView;

  @NonNull
  public final TextView forgetBt;

  private BridgeActivityTeenagerOutBinding(@NonNull LinearLayout rootView, @NonNull CustomToolBar customToolBar, @NonNull PassWordView passWordView, @NonNull TextView forgetBt) {
    this.rootView = rootView;
    this.customToolBar = customToolBar;
    this.passWordView = passWordView;
    this.forgetBt = forgetBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeActivityTeenagerOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied. BaseActivity
    // calls this form by reflection when this is its binding type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeActivityTeenagerOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. The addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.bridge_activity_teenager_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeActivityTeenagerOutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.custom_tool_bar;
      // Views are checked in the order custom_tool_bar, pass_word_view, forget_bt, and the first
      // absent one leaves its ID in id.
      CustomToolBar customToolBar = rootView.findViewById(id);
      if (customToolBar == null) {
        break missingId;
      }

      id = R.id.pass_word_view;
      PassWordView passWordView = rootView.findViewById(id);
      if (passWordView == null) {
        break missingId;
      }

      id = R.id.forget_bt;
      TextView forgetBt = rootView.findViewById(id);
      if (forgetBt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BridgeActivityTeenagerOutBinding((LinearLayout) rootView, customToolBar, passWordView, forgetBt);
    }
    // getResourceName yields the package:type/entry form of that ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
