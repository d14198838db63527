/*
 * Gives typed access to the seventeen views of the chat input panel, whose layout and IDs come
 * from com.well.model.R rather than the module's own R class. inflate builds the tree from that
 * layout and passes its root to bind. bind looks up every view in a fixed order and either builds
 * the binding from all of them or throws at the first one missing. Callers then read the public
 * fields directly; the binding keeps no other state.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.ChipGroup;
import com.well.model.R;

/**
 * Binding for view_chat_input_panel.
 */
public final class ViewChatInputPanelBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers the layout type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout worksLayout;

  @NonNull
  public final RecyclerView worksRecyclerView;

  @NonNull
  public final FrameLayout worksMoreBt;

  @NonNull
  public final ImageView worksMoreImg;

  @NonNull
  public final ScrollView worksMoreLayout;

  @NonNull
  public final ChipGroup irregularTagLayout;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView sendBt;

  @NonNull
  public final ImageView oneToOne;

  @NonNull
  public final LinearLayout clBottom;

  @NonNull
  public final ImageButton ibImage;

  @NonNull
  public final ImageButton ibVideo;

  @NonNull
  public final ImageButton ibRedEnvelopes;

  @NonNull
  public final ImageButton ibTransfer;

  @NonNull
  public final ImageButton ibGift;

  private ViewChatInputPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loading, @NonNull LinearLayout worksLayout, @NonNull RecyclerView worksRecyclerView, @NonNull FrameLayout worksMoreBt, @NonNull ImageView worksMoreImg, @NonNull ScrollView worksMoreLayout, @NonNull ChipGroup irregularTagLayout, @NonNull EditText etInput, @NonNull ImageView giftImg, @NonNull TextView sendBt, @NonNull ImageView oneToOne, @NonNull LinearLayout clBottom, @NonNull ImageButton ibImage, @NonNull ImageButton ibVideo, @NonNull ImageButton ibRedEnvelopes, @NonNull ImageButton ibTransfer, @NonNull ImageButton ibGift) {
    this.rootView = rootView;
    this.loading = loading;
    this.worksLayout = worksLayout;
    this.worksRecyclerView = worksRecyclerView;
    this.worksMoreBt = worksMoreBt;
    this.worksMoreImg = worksMoreImg;
    this.worksMoreLayout = worksMoreLayout;
    this.irregularTagLayout = irregularTagLayout;
    this.etInput = etInput;
    this.giftImg = giftImg;
    this.sendBt = sendBt;
    this.oneToOne = oneToOne;
    this.clBottom = clBottom;
    this.ibImage = ibImage;
    this.ibVideo = ibVideo;
    this.ibRedEnvelopes = ibRedEnvelopes;
    this.ibTransfer = ibTransfer;
    this.ibGift = ibGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_* attributes are not applied until it
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams here; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.view_chat_input_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatInputPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below, with id left on the view that was not
    // found.
    missingId: {
      id = R.id.loading;
      // findViewById is generic, so the assignment casts: a view with this ID but another class
      // fails with ClassCastException, not the missing-view error.
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.works_layout;
      LinearLayout worksLayout = rootView.findViewById(id);
      if (worksLayout == null) {
        break missingId;
      }

      id = R.id.works_recycler_view;
      RecyclerView worksRecyclerView = rootView.findViewById(id);
      if (worksRecyclerView == null) {
        break missingId;
      }

      id = R.id.works_more_bt;
      FrameLayout worksMoreBt = rootView.findViewById(id);
      if (worksMoreBt == null) {
        break missingId;
      }

      id = R.id.works_more_img;
      ImageView worksMoreImg = rootView.findViewById(id);
      if (worksMoreImg == null) {
        break missingId;
      }

      id = R.id.works_more_layout;
      ScrollView worksMoreLayout = rootView.findViewById(id);
      if (worksMoreLayout == null) {
        break missingId;
      }

      id = R.id.irregular_tag_layout;
      // ChipGroup comes from the Material Components library, so the layout's view with this ID
      // must be that class or a subclass.
      ChipGroup irregularTagLayout = rootView.findViewById(id);
      if (irregularTagLayout == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.gift_img;
      ImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.send_bt;
      TextView sendBt = rootView.findViewById(id);
      if (sendBt == null) {
        break missingId;
      }

      id = R.id.one_to_one;
      ImageView oneToOne = rootView.findViewById(id);
      if (oneToOne == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      LinearLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ib_image;
      ImageButton ibImage = rootView.findViewById(id);
      if (ibImage == null) {
        break missingId;
      }

      id = R.id.ib_video;
      ImageButton ibVideo = rootView.findViewById(id);
      if (ibVideo == null) {
        break missingId;
      }

      id = R.id.ib_red_envelopes;
      ImageButton ibRedEnvelopes = rootView.findViewById(id);
      if (ibRedEnvelopes == null) {
        break missingId;
      }

      id = R.id.ib_transfer;
      ImageButton ibTransfer = rootView.findViewById(id);
      if (ibTransfer == null) {
        break missingId;
      }

      id = R.id.ib_gift;
      ImageButton ibGift = rootView.findViewById(id);
      if (ibGift == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewChatInputPanelBinding((ConstraintLayout) rootView, loading, worksLayout, worksRecyclerView, worksMoreBt, worksMoreImg, worksMoreLayout, irregularTagLayout, etInput, giftImg, sendBt, oneToOne, clBottom, ibImage, ibVideo, ibRedEnvelopes, ibTransfer, ibGift);
    }
    // getResourceName gives a package:id/entry string, so a missing send_bt with every earlier
    // view present ends the message with id/send_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
