/*
 * Binds the cycle home layout, whose root is a SmartRefreshLayout that also serves as the
 * refreshView field. Under it sit an app bar with a collapsing toolbar, a header that is an
 * included layout bound by HeaderCycleHomeBinding, a bar with back, mode and publish images, a
 * notice row, a MagicIndicator and a ViewPager2. Both inflate overloads inflate
 * activity_cycle_home and pass the root to bind. bind checks each ID in turn and throws naming the
 * first one it cannot find.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.ui.cycle.IdRes2;
import res.ui.cycle.LayoutRes2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCycleHomeBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding for the included header rather than a raw view, so header children are
   * reached through this object.
   */
  @NonNull
  public final HeaderCycleHomeBinding header;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final ConstraintLayout llBar;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Refers to the same object as rootView, so getRoot() and this field return one and the same
   * view.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityCycleHomeBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull HeaderCycleHomeBinding header,
      @NonNull ImageView ivBack, @NonNull ImageView ivMode, @NonNull ImageView ivPublish,
      @NonNull ConstraintLayout llBar, @NonNull LinearLayout llNotice,
      @NonNull MagicIndicator magicIndicator, @NonNull SmartRefreshLayout refreshView,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvNotice,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.header = header;
    this.ivBack = ivBack;
    this.ivMode = ivMode;
    this.ivPublish = ivPublish;
    this.llBar = llBar;
    this.llNotice = llNotice;
    this.magicIndicator = magicIndicator;
    this.refreshView = refreshView;
    this.toolbarLayout = toolbarLayout;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCycleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added to it after inflation;
   * with false the parent only shapes layout parameters.
   */
  @NonNull
  public static ActivityCycleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_cycle_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleHomeBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break always reports the first absent view in the
    // lookup order.
    missingId: {
      id = IdRes2.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = IdRes2.header;
      // The header is found as a plain View and must exist before it is handed to
      // HeaderCycleHomeBinding.bind. That nested bind runs before the remaining lookups, so
      // whatever it does with the header happens before iv_back and later views are checked.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      HeaderCycleHomeBinding binding_header = HeaderCycleHomeBinding.bind(header);

      id = IdRes2.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdRes2.iv_mode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = IdRes2.iv_publish;
      ImageView ivPublish = rootView.findViewById(id);
      if (ivPublish == null) {
        break missingId;
      }

      id = IdRes2.ll_bar;
      ConstraintLayout llBar = rootView.findViewById(id);
      if (llBar == null) {
        break missingId;
      }

      id = IdRes2.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = IdRes2.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root layout itself serves as the refresh view.
      SmartRefreshLayout refreshView = (SmartRefreshLayout) rootView;

      // Between the cast above and this assignment no break can occur, so id never reports
      // magic_indicator for the root cast.
      id = IdRes2.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = IdRes2.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = IdRes2.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes2.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once, already cast, as refreshView; both
      // casts need the root to be a SmartRefreshLayout.
      return new ActivityCycleHomeBinding((SmartRefreshLayout) rootView, appBar, binding_header,
          ivBack, ivMode, ivPublish, llBar, llNotice, magicIndicator, refreshView, toolbarLayout,
          tvNotice, tvTitle, viewPager);
    }
    // Converts the numeric ID to its resource name so the exception message names the view, such
    // as one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
