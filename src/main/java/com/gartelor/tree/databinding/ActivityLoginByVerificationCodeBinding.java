/*
 * Binds the verification-code login layout to typed fields for back navigation, country code,
 * phone input, clear button, code input, code request and countdown views, and confirm button.
 * Either inflate overload builds the tree and calls bind. bind checks eight IDs in order and
 * returns a binding only when all are present, or else throws with the first missing ID's name.
 * The fields are final, so a binding always points at the single tree it was created from.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for activity_login_by_verification_code: the phone with its country code, the code and its countdown, and the login button.
 */
public final class ActivityLoginByVerificationCodeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * etPhone and etVerificationCode are the two EditText fields. A non-EditText under either ID
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final EditText etPhone;

  /**
   * Declared ImageView, so bind requires iv_clear_number to be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView ivClearNumber;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvCountDownHint;

  /**
   * Declared Button, the only Button field here. A TextView under btn_confirm fails the cast,
   * while a Button subclass is accepted.
   */
  @NonNull
  public final Button btnConfirm;

  /**
   * Private; bind passes eight non-null views in field order.
   */
  private ActivityLoginByVerificationCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvCountryCode, @NonNull EditText etPhone, @NonNull ImageView ivClearNumber, @NonNull EditText etVerificationCode, @NonNull TextView tvGetVerificationCode, @NonNull TextView tvCountDownHint, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCountryCode = tvCountryCode;
    this.etPhone = etPhone;
    this.ivClearNumber = ivClearNumber;
    this.etVerificationCode = etVerificationCode;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvCountDownHint = tvCountDownHint;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginByVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching is done below only when attachToParent is true,
    // which also needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_by_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByVerificationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // iv_back is checked first, so it is reported even if later views are missing too.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_number;
      ImageView ivClearNumber = rootView.findViewById(id);
      if (ivClearNumber == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_get_verification_code;
      TextView tvGetVerificationCode = rootView.findViewById(id);
      if (tvGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_count_down_hint;
      TextView tvCountDownHint = rootView.findViewById(id);
      if (tvCountDownHint == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // All eight lookups passed, so the cast of the root is the last thing that can fail.
      return new ActivityLoginByVerificationCodeBinding((LinearLayout) rootView, ivBack, tvCountryCode, etPhone, ivClearNumber, etVerificationCode, tvGetVerificationCode, tvCountDownHint, btnConfirm);
    }
    // Builds the message from the resource name of the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
