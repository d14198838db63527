/*
 * Binds live_studio_fragment_anchor_fans, a layout rooted at a LinearLayout, and exposes nine
 * child views including a PileLayout and a SmartRefreshLayout. The inflate overloads build the
 * tree from the livestudio module's resources, optionally attach it, and always finish in bind.
 * bind resolves the nine IDs in declaration order. It either returns a binding holding all of them
 * or throws NullPointerException naming the first missing ID, so it never returns a binding with a
 * null field.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;
import com.lorvedor.module.livestudio.view.PileLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for live_studio_fragment_anchor_fans: its root and the views ic_anchor_logo, ic_fans_level, tv_fans_group_name, tv_month_exp, tv_month_rank, tv_fans_member, guard_list, fans_list_image, smart_refresh_layout.
 */
public final class LiveStudioFragmentAnchorFansBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icAnchorLogo;

  @NonNull
  public final ImageView icFansLevel;

  @NonNull
  public final TextView tvFansGroupName;

  @NonNull
  public final TextView tvMonthExp;

  @NonNull
  public final TextView tvMonthRank;

  @NonNull
  public final TextView tvFansMember;

  /**
   * guardList is a PileLayout, so the guard_list view must be that class or a subclass; this
   * binding only holds the reference.
   */
  @NonNull
  public final PileLayout guardList;

  @NonNull
  public final ImageView fansListImage;

  /**
   * Found by the last lookup, smart_refresh_layout, so it is checked only after all eight earlier
   * views exist.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private LiveStudioFragmentAnchorFansBinding(@NonNull LinearLayout rootView, @NonNull ImageView icAnchorLogo, @NonNull ImageView icFansLevel, @NonNull TextView tvFansGroupName, @NonNull TextView tvMonthExp, @NonNull TextView tvMonthRank, @NonNull TextView tvFansMember, @NonNull PileLayout guardList, @NonNull ImageView fansListImage, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.icAnchorLogo = icAnchorLogo;
    this.icFansLevel = icFansLevel;
    this.tvFansGroupName = tvFansGroupName;
    this.tvMonthExp = tvMonthExp;
    this.tvMonthRank = tvMonthRank;
    this.tvFansMember = tvFansMember;
    this.guardList = guardList;
    this.fansListImage = fansListImage;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStudioFragmentAnchorFansBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStudioFragmentAnchorFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the attach happens in the branch below.
    View root = inflater.inflate(R.layout.live_studio_fragment_anchor_fans, parent, false);
    if (attachToParent) {
      // Calling addView on a null parent throws, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStudioFragmentAnchorFansBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // First lookup: if ic_anchor_logo is absent, id still equals R.id.ic_anchor_logo at the
      // break, and the message names it.
      id = R.id.ic_anchor_logo;
      ImageView icAnchorLogo = rootView.findViewById(id);
      if (icAnchorLogo == null) {
        break missingId;
      }

      id = R.id.ic_fans_level;
      ImageView icFansLevel = rootView.findViewById(id);
      if (icFansLevel == null) {
        break missingId;
      }

      id = R.id.tv_fans_group_name;
      TextView tvFansGroupName = rootView.findViewById(id);
      if (tvFansGroupName == null) {
        break missingId;
      }

      id = R.id.tv_month_exp;
      TextView tvMonthExp = rootView.findViewById(id);
      if (tvMonthExp == null) {
        break missingId;
      }

      id = R.id.tv_month_rank;
      TextView tvMonthRank = rootView.findViewById(id);
      if (tvMonthRank == null) {
        break missingId;
      }

      id = R.id.tv_fans_member;
      TextView tvFansMember = rootView.findViewById(id);
      if (tvFansMember == null) {
        break missingId;
      }

      id = R.id.guard_list;
      PileLayout guardList = rootView.findViewById(id);
      if (guardList == null) {
        break missingId;
      }

      id = R.id.fans_list_image;
      ImageView fansListImage = rootView.findViewById(id);
      if (fansListImage == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // This cast runs only after all nine views were found, and it throws ClassCastException if
      // the root is not a LinearLayout.
      return new LiveStudioFragmentAnchorFansBinding((LinearLayout) rootView, icAnchorLogo, icFansLevel, tvFansGroupName, tvMonthExp, tvMonthRank, tvFansMember, guardList, fansListImage, smartRefreshLayout);
    }
    // getResourceName maps the stored id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
