/*
 * Connects TotalContributorRankActivity to its layout's views. The constructor finds each required
 * view by id, casts it into the activity's fields, and routes clicks on the spike check box and
 * the back arrow to onViewClick. It keeps those two clickable views so that unbind can detach
 * their listeners. unbind then nulls every bound field and can run only once.
 */
package com.qz.video.activity_new.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qz.video.view_new.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.well.model.R;

public class TotalContributorRankActivity_ViewBinding implements Unbinder {
    private TotalContributorRankActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View spikeView;
    private View backView;

    @UiThread
    public TotalContributorRankActivity_ViewBinding(TotalContributorRankActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if an id is absent or has another type, and
        // names the field in its message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_contributor_rank, "field 'tvRank'", AppCompatTextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_contributor_value, "field 'tvValue'", AppCompatTextView.class);
        // One lookup serves both the field and the click handler, so the check box is cast and
        // wired from the same view.
        View view = Utils.findRequiredView(source, R.id.spikeCheck, "field 'spikeCB' and method 'onViewClick'");
        target.spikeCB = Utils.castView(view, R.id.spikeCheck, "field 'spikeCB'", AppCompatCheckBox.class);
        this.spikeView = view;
        // The debouncing listener ignores clicks that arrive in quick succession before they reach
        // onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTitleTv'", TextView.class);
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_layout, "field 'rankLayout'", RelativeLayout.class);
        // The back arrow has no field, only the click route.
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TotalContributorRankActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.tvRank = null;
        target.tvValue = null;
        target.spikeCB = null;
        target.mTitleTv = null;
        target.rankLayout = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        spikeView.setOnClickListener(null);
        spikeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
