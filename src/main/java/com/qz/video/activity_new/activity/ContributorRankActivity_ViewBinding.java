/*
 * Looks up ContributorRankActivity's views by id inside the given source view and stores them in
 * the activity's fields. It then wires five clickable views to one shared debouncing listener,
 * which forwards every click to the activity's onViewClick. The clickable views are also kept here
 * so that unbind can remove their listeners. Unbind clears the target and the listeners but leaves
 * the activity's view fields set.
 */
package com.qz.video.activity_new.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.brivatix.ui.view.RiceRollContributorView;
import com.qz.video.view_new.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.well.model.R;

/**
 * Binds ContributorRankActivity's views by id and sends the clicks of its click ids to onViewClick.
 */
public class ContributorRankActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    private ContributorRankActivity target;

    /**
     * These five fields hold the clickable views only so that unbind can remove their listeners.
     */
    private View viewTab0;
    private View viewTab1;
    private View viewTab2;
    private View viewSpikeCheck;
    private View viewIvCommonBack;

    @UiThread
    public ContributorRankActivity_ViewBinding(ContributorRankActivity target, View source) {
        this.target = target;
        View view;
        // One listener serves all five views, and onViewClick tells them apart by the view it
        // receives. The debouncing base ignores a click that comes too close after another.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        };
        // Each required lookup throws if the id is missing from source or the view has another
        // type. The quoted text names the field in that error.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.fl_common_title, "field 'titleLayout'", View.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTitleTv'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.contribute_rank_content_layout, "field 'rootLayout'", View.class);
        // index_0 to index_2 are bound as the day, week and year views, in the same order as
        // tab_day, tab_week and tab_year below.
        target.dayView = Utils.findRequiredViewAsType(source, R.id.index_0, "field 'dayView'", View.class);
        target.weekView = Utils.findRequiredViewAsType(source, R.id.index_1, "field 'weekView'", View.class);
        target.yearView = Utils.findRequiredViewAsType(source, R.id.index_2, "field 'yearView'", View.class);
        target.dayTab = Utils.findRequiredViewAsType(source, R.id.tab_day, "field 'dayTab'", AppCompatTextView.class);
        target.weekTab = Utils.findRequiredViewAsType(source, R.id.tab_week, "field 'weekTab'", AppCompatTextView.class);
        target.yearTab = Utils.findRequiredViewAsType(source, R.id.tab_year, "field 'yearTab'", AppCompatTextView.class);
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_layout, "field 'rankLayout'", RelativeLayout.class);
        target.mRiceRollContributorView = Utils.findRequiredViewAsType(source, R.id.rice_roll_contributor_view, "field 'mRiceRollContributorView'", RiceRollContributorView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_contributor_rank, "field 'tvRank'", AppCompatTextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_contributor_value, "field 'tvValue'", AppCompatTextView.class);
        // tab_0 to tab_2 only get the click listener, and no activity field holds them.
        view = Utils.findRequiredView(source, R.id.tab_0, "method 'onViewClick'");
        viewTab0 = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tab_1, "method 'onViewClick'");
        viewTab1 = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tab_2, "method 'onViewClick'");
        viewTab2 = view;
        view.setOnClickListener(click);
        // spikeCheck and the back button are stored in the activity and also use the shared
        // listener. castView checks the view's type after the lookup.
        view = Utils.findRequiredView(source, R.id.spikeCheck, "field 'spikeCB' and method 'onViewClick'");
        target.spikeCB = Utils.castView(view, R.id.spikeCheck, "field 'spikeCB'", AppCompatCheckBox.class);
        viewSpikeCheck = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'backBtn' and method 'onViewClick'");
        target.backBtn = Utils.castView(view, R.id.iv_common_back, "field 'backBtn'", AppCompatImageView.class);
        viewIvCommonBack = view;
        view.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContributorRankActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners detaches the anonymous listener, which holds the target, from
        // views that may outlive this binding.
        viewTab0.setOnClickListener(null);
        viewTab0 = null;
        viewTab1.setOnClickListener(null);
        viewTab1 = null;
        viewTab2.setOnClickListener(null);
        viewTab2 = null;
        viewSpikeCheck.setOnClickListener(null);
        viewSpikeCheck = null;
        viewIvCommonBack.setOnClickListener(null);
        viewIvCommonBack = null;
    }
}
