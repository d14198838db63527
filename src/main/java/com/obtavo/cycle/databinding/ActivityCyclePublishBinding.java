/*
 * Gives typed access to the activity_cycle_publish layout: inflate builds the view tree and passes
 * it to bind, which looks up four child views by ID in a fixed order. The first ID not found stops
 * the lookups and is thrown as a NullPointerException naming that resource. The root is cast to
 * LinearLayout, so a root of another type fails with ClassCastException.
 */
package com.obtavo.cycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.obtavo.cycle.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed references to the views of the activity_cycle_publish layout. Each is looked up once in bind and is
 * never null afterwards.
 */
public final class ActivityCyclePublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView btnPublish;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityCyclePublishBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull MagicIndicator magicIndicator, @NonNull TextView btnPublish, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.magicIndicator = magicIndicator;
    this.btnPublish = btnPublish;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCyclePublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCyclePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only builds the root's layout params; attaching is done separately below and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_cycle_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCyclePublishBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the single error path, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.btn_publish;
      TextView btnPublish = rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCyclePublishBinding((LinearLayout) rootView, ivClose, magicIndicator, btnPublish, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
