/*
 * Binds the thirteen required views of the view_live_status_pay_pre layout to public final fields,
 * with a ConstraintLayout as the root. Callers either inflate the layout, which then calls bind,
 * or hand an existing view to bind. ViewLiveStatusBinding does the second for its included view.
 * Binding is all or nothing: every lookup must succeed before the private constructor runs, so no
 * field is ever null.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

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
import com.lorvedor.sdk.viewlibrary.R;

/**
 * Binding for view_live_status_pay_pre.
 */
public final class ViewLiveStatusPayPreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lepCloseIv;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView payVideoType;

  @NonNull
  public final TextView payLiveECoin;

  @NonNull
  public final TextView myECoinBalance;

  @NonNull
  public final TextView payLiveCashIn;

  @NonNull
  public final TextView livingActionTv;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final LinearLayout llQuanLayout;

  @NonNull
  public final TextView tvQuanNumber;

  @NonNull
  public final TextView quanBalance;

  @NonNull
  public final TextView btnQuanWatch;

  @NonNull
  public final TextView btnShareQuan;

  private ViewLiveStatusPayPreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lepCloseIv, @NonNull ImageView ivHead, @NonNull TextView payVideoType, @NonNull TextView payLiveECoin, @NonNull TextView myECoinBalance, @NonNull TextView payLiveCashIn, @NonNull TextView livingActionTv, @NonNull TextView tvVip, @NonNull LinearLayout llQuanLayout, @NonNull TextView tvQuanNumber, @NonNull TextView quanBalance, @NonNull TextView btnQuanWatch, @NonNull TextView btnShareQuan) {
    this.rootView = rootView;
    this.lepCloseIv = lepCloseIv;
    this.ivHead = ivHead;
    this.payVideoType = payVideoType;
    this.payLiveECoin = payLiveECoin;
    this.myECoinBalance = myECoinBalance;
    this.payLiveCashIn = payLiveCashIn;
    this.livingActionTv = livingActionTv;
    this.tvVip = tvVip;
    this.llQuanLayout = llQuanLayout;
    this.tvQuanNumber = tvQuanNumber;
    this.quanBalance = quanBalance;
    this.btnQuanWatch = btnQuanWatch;
    this.btnShareQuan = btnShareQuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveStatusPayPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveStatusPayPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, and parent only supplies layout parameters. addView on the
    // next lines attaches it when asked, which needs a non-null parent; with attachToParent true
    // and a null parent it throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_live_status_pay_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveStatusPayPreBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run in a fixed order and stop at the first miss. For example, if both
    // tv_vip and btn_share_quan are absent, the loop breaks at tv_vip, the eighth check, and only
    // tv_vip is reported. The remaining views are never looked up.
    missingId: {
      id = R.id.lep_close_iv;
      // findViewById searches the root and its descendants. Assigning the result to a typed local
      // throws ClassCastException if the view with this ID has another class, so changing a
      // widget's class in the layout means changing it here too.
      ImageView lepCloseIv = rootView.findViewById(id);
      if (lepCloseIv == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.pay_video_type;
      TextView payVideoType = rootView.findViewById(id);
      if (payVideoType == null) {
        break missingId;
      }

      id = R.id.pay_live_e_coin;
      TextView payLiveECoin = rootView.findViewById(id);
      if (payLiveECoin == null) {
        break missingId;
      }

      id = R.id.my_e_coin_balance;
      TextView myECoinBalance = rootView.findViewById(id);
      if (myECoinBalance == null) {
        break missingId;
      }

      id = R.id.pay_live_cash_in;
      TextView payLiveCashIn = rootView.findViewById(id);
      if (payLiveCashIn == null) {
        break missingId;
      }

      id = R.id.living_action_tv;
      TextView livingActionTv = rootView.findViewById(id);
      if (livingActionTv == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.ll_quan_layout;
      LinearLayout llQuanLayout = rootView.findViewById(id);
      if (llQuanLayout == null) {
        break missingId;
      }

      id = R.id.tv_quan_number;
      TextView tvQuanNumber = rootView.findViewById(id);
      if (tvQuanNumber == null) {
        break missingId;
      }

      id = R.id.quan_balance;
      TextView quanBalance = rootView.findViewById(id);
      if (quanBalance == null) {
        break missingId;
      }

      id = R.id.btn_quan_watch;
      TextView btnQuanWatch = rootView.findViewById(id);
      if (btnQuanWatch == null) {
        break missingId;
      }

      id = R.id.btn_share_quan;
      TextView btnShareQuan = rootView.findViewById(id);
      if (btnShareQuan == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This matters when bind is
      // called on an included view rather than through inflate.
      return new ViewLiveStatusPayPreBinding((ConstraintLayout) rootView, lepCloseIv, ivHead, payVideoType, payLiveECoin, myECoinBalance, payLiveCashIn, livingActionTv, tvVip, llQuanLayout, tvQuanNumber, quanBalance, btnQuanWatch, btnShareQuan);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
