/*
 * Gives typed access to the fragment_cycle layout, whose root is itself the SmartRefreshLayout
 * exposed as refreshView. bind first builds the nested header binding from the view with ID
 * header, then fetches three more views through find. find throws a NullPointerException naming
 * the first missing ID.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.well.model.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_cycle: the refreshable cycle page, its header, the follow / recommend tabs and their pager.
 */
public final class FragmentCycleBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final HeaderCycleBinding header;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCycleBinding(@NonNull SmartRefreshLayout rootView, @NonNull HeaderCycleBinding header,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView ivMode, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    // refreshView and rootView are the same object, so getRoot and refreshView return one view.
    this.refreshView = rootView;
    this.header = header;
    this.magicIndicator = magicIndicator;
    this.ivMode = ivMode;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCycleBinding bind(@NonNull View rootView) {
    HeaderCycleBinding header = HeaderCycleBinding.bind(find(rootView, R.id.header));
    MagicIndicator magicIndicator = find(rootView, R.id.magic_indicator);
    ImageView ivMode = find(rootView, R.id.iv_mode);
    ViewPager2 viewPager = find(rootView, R.id.view_pager);
    // The root is cast last, so a root that is not a SmartRefreshLayout throws ClassCastException
    // only after all lookups succeed.
    return new FragmentCycleBinding((SmartRefreshLayout) rootView, header, magicIndicator, ivMode, viewPager);
  }

  /**
   * V is inferred from the variable the result is assigned to, and the type is checked at that
   * assignment, so a view of another class fails in bind with ClassCastException rather than
   * inside find.
   */
  private static <V extends View> V find(View rootView, int id) {
    V view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
