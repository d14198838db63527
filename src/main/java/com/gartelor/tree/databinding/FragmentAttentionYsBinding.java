/*
 * Holds typed references to the views of the fragment_attention_ys layout so callers can skip
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind, and bind
 * can also be called on a tree built elsewhere. bind looks up each required child by id in a fixed
 * order and wraps the included header in its own binding. Only after all of that succeeds does it
 * run the private constructor, so every public field is set and non-null once an instance exists.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.qz.video.view.NoSlideViewPager;
import com.well.model.R;

public final class FragmentAttentionYsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoSlideViewPager attentionPager;

  @NonNull
  public final XTabLayout attentionTab;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout pullAttention;

  /**
   * Binding for the included header rather than the raw view, so its children are reached through
   * this object.
   */
  @NonNull
  public final HeaderAttentionListFootheelsBinding viewTop;

  private FragmentAttentionYsBinding(@NonNull RelativeLayout rootView,
      @NonNull NoSlideViewPager attentionPager, @NonNull XTabLayout attentionTab,
      @NonNull LinearLayout llTab, @NonNull LinearLayout pullAttention,
      @NonNull HeaderAttentionListFootheelsBinding viewTop) {
    this.rootView = rootView;
    this.attentionPager = attentionPager;
    this.attentionTab = attentionTab;
    this.llTab = llTab;
    this.pullAttention = pullAttention;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttentionYsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttentionYsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params to the root, while false keeps the root
    // detached. Attaching happens just below only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_attention_ys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttentionYsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still set to the failed id. For example, if attention_pager is found but attention_tab is
    // not, the message names attention_tab.
    missingId: {
      id = R.id.attention_pager;
      NoSlideViewPager attentionPager = rootView.findViewById(id);
      if (attentionPager == null) {
        break missingId;
      }

      id = R.id.attention_tab;
      XTabLayout attentionTab = rootView.findViewById(id);
      if (attentionTab == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.pull_attention;
      LinearLayout pullAttention = rootView.findViewById(id);
      if (pullAttention == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }
      HeaderAttentionListFootheelsBinding binding_viewTop = HeaderAttentionListFootheelsBinding.bind(viewTop);

      // The layout's root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new FragmentAttentionYsBinding((RelativeLayout) rootView, attentionPager, attentionTab,
          llTab, pullAttention, binding_viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
