/*
 * Gives typed access to the login layout's background frame, animation view, logo text, line view
 * and title. inflate creates the tree unattached and optionally adds it to a parent before calling
 * bind, and bind either returns a complete binding or throws, naming the first ID it could not
 * find. Only view references are held, all final and set once by the private constructor.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for activity_login. Its root must be a FrameLayout that contains the views with IDs fl_bg, view_animation, login_logo_tv, view_login_line, tv_login_title.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBg;

  /**
   * Typed as plain View, so bind accepts any view class under view_animation; callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View viewAnimation;

  @NonNull
  public final TextView loginLogoTv;

  /**
   * Also a plain View, so any class under view_login_line passes bind.
   */
  @NonNull
  public final View viewLoginLine;

  @NonNull
  public final TextView tvLoginTitle;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBg, @NonNull View viewAnimation, @NonNull TextView loginLogoTv, @NonNull View viewLoginLine, @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.viewAnimation = viewAnimation;
    this.loginLogoTv = loginLogoTv;
    this.viewLoginLine = viewLoginLine;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies matching layout params, but attaching happens only below when
    // requested; attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookups follow the order of IDs in the class comment, so the first one missing from that
      // list is reported.
      id = R.id.fl_bg;
      FrameLayout flBg = rootView.findViewById(id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.view_animation;
      View viewAnimation = rootView.findViewById(id);
      if (viewAnimation == null) {
        break missingId;
      }

      id = R.id.login_logo_tv;
      TextView loginLogoTv = rootView.findViewById(id);
      if (loginLogoTv == null) {
        break missingId;
      }

      id = R.id.view_login_line;
      View viewLoginLine = rootView.findViewById(id);
      if (viewLoginLine == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all lookups, so a layout missing a view fails with
      // NullPointerException even if its root is also of the wrong type.
      return new ActivityLoginBinding((FrameLayout) rootView, flBg, viewAnimation, loginLogoTv, viewLoginLine, tvLoginTitle);
    }
    // Resolves the failed ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
