/*
 * Holds the message view and three buttons of bridge_dialog_teenager_show, each confirmed present
 * when bound. Both inflate forms end in bind, which returns a complete binding or throws naming
 * the first view it could not find.
 */
package com.talteren.bridge.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.well.model.R;

/** Binding for bridge_dialog_teenager_show: a LinearLayout root with msg, enter_teenager_bt, i_see_bt, no_remind_bt. */
public final class BridgeDialogTeenagerShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView enterTeenagerBt;

  @NonNull
  public final TextView iSeeBt;

  @NonNull
  public final TextView noRemindBt;

  private BridgeDialogTeenagerShowBinding(@NonNull LinearLayout rootView, @NonNull TextView msg, @NonNull TextView enterTeenagerBt, @NonNull TextView iSeeBt, @NonNull TextView noRemindBt) {
    this.rootView = rootView;
    this.msg = msg;
    this.enterTeenagerBt = enterTeenagerBt;
    this.iSeeBt = iSeeBt;
    this.noRemindBt = noRemindBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeDialogTeenagerShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied. BaseActivity
    // calls this form by reflection when this is its binding type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeDialogTeenagerShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout params. addView does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bridge_dialog_teenager_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeDialogTeenagerShowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.msg;
      // Views are checked in the order msg, enter_teenager_bt, i_see_bt, no_remind_bt. With
      // several absent, id holds the first one's ID when the block is left.
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.enter_teenager_bt;
      TextView enterTeenagerBt = rootView.findViewById(id);
      if (enterTeenagerBt == null) {
        break missingId;
      }

      id = R.id.i_see_bt;
      TextView iSeeBt = rootView.findViewById(id);
      if (iSeeBt == null) {
        break missingId;
      }

      id = R.id.no_remind_bt;
      TextView noRemindBt = rootView.findViewById(id);
      if (noRemindBt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BridgeDialogTeenagerShowBinding((LinearLayout) rootView, msg, enterTeenagerBt, iSeeBt, noRemindBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException at bind time, never as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
