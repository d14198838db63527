/*
 * Gives typed, non-null references to the five views of the view_lucky_gift2 merge layout. inflate
 * merges the layout's views into the caller's parent and then passes that same parent to bind, so
 * the parent serves as the binding's root. bind looks the views up by ID one after another and
 * either constructs the binding from all five or throws, naming the first ID it could not find.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;
import com.qz.video.view.wave.WaveView2;
import java.util.Objects;

/**
 * Binding for view_lucky_gift2: its root and the views lucky_gift_content, iv_hot_degree_progress, iv_consecutive_send, small_image, change_image.
 */
public final class ViewLuckyGift2Binding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the caller's parent, not a view created by
   * this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout luckyGiftContent;

  @NonNull
  public final WaveView2 ivHotDegreeProgress;

  @NonNull
  public final ImageView ivConsecutiveSend;

  @NonNull
  public final ImageView smallImage;

  @NonNull
  public final ImageView changeImage;

  private ViewLuckyGift2Binding(@NonNull View rootView, @NonNull LinearLayout luckyGiftContent, @NonNull WaveView2 ivHotDegreeProgress, @NonNull ImageView ivConsecutiveSend, @NonNull ImageView smallImage, @NonNull ImageView changeImage) {
    this.rootView = rootView;
    this.luckyGiftContent = luckyGiftContent;
    this.ivHotDegreeProgress = ivHotDegreeProgress;
    this.ivConsecutiveSend = ivConsecutiveSend;
    this.smallImage = smallImage;
    this.changeImage = changeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuckyGift2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating because a merge layout has no root element of its own and can only
    // be inflated into an existing parent; a null parent fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    // The layout is a <merge>: its views go straight into parent, which is the root.
    inflater.inflate(R.layout.view_lucky_gift2, parent);
    // findViewById searches the parent and all its descendants, so a view already in the parent
    // that shares one of these IDs may be the one bound.
    return bind(parent);
  }

  @NonNull
  public static ViewLuckyGift2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.lucky_gift_content;
      LinearLayout luckyGiftContent = rootView.findViewById(id);
      if (luckyGiftContent == null) {
        break missingId;
      }

      id = R.id.iv_hot_degree_progress;
      WaveView2 ivHotDegreeProgress = rootView.findViewById(id);
      if (ivHotDegreeProgress == null) {
        break missingId;
      }

      id = R.id.iv_consecutive_send;
      ImageView ivConsecutiveSend = rootView.findViewById(id);
      if (ivConsecutiveSend == null) {
        break missingId;
      }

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

      // Reached only when every lookup returned non-null; the locals live inside the labelled
      // block, so the constructor call has to stay here.
      return new ViewLuckyGift2Binding(rootView, luckyGiftContent, ivHotDegreeProgress, ivConsecutiveSend, smallImage, changeImage);
    }
    // id still holds the failed lookup's ID, which getResourceName expands to its full
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
