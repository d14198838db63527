/*
 * Wraps the fragment_wallet_diamond view tree in a binding that holds its root and the single
 * TextView tv_diamond; inflate creates the tree and passes the new root to bind, which checks that
 * one child.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for fragment_wallet_diamond. Its root must be a LinearLayout that contains the view with ID tv_diamond.
 */
public final class FragmentWalletDiamondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDiamond;

  private FragmentWalletDiamondBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDiamond) {
    this.rootView = rootView;
    this.tvDiamond = tvDiamond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached through addView when requested,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_wallet_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletDiamondBinding bind(@NonNull View rootView) {
    // The only required lookup; on failure the NullPointerException carries the full resource
    // name, e.g. one ending in id/tv_diamond.
    int id = R.id.tv_diamond;
    TextView tvDiamond = rootView.findViewById(id);
    if (tvDiamond == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException when rootView is not a LinearLayout.
    return new FragmentWalletDiamondBinding((LinearLayout) rootView, tvDiamond);
  }
}
