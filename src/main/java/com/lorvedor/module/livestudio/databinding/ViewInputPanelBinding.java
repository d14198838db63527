/*
 * Gives typed access to the thirteen views of the input panel layout, read from com.well.model.R.
 * inflate builds the tree from that layout and passes the root to bind. bind looks up each view in
 * a fixed order and returns the binding only when all were found, otherwise it throws naming the
 * first missing ID. The radio buttons, editor, send button, lists and emoji area are all found
 * from the root independently, not through their containers.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.well.model.R;

/**
 * Binding for view_input_panel.
 */
public final class ViewInputPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById also matches the view it is called on, so if the layout's root itself carries
   * view_root, this field and rootView are the same view.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  @NonNull
  public final FrameLayout kpSwitchFsPanelFrameLayout;

  @NonNull
  public final RadioGroup radioGroupChannel;

  /**
   * Looked up from the root, not from radioGroupChannel, so the check only proves the ID exists
   * somewhere in the tree.
   */
  @NonNull
  public final RadioButton rbPublic;

  @NonNull
  public final RadioButton rbWorld;

  @NonNull
  public final EditText etEditor;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout clEmoji;

  @NonNull
  public final RecyclerView recyclerViewEmoji;

  @NonNull
  public final ImageView ivDelete;

  private ViewInputPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout viewRoot, @NonNull FrameLayout kpSwitchFsPanelFrameLayout, @NonNull RadioGroup radioGroupChannel, @NonNull RadioButton rbPublic, @NonNull RadioButton rbWorld, @NonNull EditText etEditor, @NonNull ImageView ivSwitch, @NonNull Button btnSend, @NonNull ScrollView scrollView, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout clEmoji, @NonNull RecyclerView recyclerViewEmoji, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.viewRoot = viewRoot;
    this.kpSwitchFsPanelFrameLayout = kpSwitchFsPanelFrameLayout;
    this.radioGroupChannel = radioGroupChannel;
    this.rbPublic = rbPublic;
    this.rbWorld = rbWorld;
    this.etEditor = etEditor;
    this.ivSwitch = ivSwitch;
    this.btnSend = btnSend;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.clEmoji = clEmoji;
    this.recyclerViewEmoji = recyclerViewEmoji;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes have nothing to apply to until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams here; the add happens below, and attachToParent true
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_input_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputPanelBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id on the ID that failed, skipping every later lookup.
    missingId: {
      id = R.id.view_root;
      // The generic findViewById casts on assignment, so a view with this ID but another class
      // throws ClassCastException rather than the missing-view error.
      ConstraintLayout viewRoot = rootView.findViewById(id);
      if (viewRoot == null) {
        break missingId;
      }

      id = R.id.kp_switch_fs_panel_frame_layout;
      FrameLayout kpSwitchFsPanelFrameLayout = rootView.findViewById(id);
      if (kpSwitchFsPanelFrameLayout == null) {
        break missingId;
      }

      id = R.id.radio_group_channel;
      RadioGroup radioGroupChannel = rootView.findViewById(id);
      if (radioGroupChannel == null) {
        break missingId;
      }

      id = R.id.rb_public;
      RadioButton rbPublic = rootView.findViewById(id);
      if (rbPublic == null) {
        break missingId;
      }

      id = R.id.rb_world;
      RadioButton rbWorld = rootView.findViewById(id);
      if (rbWorld == null) {
        break missingId;
      }

      id = R.id.et_editor;
      EditText etEditor = rootView.findViewById(id);
      if (etEditor == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cl_emoji;
      ConstraintLayout clEmoji = rootView.findViewById(id);
      if (clEmoji == null) {
        break missingId;
      }

      id = R.id.recycler_view_emoji;
      RecyclerView recyclerViewEmoji = rootView.findViewById(id);
      if (recyclerViewEmoji == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws.
      return new ViewInputPanelBinding((ConstraintLayout) rootView, viewRoot, kpSwitchFsPanelFrameLayout, radioGroupChannel, rbPublic, rbWorld, etEditor, ivSwitch, btnSend, scrollView, recyclerView, clEmoji, recyclerViewEmoji, ivDelete);
    }
    // With both cl_emoji and iv_delete absent, only cl_emoji is reported, since lookups stop at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
