/*
 * Holds typed references to the eleven child views of the fragment_base_main1 layout, whose root
 * is a ConstraintLayout. Either inflate overload builds the tree and passes it to bind, and bind
 * can also be called on a tree inflated elsewhere. bind resolves the children one at a time in a
 * fixed order and builds the object only once all are found, so each public field is non-null for
 * the life of the instance. The binding only holds references; it sets no listeners, text or state
 * on the views.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.qz.video.view.LayoutAutoSignSuccessHintView;
import com.well.model.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentBaseMain1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homePageHead;

  @NonNull
  public final LinearLayout homePageTitleBkgRl;

  @NonNull
  public final AppCompatImageView ivHomeSearch;

  @NonNull
  public final AppCompatImageView ivNotice;

  @NonNull
  public final LayoutAutoSignSuccessHintView layoutAutoSignSuccess;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final FrameLayout magicIndicatorLayout;

  @NonNull
  public final ImageView msgView;

  @NonNull
  public final ViewPager2 personPager;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final TextView tvCount;

  private FragmentBaseMain1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homePageHead, @NonNull LinearLayout homePageTitleBkgRl,
      @NonNull AppCompatImageView ivHomeSearch, @NonNull AppCompatImageView ivNotice,
      @NonNull LayoutAutoSignSuccessHintView layoutAutoSignSuccess,
      @NonNull MagicIndicator magicIndicator, @NonNull FrameLayout magicIndicatorLayout,
      @NonNull ImageView msgView, @NonNull ViewPager2 personPager,
      @NonNull LinearLayout searchView, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.homePageHead = homePageHead;
    this.homePageTitleBkgRl = homePageTitleBkgRl;
    this.ivHomeSearch = ivHomeSearch;
    this.ivNotice = ivNotice;
    this.layoutAutoSignSuccess = layoutAutoSignSuccess;
    this.magicIndicator = magicIndicator;
    this.magicIndicatorLayout = magicIndicatorLayout;
    this.msgView = msgView;
    this.personPager = personPager;
    this.searchView = searchView;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseMain1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not applied by a
    // container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseMain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here only supplies layout params, because attaching is left to the explicit
    // addView below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_base_main1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseMain1Binding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups stop at the first miss. If home_page_head and home_page_title_bkg_rl are found but
    // iv_home_search is not, the break skips all later ids, and the thrown message names
    // iv_home_search.
    missingId: {
      id = R.id.home_page_head;
      ConstraintLayout homePageHead = rootView.findViewById(id);
      if (homePageHead == null) {
        break missingId;
      }

      id = R.id.home_page_title_bkg_rl;
      LinearLayout homePageTitleBkgRl = rootView.findViewById(id);
      if (homePageTitleBkgRl == null) {
        break missingId;
      }

      id = R.id.iv_home_search;
      AppCompatImageView ivHomeSearch = rootView.findViewById(id);
      if (ivHomeSearch == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      AppCompatImageView ivNotice = rootView.findViewById(id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.layout_auto_sign_success;
      // The result of findViewById is typed by this assignment. If the view with this id is of
      // some other class, a ClassCastException is thrown here rather than taking the null path.
      LayoutAutoSignSuccessHintView layoutAutoSignSuccess = rootView.findViewById(id);
      if (layoutAutoSignSuccess == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.magic_indicator_layout;
      FrameLayout magicIndicatorLayout = rootView.findViewById(id);
      if (magicIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.msg_view;
      ImageView msgView = rootView.findViewById(id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.person_pager;
      ViewPager2 personPager = rootView.findViewById(id);
      if (personPager == null) {
        break missingId;
      }

      id = R.id.search_view;
      LinearLayout searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new FragmentBaseMain1Binding((ConstraintLayout) rootView, homePageHead,
          homePageTitleBkgRl, ivHomeSearch, ivNotice, layoutAutoSignSuccess, magicIndicator,
          magicIndicatorLayout, msgView, personPager, searchView, tvCount);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
