/*
 * Maps the capture-bind-account layout to typed fields: a tool bar, and three LinearLayout groups
 * together with the text, input, image and button-like views found in them. inflate creates the
 * tree without attaching it to a parent, adds it to the parent only when asked, and then calls
 * bind. bind resolves thirteen IDs one after another and either returns a complete binding or
 * throws, naming the first missing ID. Nothing is stored apart from these final view references,
 * so a binding reflects the single tree it was made from.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qz.video.view.CustomToolBar;
import com.well.model.R;

/**
 * Binding for activity_capture_bind_account: the tool bar, and the description, bind and bound groups with their views.
 */
public final class ActivityCaptureBindAccountBinding implements ViewBinding {
  /**
   * Root of the bound tree. The cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolBar toolBar;

  /**
   * One of three LinearLayout groups. bind checks only that they exist and have this type, not how
   * they are nested.
   */
  @NonNull
  public final LinearLayout groupDesc;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoBind;

  @NonNull
  public final LinearLayout groupBind;

  /**
   * Along with etPwd, the only EditText fields; a plain TextView under either ID fails in bind
   * with ClassCastException.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final LinearLayout groupBinded;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvBindChange;

  /**
   * Private, so instances come only from bind, which ensures none of the thirteen view arguments
   * is null.
   */
  private ActivityCaptureBindAccountBinding(@NonNull LinearLayout rootView, @NonNull CustomToolBar toolBar, @NonNull LinearLayout groupDesc, @NonNull TextView tvContent, @NonNull TextView tvGoBind, @NonNull LinearLayout groupBind, @NonNull EditText etPhone, @NonNull EditText etPwd, @NonNull TextView tvBind, @NonNull LinearLayout groupBinded, @NonNull ImageView ivAvatar, @NonNull TextView tvUsername, @NonNull TextView tvUserId, @NonNull TextView tvBindChange) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.groupDesc = groupDesc;
    this.tvContent = tvContent;
    this.tvGoBind = tvGoBind;
    this.groupBind = groupBind;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.tvBind = tvBind;
    this.groupBinded = groupBinded;
    this.ivAvatar = ivAvatar;
    this.tvUsername = tvUsername;
    this.tvUserId = tvUserId;
    this.tvBindChange = tvBindChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are ignored when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for correct layout params but never attaches during inflation;
    // attaching is left to the check below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_capture_bind_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBindAccountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Checked first, so a missing tool_bar is reported even when other views are also absent.
      id = R.id.tool_bar;
      CustomToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // findViewById searches the whole tree under rootView, so views inside the three groups are
      // found directly from the root.
      id = R.id.group_desc;
      LinearLayout groupDesc = rootView.findViewById(id);
      if (groupDesc == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_go_bind;
      TextView tvGoBind = rootView.findViewById(id);
      if (tvGoBind == null) {
        break missingId;
      }

      id = R.id.group_bind;
      LinearLayout groupBind = rootView.findViewById(id);
      if (groupBind == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      // A layout that has group_bind but lacks group_binded still fails here. Every group is
      // required, not just one of them.
      id = R.id.group_binded;
      LinearLayout groupBinded = rootView.findViewById(id);
      if (groupBinded == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_bind_change;
      TextView tvBindChange = rootView.findViewById(id);
      if (tvBindChange == null) {
        break missingId;
      }

      // The LinearLayout cast runs only on this success path, so missing views are reported before
      // a wrong root type.
      return new ActivityCaptureBindAccountBinding((LinearLayout) rootView, toolBar, groupDesc, tvContent, tvGoBind, groupBind, etPhone, etPwd, tvBind, groupBinded, ivAvatar, tvUsername, tvUserId, tvBindChange);
    }
    // Turns the failed ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
