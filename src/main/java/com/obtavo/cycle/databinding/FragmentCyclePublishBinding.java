/*
 * Gives typed access to the fragment_cycle_publish layout. inflate builds the tree, and bind
 * fetches twenty-four child views by ID in the order of the fields, then passes them with the
 * ConstraintLayout root to the private constructor. Lookups stop at the first ID not found, and
 * its resource name becomes the NullPointerException message. No binding object exists until every
 * lookup succeeds.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.obtavo.cycle.R;

/**
 * Typed references to the views of the fragment_cycle_publish layout. Each is looked up once in bind and is
 * never null afterwards.
 */
public final class FragmentCyclePublishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only EditText this layout is required to contain.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTextNumber;

  @NonNull
  public final RecyclerView rvImage;

  /**
   * Typed as FrameLayout, so the view with ID ll_video must be one, or the assignment in bind
   * throws ClassCastException; the same holds for llCover.
   */
  @NonNull
  public final FrameLayout llVideo;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVideoDelete;

  @NonNull
  public final FrameLayout llCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverDelete;

  /**
   * A ConstraintLayout Group, a helper that is not drawn itself; visibility set on it is applied
   * to every view it references in the layout.
   */
  @NonNull
  public final Group groupVideo;

  @NonNull
  public final TextView tvVideoTips;

  /**
   * From here the fields come in three parallel sets with the same types: tv_choose, ll_cycle,
   * tv_cycle and iv_delete, then the same four with _price and with _user added.
   */
  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final LinearLayout llCycle;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvChoosePrice;

  @NonNull
  public final LinearLayout llCyclePrice;

  @NonNull
  public final TextView tvCyclePrice;

  @NonNull
  public final ImageView ivDeletePrice;

  @NonNull
  public final TextView tvChooseUser;

  @NonNull
  public final LinearLayout llCycleUser;

  @NonNull
  public final TextView tvCycleUser;

  @NonNull
  public final ImageView ivDeleteUser;

  /**
   * Only bind calls this, after every argument has passed its null check. The arguments must stay
   * in the order used by the return statement in bind, because many neighbours share a type and a
   * swap would still compile.
   */
  private FragmentCyclePublishBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContent, @NonNull TextView tvTips, @NonNull TextView tvTextNumber, @NonNull RecyclerView rvImage, @NonNull FrameLayout llVideo, @NonNull ImageView ivVideo, @NonNull ImageView ivVideoDelete, @NonNull FrameLayout llCover, @NonNull ImageView ivCover, @NonNull ImageView ivCoverDelete, @NonNull Group groupVideo, @NonNull TextView tvVideoTips, @NonNull TextView tvChoose, @NonNull LinearLayout llCycle, @NonNull TextView tvCycle, @NonNull ImageView ivDelete, @NonNull TextView tvChoosePrice, @NonNull LinearLayout llCyclePrice, @NonNull TextView tvCyclePrice, @NonNull ImageView ivDeletePrice, @NonNull TextView tvChooseUser, @NonNull LinearLayout llCycleUser, @NonNull TextView tvCycleUser, @NonNull ImageView ivDeleteUser) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.tvTips = tvTips;
    this.tvTextNumber = tvTextNumber;
    this.rvImage = rvImage;
    this.llVideo = llVideo;
    this.ivVideo = ivVideo;
    this.ivVideoDelete = ivVideoDelete;
    this.llCover = llCover;
    this.ivCover = ivCover;
    this.ivCoverDelete = ivCoverDelete;
    this.groupVideo = groupVideo;
    this.tvVideoTips = tvVideoTips;
    this.tvChoose = tvChoose;
    this.llCycle = llCycle;
    this.tvCycle = tvCycle;
    this.ivDelete = ivDelete;
    this.tvChoosePrice = tvChoosePrice;
    this.llCyclePrice = llCyclePrice;
    this.tvCyclePrice = tvCyclePrice;
    this.ivDeletePrice = ivDeletePrice;
    this.tvChooseUser = tvChooseUser;
    this.llCycleUser = llCycleUser;
    this.tvCycleUser = tvCycleUser;
    this.ivDeleteUser = ivDeleteUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static FragmentCyclePublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCyclePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for; the parent only supplies layout
    // params here, and the root is added by hand below.
    View root = inflater.inflate(R.layout.fragment_cycle_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCyclePublishBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names exactly the view that was
    // missing, and later IDs are never looked up.
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_text_number;
      TextView tvTextNumber = rootView.findViewById(id);
      if (tvTextNumber == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.ll_video;
      FrameLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_delete;
      ImageView ivVideoDelete = rootView.findViewById(id);
      if (ivVideoDelete == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      FrameLayout llCover = rootView.findViewById(id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_delete;
      ImageView ivCoverDelete = rootView.findViewById(id);
      if (ivCoverDelete == null) {
        break missingId;
      }

      // Found like any other view, since a Group is itself a View in the hierarchy and
      // findViewById returns it.
      id = R.id.group_video;
      Group groupVideo = rootView.findViewById(id);
      if (groupVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_tips;
      TextView tvVideoTips = rootView.findViewById(id);
      if (tvVideoTips == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.ll_cycle;
      LinearLayout llCycle = rootView.findViewById(id);
      if (llCycle == null) {
        break missingId;
      }

      id = R.id.tv_cycle;
      TextView tvCycle = rootView.findViewById(id);
      if (tvCycle == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_choose_price;
      TextView tvChoosePrice = rootView.findViewById(id);
      if (tvChoosePrice == null) {
        break missingId;
      }

      id = R.id.ll_cycle_price;
      LinearLayout llCyclePrice = rootView.findViewById(id);
      if (llCyclePrice == null) {
        break missingId;
      }

      id = R.id.tv_cycle_price;
      TextView tvCyclePrice = rootView.findViewById(id);
      if (tvCyclePrice == null) {
        break missingId;
      }

      id = R.id.iv_delete_price;
      ImageView ivDeletePrice = rootView.findViewById(id);
      if (ivDeletePrice == null) {
        break missingId;
      }

      id = R.id.tv_choose_user;
      TextView tvChooseUser = rootView.findViewById(id);
      if (tvChooseUser == null) {
        break missingId;
      }

      id = R.id.ll_cycle_user;
      LinearLayout llCycleUser = rootView.findViewById(id);
      if (llCycleUser == null) {
        break missingId;
      }

      id = R.id.tv_cycle_user;
      TextView tvCycleUser = rootView.findViewById(id);
      if (tvCycleUser == null) {
        break missingId;
      }

      id = R.id.iv_delete_user;
      ImageView ivDeleteUser = rootView.findViewById(id);
      if (ivDeleteUser == null) {
        break missingId;
      }

      // The cast happens only after all 24 lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentCyclePublishBinding((ConstraintLayout) rootView, etContent, tvTips, tvTextNumber, rvImage, llVideo, ivVideo, ivVideoDelete, llCover, ivCover, ivCoverDelete, groupVideo, tvVideoTips, tvChoose, llCycle, tvCycle, ivDelete, tvChoosePrice, llCyclePrice, tvCyclePrice, ivDeletePrice, tvChooseUser, llCycleUser, tvCycleUser, ivDeleteUser);
    }
    // Reached only through a break, with id set to the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
