/*
 * Gives typed, non-null references to the eleven views of the view_rank_week2 merge layout:
 * weekContent, eight TextViews and the two ImageViews smallImage and changeImage. Because the
 * layout merges, inflate needs a parent, adds the views to it and binds that parent, so getRoot
 * returns the caller's own container. bind fetches the views in declaration order and throws
 * NullPointerException naming the first ID absent from the tree.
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
import com.well.model.R;

/**
 * Binding for view_rank_week2 (a merge layout: its views go straight into the parent).
 */
public final class ViewRankWeek2Binding implements ViewBinding {
  /**
   * The container passed to inflate, or whatever view was handed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout weekContent;

  @NonNull
  public final TextView currentNumberText;

  @NonNull
  public final TextView currentNumber;

  @NonNull
  public final TextView fromFirstText;

  @NonNull
  public final TextView fromFirst;

  @NonNull
  public final TextView fromPreviousText;

  @NonNull
  public final TextView fromPrevious;

  @NonNull
  public final TextView toNextText;

  @NonNull
  public final TextView toNext;

  @NonNull
  public final ImageView smallImage;

  @NonNull
  public final ImageView changeImage;

  private ViewRankWeek2Binding(@NonNull View rootView, @NonNull LinearLayout weekContent, @NonNull TextView currentNumberText, @NonNull TextView currentNumber, @NonNull TextView fromFirstText, @NonNull TextView fromFirst, @NonNull TextView fromPreviousText, @NonNull TextView fromPrevious, @NonNull TextView toNextText, @NonNull TextView toNext, @NonNull ImageView smallImage, @NonNull ImageView changeImage) {
    this.rootView = rootView;
    this.weekContent = weekContent;
    this.currentNumberText = currentNumberText;
    this.currentNumber = currentNumber;
    this.fromFirstText = fromFirstText;
    this.fromFirst = fromFirst;
    this.fromPreviousText = fromPreviousText;
    this.fromPrevious = fromPrevious;
    this.toNextText = toNextText;
    this.toNext = toNext;
    this.smallImage = smallImage;
    this.changeImage = changeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attachToParent flag: the merged views are always added to parent, the only place they
   * can live.
   */
  @NonNull
  public static ViewRankWeek2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked by hand since @NonNull is not enforced at run time; a null parent fails with the
    // message parent before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates with parent as root, which attaches the merged children to it.
    inflater.inflate(R.layout.view_rank_week2, parent);
    // bind searches parent and all its descendants, so views the parent already held may be found
    // if they share one of these IDs.
    return bind(parent);
  }

  @NonNull
  public static ViewRankWeek2Binding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the code after the block can report it.
    int id;
    missingId: {
      id = R.id.week_content;
      LinearLayout weekContent = rootView.findViewById(id);
      if (weekContent == null) {
        break missingId;
      }

      id = R.id.current_number_text;
      TextView currentNumberText = rootView.findViewById(id);
      if (currentNumberText == null) {
        break missingId;
      }

      id = R.id.current_number;
      TextView currentNumber = rootView.findViewById(id);
      if (currentNumber == null) {
        break missingId;
      }

      id = R.id.from_first_text;
      TextView fromFirstText = rootView.findViewById(id);
      if (fromFirstText == null) {
        break missingId;
      }

      id = R.id.from_first;
      TextView fromFirst = rootView.findViewById(id);
      if (fromFirst == null) {
        break missingId;
      }

      id = R.id.from_previous_text;
      TextView fromPreviousText = rootView.findViewById(id);
      if (fromPreviousText == null) {
        break missingId;
      }

      id = R.id.from_previous;
      TextView fromPrevious = rootView.findViewById(id);
      if (fromPrevious == null) {
        break missingId;
      }

      id = R.id.to_next_text;
      TextView toNextText = rootView.findViewById(id);
      if (toNextText == null) {
        break missingId;
      }

      id = R.id.to_next;
      TextView toNext = rootView.findViewById(id);
      if (toNext == null) {
        break missingId;
      }

      // Order matters for the report: if both smallImage and changeImage are absent, small_image
      // is the ID named.
      id = R.id.small_image;
      ImageView smallImage = rootView.findViewById(id);
      if (smallImage == null) {
        break missingId;
      }

      id = R.id.change_image;
      ImageView changeImage = rootView.findViewById(id);
      if (changeImage == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups broke out of the block.
      return new ViewRankWeek2Binding(rootView, weekContent, currentNumberText, currentNumber, fromFirstText, fromFirst, fromPreviousText, fromPrevious, toNextText, toNext, smallImage, changeImage);
    }
    // getResourceName converts the stored ID to its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
