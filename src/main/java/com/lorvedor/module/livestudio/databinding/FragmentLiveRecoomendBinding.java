/*
 * Gives typed access to the four views of the recommend layout: a Guideline, a SmartRefreshLayout,
 * a RecyclerView and a TextView. The inflate overloads inflate
 * LiveStudioLayouts.fragment_live_recoomend and hand its root to bind. bind checks each id in turn
 * and constructs the instance only when all four are found, which keeps every field non-null.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvedor.module.livestudio.LiveStudioIds;
import com.lorvedor.module.livestudio.LiveStudioLayouts;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLiveRecoomendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other ConstraintLayout children and has no visible content. It is
   * still required, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvTip;

  private FragmentLiveRecoomendBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvRecommend, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.refreshLayout = refreshLayout;
    this.rvRecommend = rvRecommend;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRecoomendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRecoomendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. Attaching happens below, and only
    // when attachToParent is true, in which case the parent must be non-null.
    View root = inflater.inflate(LiveStudioLayouts.fragment_live_recoomend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRecoomendBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The checks go guide_line, refresh_layout, rv_recommend, tv_tip. For example, with
      // refresh_layout and tv_tip both missing, the exception names refresh_layout.
      id = LiveStudioIds.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = LiveStudioIds.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = LiveStudioIds.rv_recommend;
      RecyclerView rvRecommend = rootView.findViewById(id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = LiveStudioIds.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast to ConstraintLayout accepts its subclasses. A root of any other class throws
      // ClassCastException here, after the four lookups have already passed.
      return new FragmentLiveRecoomendBinding((ConstraintLayout) rootView, guideLine, refreshLayout,
          rvRecommend, tvTip);
    }
    // id still holds the constant of the first lookup that returned null, and getResourceName
    // turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
