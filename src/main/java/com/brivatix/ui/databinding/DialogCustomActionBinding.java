/*
 * Holds typed references to the views of the dialog_custom_action layout. inflate creates the
 * layout, adds it to parent only when asked, and passes it to bind. bind looks up cancel and
 * content_view and casts the root to LinearLayout. It throws a NullPointerException naming the
 * first required id it cannot find.
 */
package com.brivatix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/**
 * Binding for dialog_custom_action: a LinearLayout holding the RecyclerView content_view and the
 * TextView cancel.
 */
public final class DialogCustomActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView contentView;

  private DialogCustomActionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull RecyclerView contentView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself afterwards. The returned
    // root is therefore the inflated view, not parent.
    View root = inflater.inflate(R.layout.dialog_custom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomActionBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id it could not
    // find. The code after the block turns that id into a resource name for the message. Reaching
    // the return means both views were found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.content_view;
      RecyclerView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }
      return new DialogCustomActionBinding((LinearLayout) rootView, cancel, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
