/*
 * Holds the views of the forgot-password layout, each confirmed present at bind time, so
 * BaseActivity can inflate the layout by reflection and the screen can reach each view as a field.
 * Both inflate overloads end in bind, which looks each view up under the root and fails with the
 * resource name of the first one absent.
 */
package com.talteren.bridge.databinding;

import android.widget.EditText;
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

/** Binding for bridge_activity_teenager_forget_pswd: a LinearLayout root with custom_tool_bar, phone_et, code_et, send_code_bt, submit. */
public final class BridgeActivityTeenagerForgetPswdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolBar customToolBar;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView sendCodeBt;

  @NonNull
  public final TextView submit;

  private BridgeActivityTeenagerForgetPswdBinding(@NonNull LinearLayout rootView, @NonNull CustomToolBar customToolBar, @NonNull EditText phoneEt, @NonNull EditText codeEt, @NonNull TextView sendCodeBt, @NonNull TextView submit) {
    this.rootView = rootView;
    this.customToolBar = customToolBar;
    this.phoneEt = phoneEt;
    this.codeEt = codeEt;
    this.sendCodeBt = sendCodeBt;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeActivityTeenagerForgetPswdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeActivityTeenagerForgetPswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching. The parent only supplies layout params
    // and the addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bridge_activity_teenager_forget_pswd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeActivityTeenagerForgetPswdBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.custom_tool_bar;
      // Views are checked in field order. If phone_et and code_et are both absent, id still holds
      // phone_et's ID when the block is left, so phone_et is the one reported.
      CustomToolBar customToolBar = rootView.findViewById(id);
      if (customToolBar == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = rootView.findViewById(id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.send_code_bt;
      TextView sendCodeBt = rootView.findViewById(id);
      if (sendCodeBt == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new BridgeActivityTeenagerForgetPswdBinding((LinearLayout) rootView, customToolBar, phoneEt, codeEt, sendCodeBt, submit);
    }
    // getResourceName gives the full package:type/entry name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
