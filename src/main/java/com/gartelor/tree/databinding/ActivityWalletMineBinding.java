/*
 * Turns the activity_wallet_mine layout into a typed holder of its root and three child views.
 * Either inflate overload builds the view tree and hands the root to bind. bind looks up each
 * child by ID and throws at the first one it cannot find, so a binding object exists only when all
 * three views were present. Callers then read the public fields instead of calling findViewById
 * themselves.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.qz.video.view.CustomToolBar;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for activity_wallet_mine. Its root must be a LinearLayout that contains the views with IDs custom_tool_bar, magic_indicator, view_pager.
 */
public final class ActivityWalletMineBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolBar customToolBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityWalletMineBinding(@NonNull LinearLayout rootView, @NonNull CustomToolBar customToolBar, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.customToolBar = customToolBar;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityWalletMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the inflated root rather than parent, which bind needs;
    // attaching is then done by hand, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_wallet_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletMineBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing ID; findViewById searches the root
    // itself and all its descendants.
    int id = R.id.custom_tool_bar;
    CustomToolBar customToolBar = rootView.findViewById(id);
    if (customToolBar == null) {
      // getResourceName yields the full package:type/entry name, so a missing pager is reported
      // with a name ending in id/view_pager.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.magic_indicator;
    MagicIndicator magicIndicator = rootView.findViewById(id);
    if (magicIndicator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.view_pager;
    ViewPager2 viewPager = rootView.findViewById(id);
    if (viewPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the given root is not a LinearLayout, which happens only after
    // all three children were found.
    return new ActivityWalletMineBinding((LinearLayout) rootView, customToolBar, magicIndicator, viewPager);
  }
}
