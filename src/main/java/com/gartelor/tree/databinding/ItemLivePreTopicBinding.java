/*
 * Wraps the item_live_pre_topic layout, whose LinearLayout root holds one TextView found by ID.
 * The inflate overloads produce the root and pass it to bind, which returns the binding or throws
 * if topic_title_tv cannot be found.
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

public final class ItemLivePreTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topicTitleTv;

  private ItemLivePreTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView topicTitleTv) {
    this.rootView = rootView;
    this.topicTitleTv = topicTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivePreTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivePreTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root. With attachToParent true, the
    // root is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.item_live_pre_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivePreTopicBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.topic_title_tv;
      TextView topicTitleTv = rootView.findViewById(id);
      if (topicTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemLivePreTopicBinding((LinearLayout) rootView, topicTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
