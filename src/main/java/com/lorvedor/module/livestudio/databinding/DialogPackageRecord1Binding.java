/*
 * Binds the package record dialog, a FrameLayout-rooted layout, so that its four child views are
 * available as fields. inflate creates the tree and passes the root to bind. bind checks the four
 * IDs in order and throws a NullPointerException naming the first one absent.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lorvedor.module.livestudio.R;

/**
 * Binding for dialog_package_record1: its root and the views cl_root, iv_back, tab_layout, view_pager2.
 */
public final class DialogPackageRecord1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBack;

  /**
   * TabLayout from the Material components library; the binding only holds it and does not connect
   * it to viewPager2.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * AndroidX ViewPager2; setting an adapter or linking it to tabLayout is left to the caller.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  private DialogPackageRecord1Binding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBack, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackageRecord1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackageRecord1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_package_record1, parent, false);
    // parent must not be null here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackageRecord1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, so clRoot, being a ConstraintLayout, is always a
      // separate view found beneath the root and never the root itself.
      return new DialogPackageRecord1Binding((FrameLayout) rootView, clRoot, ivBack, tabLayout, viewPager2);
    }
    // Names the ID that broke out of the block, for example package:id/tab_layout, in the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

