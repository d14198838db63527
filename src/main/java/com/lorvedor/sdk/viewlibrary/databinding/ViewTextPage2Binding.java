/*
 * Binds the single page_text view of view_text_page2. inflate adds the layout's content straight
 * into a required parent and binds that parent, so the binding's root is the caller's container.
 * There is no overload that inflates detached.
 */
package com.lorvedor.sdk.viewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.well.model.R;

/**
 * Binding for view_text_page2 (a merge layout: its views go straight into the parent).
 */
public final class ViewTextPage2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView pageText;

  private ViewTextPage2Binding(@NonNull View rootView, @NonNull TextView pageText) {
    this.rootView = rootView;
    this.pageText = pageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextPage2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with a NullPointerException named "parent" before anything is inflated, even though
    // the parameter is annotated as non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_text_page2, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTextPage2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_text;
      TextView pageText = rootView.findViewById(id);
      if (pageText == null) {
        break missingId;
      }

      // No cast is applied, so whatever View was searched becomes the root.
      return new ViewTextPage2Binding(rootView, pageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
