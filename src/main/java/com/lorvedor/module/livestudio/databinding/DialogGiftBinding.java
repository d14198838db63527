/*
 * View binding for the gift dialog. inflate creates dialog_gift and passes its root to bind, which
 * looks up fifteen child views in field order and hands them, with the root, to the private
 * constructor. Besides plain image and text views, it binds the custom graffiti, gift panel and
 * count views. It also binds two ConstraintLayout Group helpers, which control the visibility of
 * the views they reference. The root must be a ConstraintLayout, and the first missing ID ends
 * binding with a NullPointerException that names it.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;
import com.lorvedor.module.livestudio.view.gift.GiftCountView;
import com.lorvedor.module.livestudio.view.gift.GiftGraffitiView;
import com.lorvedor.module.livestudio.view.gift.GiftPanelView;

/**
 * Binding for dialog_gift: its root and the views cl_root, graffiti_view, gift_view, iv_recharge_hint, tv_open_noble, tv_balance, tv_diamonds, tv_package_record, btn_recharge, count_view, btn_confirm, btn_give, btn_use, group_gift, group_package.
 */
public final class DialogGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.cl_root. It is the root only if the root itself carries that ID, because
   * findViewById checks the view it is called on first.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final GiftGraffitiView graffitiView;

  @NonNull
  public final GiftPanelView giftView;

  @NonNull
  public final ImageView ivRechargeHint;

  @NonNull
  public final TextView tvOpenNoble;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDiamonds;

  @NonNull
  public final TextView tvPackageRecord;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final GiftCountView countView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnGive;

  @NonNull
  public final TextView btnUse;

  /**
   * A Group is a ConstraintLayout helper that draws nothing of its own; changing its visibility
   * changes that of every view it references.
   */
  @NonNull
  public final Group groupGift;

  @NonNull
  public final Group groupPackage;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private DialogGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull GiftGraffitiView graffitiView, @NonNull GiftPanelView giftView, @NonNull ImageView ivRechargeHint, @NonNull TextView tvOpenNoble, @NonNull TextView tvBalance, @NonNull TextView tvDiamonds, @NonNull TextView tvPackageRecord, @NonNull TextView btnRecharge, @NonNull GiftCountView countView, @NonNull TextView btnConfirm, @NonNull TextView btnGive, @NonNull TextView btnUse, @NonNull Group groupGift, @NonNull Group groupPackage) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.graffitiView = graffitiView;
    this.giftView = giftView;
    this.ivRechargeHint = ivRechargeHint;
    this.tvOpenNoble = tvOpenNoble;
    this.tvBalance = tvBalance;
    this.tvDiamonds = tvDiamonds;
    this.tvPackageRecord = tvPackageRecord;
    this.btnRecharge = btnRecharge;
    this.countView = countView;
    this.btnConfirm = btnConfirm;
    this.btnGive = btnGive;
    this.btnUse = btnUse;
    this.groupGift = groupGift;
    this.groupPackage = groupPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself; with true, inflate would return parent,
    // which bind must not receive.
    View root = inflater.inflate(R.layout.dialog_gift, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.cl_root;
      // This is the first lookup. findViewById searches the root and all its descendants depth
      // first and returns the first match.
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.graffiti_view;
      GiftGraffitiView graffitiView = rootView.findViewById(id);
      if (graffitiView == null) {
        break missingId;
      }

      id = R.id.gift_view;
      GiftPanelView giftView = rootView.findViewById(id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.iv_recharge_hint;
      ImageView ivRechargeHint = rootView.findViewById(id);
      if (ivRechargeHint == null) {
        break missingId;
      }

      id = R.id.tv_open_noble;
      TextView tvOpenNoble = rootView.findViewById(id);
      if (tvOpenNoble == null) {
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

      id = R.id.tv_package_record;
      TextView tvPackageRecord = rootView.findViewById(id);
      if (tvPackageRecord == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      TextView btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      // countView is typed GiftCountView, so a view with this ID of another class throws
      // ClassCastException here.
      id = R.id.count_view;
      GiftCountView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_give;
      TextView btnGive = rootView.findViewById(id);
      if (btnGive == null) {
        break missingId;
      }

      id = R.id.btn_use;
      TextView btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      // The two Group helpers are looked up last, like any other view with an ID.
      id = R.id.group_gift;
      Group groupGift = rootView.findViewById(id);
      if (groupGift == null) {
        break missingId;
      }

      id = R.id.group_package;
      Group groupPackage = rootView.findViewById(id);
      if (groupPackage == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups, so a root that is not a ConstraintLayout
      // fails only when every view exists.
      return new DialogGiftBinding((ConstraintLayout) rootView, clRoot, graffitiView, giftView, ivRechargeHint, tvOpenNoble, tvBalance, tvDiamonds, tvPackageRecord, btnRecharge, countView, btnConfirm, btnGive, btnUse, groupGift, groupPackage);
    }
    // For example, with the first nine views found and count_view missing, id holds
    // R.id.count_view and the message names it; the five later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

