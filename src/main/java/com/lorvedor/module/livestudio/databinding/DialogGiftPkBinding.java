/*
 * Holds the views of the PK gift dialog layout as typed fields. inflate builds the view tree, and
 * bind looks up seven required views beneath its root. bind then returns a binding holding them,
 * or throws naming the first ID it could not find. The root must be a ConstraintLayout, because
 * bind casts it to that type.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;
import com.lorvedor.module.livestudio.dialog.gift.PKGiftTipPop;

/**
 * Binding for dialog_gift_pk.
 */
public final class DialogGiftPkBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * A custom PKGiftTipPop type, so bind's assignment throws ClassCastException if the view under
   * view_gift is of another class.
   */
  @NonNull
  public final PKGiftTipPop viewGift;

  @NonNull
  public final FrameLayout flGiftView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDiamonds;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final TextView btnConfirm;

  private DialogGiftPkBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull PKGiftTipPop viewGift, @NonNull FrameLayout flGiftView, @NonNull TextView tvBalance, @NonNull TextView tvDiamonds, @NonNull TextView btnRecharge, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.viewGift = viewGift;
    this.flGiftView = flGiftView;
    this.tvBalance = tvBalance;
    this.tvDiamonds = tvDiamonds;
    this.btnRecharge = btnRecharge;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the inflater returns the layout's own root rather than the parent, which bind
    // needs; attaching is done by addView below.
    View root = inflater.inflate(R.layout.dialog_gift_pk, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftPkBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the ID that failed and the
    // code after the block can name it.
    int id;
    // Any lookup that finds nothing breaks out of this block, so the return is reached only when
    // all seven views exist; lookups run in field order, so with tv_balance and btn_confirm both
    // missing only tv_balance is reported.
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.view_gift;
      PKGiftTipPop viewGift = rootView.findViewById(id);
      if (viewGift == null) {
        break missingId;
      }

      id = R.id.fl_gift_view;
      FrameLayout flGiftView = rootView.findViewById(id);
      if (flGiftView == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_diamonds;
      TextView tvDiamonds = rootView.findViewById(id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      TextView btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for a root of any
      // other type, even after every lookup has succeeded.
      return new DialogGiftPkBinding((ConstraintLayout) rootView, clRoot, viewGift, flGiftView, tvBalance, tvDiamonds, btnRecharge, btnConfirm);
    }
    // getResourceName turns the failed ID into its full name, for example package:id/tv_balance,
    // which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
