/*
 * Binds the cancel-account-by-phone layout to typed fields for its header, phone label, code
 * input, code request and countdown views, and confirm button. An inflate overload builds the
 * tree, and bind checks each ID in a fixed order and either returns a fully populated binding or
 * throws a NullPointerException naming the first absent ID. Because bind refuses partial results,
 * every field can be used without null checks for as long as the binding lives.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for activity_cancel_account_by_phone: the header, the phone, the code and its countdown, and the confirm button.
 */
public final class ActivityCancelAccountByPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout, because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonCustomTitleBinding layoutHeader;

  @NonNull
  public final TextView tvPhone;

  /**
   * The only EditText field. If the view with ID et_verification_code has another class, the
   * assignment in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvCountDownHint;

  @NonNull
  public final TextView tvConfirm;

  private ActivityCancelAccountByPhoneBinding(@NonNull LinearLayout rootView, @NonNull LayoutCommonCustomTitleBinding layoutHeader, @NonNull TextView tvPhone, @NonNull EditText etVerificationCode, @NonNull TextView tvGetVerificationCode, @NonNull TextView tvCountDownHint, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.tvPhone = tvPhone;
    this.etVerificationCode = etVerificationCode;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvCountDownHint = tvCountDownHint;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout_* attributes have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself if asked, so bind runs on the layout's
    // own root rather than on parent. A null parent together with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_cancel_account_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountByPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.layout_header;
      View layoutHeaderView = rootView.findViewById(id);
      if (layoutHeaderView == null) {
        break missingId;
      }
      // The header binding is created before the remaining lookups. If a later ID is missing, the
      // header binding is discarded along with the other partial results.
      LayoutCommonCustomTitleBinding layoutHeader = LayoutCommonCustomTitleBinding.bind(layoutHeaderView);

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so it finds a view however deeply
      // the layout nests it.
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

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned non-null views, which is what makes the
      // @NonNull annotations on the fields hold.
      return new ActivityCancelAccountByPhoneBinding((LinearLayout) rootView, layoutHeader, tvPhone, etVerificationCode, tvGetVerificationCode, tvCountDownHint, tvConfirm);
    }
    // Converts the numeric ID of the first failed lookup to its resource name, so the exception
    // message reads, for example, "Missing required view with ID: package:id/tv_count_down_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
