/*
 * Binds the fragment_wallet_coin layout to a typed holder of its LinearLayout root and seven child
 * views, six TextViews and one RecyclerView. Each inflate overload produces the view tree and
 * passes its root to bind. bind checks the IDs one after another, throws at the first one absent,
 * and only then constructs the binding through the private constructor.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for fragment_wallet_coin. Its root must be a LinearLayout that contains the views with IDs cash_in_ecoin, pay_wx, pay_zfb, rv_price, tv_confirm, tv_history, tv_tip.
 */
public final class FragmentWalletCoinBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashInEcoin;

  @NonNull
  public final TextView payWx;

  @NonNull
  public final TextView payZfb;

  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only from bind, after all seven lookups have returned non-null views.
   */
  private FragmentWalletCoinBinding(@NonNull LinearLayout rootView, @NonNull TextView cashInEcoin, @NonNull TextView payWx, @NonNull TextView payZfb, @NonNull RecyclerView rvPrice, @NonNull TextView tvConfirm, @NonNull TextView tvHistory, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.cashInEcoin = cashInEcoin;
    this.payWx = payWx;
    this.payZfb = payZfb;
    this.rvPrice = rvPrice;
    this.tvConfirm = tvConfirm;
    this.tvHistory = tvHistory;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; the root has no container layout params until
   * it is added somewhere.
   */
  @NonNull
  public static FragmentWalletCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params matching
    // parent while returning the root itself, which bind needs; attachToParent true then adds it
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_wallet_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletCoinBinding bind(@NonNull View rootView) {
    // id is reused for every lookup so each failure branch reports the ID just tried; findViewById
    // searches the root and its whole subtree and returns the first match.
    int id = R.id.cash_in_ecoin;
    TextView cashInEcoin = rootView.findViewById(id);
    if (cashInEcoin == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.pay_wx;
    TextView payWx = rootView.findViewById(id);
    if (payWx == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.pay_zfb;
    TextView payZfb = rootView.findViewById(id);
    if (payZfb == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // bind only locates the RecyclerView and sets no adapter or layout manager on it.
    id = R.id.rv_price;
    RecyclerView rvPrice = rootView.findViewById(id);
    if (rvPrice == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_confirm;
    TextView tvConfirm = rootView.findViewById(id);
    if (tvConfirm == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_history;
    TextView tvHistory = rootView.findViewById(id);
    if (tvHistory == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    id = R.id.tv_tip;
    TextView tvTip = rootView.findViewById(id);
    if (tvTip == null) {
      // Example: without tv_tip, the first six lookups pass and this throw reports the name ending
      // in id/tv_tip.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast fails with ClassCastException when the bound view is not a LinearLayout, after all
    // children were found.
    return new FragmentWalletCoinBinding((LinearLayout) rootView, cashInEcoin, payWx, payZfb, rvPrice, tvConfirm, tvHistory, tvTip);
  }
}
