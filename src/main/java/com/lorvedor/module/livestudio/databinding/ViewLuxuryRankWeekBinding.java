/*
 * Holds typed, non-null references to the eleven views of the view_luxury_rank_week merge layout:
 * a content LinearLayout, eight TextViews and two ImageViews. inflate attaches the layout's views
 * to the caller's parent and hands that parent to bind, so getRoot returns that parent. bind
 * resolves the views in field order and throws at the first ID that finds nothing, so a binding is
 * never built with a missing view.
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
 * Binding for view_luxury_rank_week (a merge layout: its views go straight into the parent).
 */
public final class ViewLuxuryRankWeekBinding implements ViewBinding {
  /**
   * Points at the parent the layout was merged into when built through inflate, or at whatever
   * view was given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout luxuryWeekContent;

  @NonNull
  public final TextView luxuryCurrentNumberText;

  @NonNull
  public final TextView luxuryCurrentNumber;

  @NonNull
  public final TextView luxuryFromFirstText;

  @NonNull
  public final TextView luxuryFromFirst;

  @NonNull
  public final TextView luxuryFromPreviousText;

  @NonNull
  public final TextView luxuryFromPrevious;

  @NonNull
  public final TextView luxuryToNextText;

  @NonNull
  public final TextView luxuryToNext;

  @NonNull
  public final ImageView luxurySmallImage;

  @NonNull
  public final ImageView luxuryChangeImage;

  private ViewLuxuryRankWeekBinding(@NonNull View rootView, @NonNull LinearLayout luxuryWeekContent, @NonNull TextView luxuryCurrentNumberText, @NonNull TextView luxuryCurrentNumber, @NonNull TextView luxuryFromFirstText, @NonNull TextView luxuryFromFirst, @NonNull TextView luxuryFromPreviousText, @NonNull TextView luxuryFromPrevious, @NonNull TextView luxuryToNextText, @NonNull TextView luxuryToNext, @NonNull ImageView luxurySmallImage, @NonNull ImageView luxuryChangeImage) {
    this.rootView = rootView;
    this.luxuryWeekContent = luxuryWeekContent;
    this.luxuryCurrentNumberText = luxuryCurrentNumberText;
    this.luxuryCurrentNumber = luxuryCurrentNumber;
    this.luxuryFromFirstText = luxuryFromFirstText;
    this.luxuryFromFirst = luxuryFromFirst;
    this.luxuryFromPreviousText = luxuryFromPreviousText;
    this.luxuryFromPrevious = luxuryFromPrevious;
    this.luxuryToNextText = luxuryToNextText;
    this.luxuryToNext = luxuryToNext;
    this.luxurySmallImage = luxurySmallImage;
    this.luxuryChangeImage = luxuryChangeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag: the merged views are always added to parent, since a merge
   * layout has no root of its own to hand back.
   */
  @NonNull
  public static ViewLuxuryRankWeekBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // An explicit check because the @NonNull annotation does not stop a Java caller from passing
    // null; this names the argument before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the merged children to parent
    // directly.
    inflater.inflate(R.layout.view_luxury_rank_week, parent);
    // Binding the parent rather than the inflate result works because the merged views now sit
    // under parent and findViewById searches all its descendants.
    return bind(parent);
  }

  @NonNull
  public static ViewLuxuryRankWeekBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure path after it can still read which ID was
    // being looked up when the block was left.
    int id;
    // Each lookup stores its ID in id before searching, then breaks out of this block on null,
    // skipping the constructor.
    missingId: {
      id = R.id.luxury_week_content;
      LinearLayout luxuryWeekContent = rootView.findViewById(id);
      if (luxuryWeekContent == null) {
        break missingId;
      }

      id = R.id.luxury_current_number_text;
      TextView luxuryCurrentNumberText = rootView.findViewById(id);
      if (luxuryCurrentNumberText == null) {
        break missingId;
      }

      id = R.id.luxury_current_number;
      TextView luxuryCurrentNumber = rootView.findViewById(id);
      if (luxuryCurrentNumber == null) {
        break missingId;
      }

      id = R.id.luxury_from_first_text;
      TextView luxuryFromFirstText = rootView.findViewById(id);
      if (luxuryFromFirstText == null) {
        break missingId;
      }

      id = R.id.luxury_from_first;
      TextView luxuryFromFirst = rootView.findViewById(id);
      if (luxuryFromFirst == null) {
        break missingId;
      }

      id = R.id.luxury_from_previous_text;
      TextView luxuryFromPreviousText = rootView.findViewById(id);
      if (luxuryFromPreviousText == null) {
        break missingId;
      }

      id = R.id.luxury_from_previous;
      TextView luxuryFromPrevious = rootView.findViewById(id);
      if (luxuryFromPrevious == null) {
        break missingId;
      }

      id = R.id.luxury_to_next_text;
      TextView luxuryToNextText = rootView.findViewById(id);
      if (luxuryToNextText == null) {
        break missingId;
      }

      id = R.id.luxury_to_next;
      TextView luxuryToNext = rootView.findViewById(id);
      if (luxuryToNext == null) {
        break missingId;
      }

      id = R.id.luxury_small_image;
      ImageView luxurySmallImage = rootView.findViewById(id);
      if (luxurySmallImage == null) {
        break missingId;
      }

      // Lookup order decides what is reported: with both images missing, the message names
      // luxury_small_image, the earlier of the two.
      id = R.id.luxury_change_image;
      ImageView luxuryChangeImage = rootView.findViewById(id);
      if (luxuryChangeImage == null) {
        break missingId;
      }

      return new ViewLuxuryRankWeekBinding(rootView, luxuryWeekContent, luxuryCurrentNumberText, luxuryCurrentNumber, luxuryFromFirstText, luxuryFromFirst, luxuryFromPreviousText, luxuryFromPrevious, luxuryToNextText, luxuryToNext, luxurySmallImage, luxuryChangeImage);
    }
    // getResourceName expands the integer ID into its package:id/entry name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
