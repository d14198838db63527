/*
 * Holds typed references to the five views of header_cycle under its LinearLayout root. inflate
 * creates the layout without attaching it, adds it to the parent only when asked, and hands the
 * root to bind. bind looks up each view through find, which throws at the first id the layout
 * lacks, and builds the binding only once all five are found.
 */
package com.obtavo.cycle.databinding;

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
import com.youth.banner.Banner;

/**
 * Binding for header_cycle: the banner, the hot cycles and the selected posts above the cycle page's tabs.
 */
public final class HeaderCycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final RecyclerView rvHotCycle;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final RecyclerView rvSelectRecommend;

  private HeaderCycleBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull TextView tvCycle,
      @NonNull RecyclerView rvHotCycle, @NonNull TextView tvSelect, @NonNull RecyclerView rvSelectRecommend) {
    this.rootView = rootView;
    this.banner = banner;
    this.tvCycle = tvCycle;
    this.rvHotCycle = rvHotCycle;
    this.tvSelect = tvSelect;
    this.rvSelectRecommend = rvSelectRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned View is the layout root
    // itself and not the parent, which is what bind needs for its cast.
    View root = inflater.inflate(R.layout.header_cycle, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but attachToParent true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCycleBinding bind(@NonNull View rootView) {
    Banner banner = find(rootView, R.id.banner);
    TextView tvCycle = find(rootView, R.id.tv_cycle);
    RecyclerView rvHotCycle = find(rootView, R.id.rv_hot_cycle);
    TextView tvSelect = find(rootView, R.id.tv_select);
    RecyclerView rvSelectRecommend = find(rootView, R.id.rv_select_recommend);
    // The cast needs the inflated root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new HeaderCycleBinding((LinearLayout) rootView, banner, tvCycle, rvHotCycle, tvSelect, rvSelectRecommend);
  }

  private static <V extends View> V find(View rootView, int id) {
    // The generic return lets one helper serve Banner, TextView and RecyclerView. A view of
    // another type under an id fails only at the caller's assignment, with ClassCastException.
    V view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the int id into its full resource name, so the message names the
      // missing view, such as an entry ending in id/tv_cycle.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
