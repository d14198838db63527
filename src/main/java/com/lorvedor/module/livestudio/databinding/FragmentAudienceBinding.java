/*
 * Binds the audience fragment layout, whose LinearLayout root must contain one RadioGroup. bind
 * returns the binding when that view exists and otherwise throws a NullPointerException naming its
 * ID.
 */
package com.lorvedor.module.livestudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorvedor.module.livestudio.R;

/**
 * Binding for fragment_audience: its root and the views radio_button.
 */
public final class FragmentAudienceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed RadioGroup, so a view under radio_button of any other class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RadioGroup radioButton;

  private FragmentAudienceBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's LinearLayout;
    // attaching, when requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudienceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.radio_button;
      RadioGroup radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAudienceBinding((LinearLayout) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
