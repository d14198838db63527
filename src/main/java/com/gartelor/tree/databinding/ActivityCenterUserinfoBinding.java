/*
 * Binds the user-info screen's layout to twenty-seven typed view fields: labels, two EditText
 * inputs, RelativeLayout rows, a back image and a portrait image. An inflate overload builds the
 * tree, and bind looks up the IDs in alphabetical order. bind returns a fully populated binding or
 * throws a NullPointerException naming the first ID missing in that order. Each field's declared
 * type, not its name, decides what the layout must contain: several fields whose names end in Et
 * are TextView, and one whose name ends in Tv is an EditText.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for activity_center_userinfo: its root LinearLayout and, by ID, each view its screen uses.
 */
public final class ActivityCenterUserinfoBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to LinearLayout only after all twenty-seven lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView despite its name, so the view with ID birthday_et may be a TextView or any
   * subclass such as EditText. Only a view outside that hierarchy fails.
   */
  @NonNull
  public final TextView birthdayEt;

  @NonNull
  public final TextView changeNameTip;

  @NonNull
  public final TextView constellationTv;

  /**
   * Like the other et-prefixed fields, this is declared TextView, so callers get TextView methods
   * and must cast to use EditText-only ones.
   */
  @NonNull
  public final TextView etEducation;

  @NonNull
  public final TextView etEmotion;

  @NonNull
  public final TextView etHeight;

  @NonNull
  public final TextView etIncome;

  @NonNull
  public final TextView etProfession;

  @NonNull
  public final TextView etWeight;

  @NonNull
  public final TextView interestEt;

  @NonNull
  public final ImageView ivUserInfoBack;

  /**
   * Declared EditText, so a plain TextView with ID nickname_tv makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final EditText nicknameTv;

  /**
   * The rl-prefixed fields are RelativeLayout rows. Each is a separate required ID, so the layout
   * needs all seven of them.
   */
  @NonNull
  public final RelativeLayout rlEducation;

  @NonNull
  public final RelativeLayout rlEmotion;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final RelativeLayout rlHeight;

  @NonNull
  public final RelativeLayout rlIncome;

  @NonNull
  public final RelativeLayout rlProfession;

  @NonNull
  public final RelativeLayout rlWeight;

  /**
   * The second EditText field, next to nicknameTv. A TextView under signature_et fails the cast in
   * bind.
   */
  @NonNull
  public final EditText signatureEt;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvUserInfoFinish;

  /**
   * uiLocateEt and uiLocationEt are bound from two different IDs, ui_locate_et and ui_location_et,
   * and both must exist.
   */
  @NonNull
  public final TextView uiLocateEt;

  @NonNull
  public final TextView uiLocationEt;

  @NonNull
  public final RelativeLayout userInfoBirthdayRl;

  @NonNull
  public final RelativeLayout userInfoItemLocate;

  /**
   * Last lookup in bind, since user_info_portrait_iv sorts last among the IDs.
   */
  @NonNull
  public final ImageView userInfoPortraitIv;

  /**
   * Private; bind is the only caller and passes twenty-seven non-null views in the same order as
   * the fields.
   */
  private ActivityCenterUserinfoBinding(@NonNull LinearLayout rootView, @NonNull TextView birthdayEt, @NonNull TextView changeNameTip, @NonNull TextView constellationTv, @NonNull TextView etEducation, @NonNull TextView etEmotion, @NonNull TextView etHeight, @NonNull TextView etIncome, @NonNull TextView etProfession, @NonNull TextView etWeight, @NonNull TextView interestEt, @NonNull ImageView ivUserInfoBack, @NonNull EditText nicknameTv, @NonNull RelativeLayout rlEducation, @NonNull RelativeLayout rlEmotion, @NonNull RelativeLayout rlGender, @NonNull RelativeLayout rlHeight, @NonNull RelativeLayout rlIncome, @NonNull RelativeLayout rlProfession, @NonNull RelativeLayout rlWeight, @NonNull EditText signatureEt, @NonNull TextView tvGender, @NonNull TextView tvUserInfoFinish, @NonNull TextView uiLocateEt, @NonNull TextView uiLocationEt, @NonNull RelativeLayout userInfoBirthdayRl, @NonNull RelativeLayout userInfoItemLocate, @NonNull ImageView userInfoPortraitIv) {
    this.rootView = rootView;
    this.birthdayEt = birthdayEt;
    this.changeNameTip = changeNameTip;
    this.constellationTv = constellationTv;
    this.etEducation = etEducation;
    this.etEmotion = etEmotion;
    this.etHeight = etHeight;
    this.etIncome = etIncome;
    this.etProfession = etProfession;
    this.etWeight = etWeight;
    this.interestEt = interestEt;
    this.ivUserInfoBack = ivUserInfoBack;
    this.nicknameTv = nicknameTv;
    this.rlEducation = rlEducation;
    this.rlEmotion = rlEmotion;
    this.rlGender = rlGender;
    this.rlHeight = rlHeight;
    this.rlIncome = rlIncome;
    this.rlProfession = rlProfession;
    this.rlWeight = rlWeight;
    this.signatureEt = signatureEt;
    this.tvGender = tvGender;
    this.tvUserInfoFinish = tvUserInfoFinish;
    this.uiLocateEt = uiLocateEt;
    this.uiLocationEt = uiLocationEt;
    this.userInfoBirthdayRl = userInfoBirthdayRl;
    this.userInfoItemLocate = userInfoItemLocate;
    this.userInfoPortraitIv = userInfoPortraitIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; it is added to parent below only when
    // requested, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_center_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterUserinfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID. If both rl_gender and et_height are absent, the
      // message names et_height, because it is checked first.
      id = R.id.birthday_et;
      TextView birthdayEt = rootView.findViewById(id);
      if (birthdayEt == null) {
        break missingId;
      }

      id = R.id.change_name_tip;
      TextView changeNameTip = rootView.findViewById(id);
      if (changeNameTip == null) {
        break missingId;
      }

      id = R.id.constellation_tv;
      TextView constellationTv = rootView.findViewById(id);
      if (constellationTv == null) {
        break missingId;
      }

      id = R.id.et_education;
      TextView etEducation = rootView.findViewById(id);
      if (etEducation == null) {
        break missingId;
      }

      id = R.id.et_emotion;
      TextView etEmotion = rootView.findViewById(id);
      if (etEmotion == null) {
        break missingId;
      }

      id = R.id.et_height;
      TextView etHeight = rootView.findViewById(id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_income;
      TextView etIncome = rootView.findViewById(id);
      if (etIncome == null) {
        break missingId;
      }

      id = R.id.et_profession;
      TextView etProfession = rootView.findViewById(id);
      if (etProfession == null) {
        break missingId;
      }

      id = R.id.et_weight;
      TextView etWeight = rootView.findViewById(id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.interest_et;
      TextView interestEt = rootView.findViewById(id);
      if (interestEt == null) {
        break missingId;
      }

      id = R.id.iv_user_info_back;
      ImageView ivUserInfoBack = rootView.findViewById(id);
      if (ivUserInfoBack == null) {
        break missingId;
      }

      // Lookup with an implicit cast to EditText. If this ID belongs to another view class, the
      // cast throws here.
      id = R.id.nickname_tv;
      EditText nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.rl_education;
      RelativeLayout rlEducation = rootView.findViewById(id);
      if (rlEducation == null) {
        break missingId;
      }

      id = R.id.rl_emotion;
      RelativeLayout rlEmotion = rootView.findViewById(id);
      if (rlEmotion == null) {
        break missingId;
      }

      id = R.id.rl_gender;
      RelativeLayout rlGender = rootView.findViewById(id);
      if (rlGender == null) {
        break missingId;
      }

      id = R.id.rl_height;
      RelativeLayout rlHeight = rootView.findViewById(id);
      if (rlHeight == null) {
        break missingId;
      }

      id = R.id.rl_income;
      RelativeLayout rlIncome = rootView.findViewById(id);
      if (rlIncome == null) {
        break missingId;
      }

      id = R.id.rl_profession;
      RelativeLayout rlProfession = rootView.findViewById(id);
      if (rlProfession == null) {
        break missingId;
      }

      id = R.id.rl_weight;
      RelativeLayout rlWeight = rootView.findViewById(id);
      if (rlWeight == null) {
        break missingId;
      }

      id = R.id.signature_et;
      EditText signatureEt = rootView.findViewById(id);
      if (signatureEt == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_user_info_finish;
      TextView tvUserInfoFinish = rootView.findViewById(id);
      if (tvUserInfoFinish == null) {
        break missingId;
      }

      id = R.id.ui_locate_et;
      TextView uiLocateEt = rootView.findViewById(id);
      if (uiLocateEt == null) {
        break missingId;
      }

      id = R.id.ui_location_et;
      TextView uiLocationEt = rootView.findViewById(id);
      if (uiLocationEt == null) {
        break missingId;
      }

      id = R.id.user_info_birthday_rl;
      RelativeLayout userInfoBirthdayRl = rootView.findViewById(id);
      if (userInfoBirthdayRl == null) {
        break missingId;
      }

      id = R.id.user_info_item_locate;
      RelativeLayout userInfoItemLocate = rootView.findViewById(id);
      if (userInfoItemLocate == null) {
        break missingId;
      }

      id = R.id.user_info_portrait_iv;
      ImageView userInfoPortraitIv = rootView.findViewById(id);
      if (userInfoPortraitIv == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument is non-null.
      return new ActivityCenterUserinfoBinding((LinearLayout) rootView, birthdayEt, changeNameTip, constellationTv, etEducation, etEmotion, etHeight, etIncome, etProfession, etWeight, interestEt, ivUserInfoBack, nicknameTv, rlEducation, rlEmotion, rlGender, rlHeight, rlIncome, rlProfession, rlWeight, signatureEt, tvGender, tvUserInfoFinish, uiLocateEt, uiLocationEt, userInfoBirthdayRl, userInfoItemLocate, userInfoPortraitIv);
    }
    // Builds the message from the resource name of the last ID tried, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
