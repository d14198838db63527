/*
 * Binds the view fields of RiceRollContributorListDialog from a source view by id, and sends
 * clicks on three tabs and the spike check box to the dialog's onClick. Each lookup fails at bind
 * time if the id is missing or the view has the wrong type, and the error names the field. unbind
 * nulls every field and removes the click listeners. It may run only once per binding.
 */
package com.qz.video.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivatix.ui.view.RiceRollContributorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.well.model.R;

/**
 * Binds the dialog's views by id and sends the three tabs and the spike check box to onClick.
 */
public class RiceRollContributorListDialog_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the same dialog. unbind sets it to null, which marks the
     * binding as used up.
     */
    private RiceRollContributorListDialog target;

    /**
     * The four views that get click listeners, kept so unbind can remove exactly those listeners.
     */
    private View[] clickViews;

    @UiThread
    public RiceRollContributorListDialog_ViewBinding(RiceRollContributorListDialog target, View source) {
        this.target = target;

        // The string names the field or method in the error that Butterknife raises when the view
        // is missing.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.pulltoloadview, "field 'mPullToLoadView'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_contributor_rank, "field 'tvRank'", AppCompatTextView.class);
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_contributor_value, "field 'tvValue'", AppCompatTextView.class);
        target.mRlRank = Utils.findRequiredView(source, R.id.rl_rank_layout, "field 'mRlRank'");
        target.mRiceRollContributorView = Utils.findRequiredViewAsType(source, R.id.rice_roll_contributor_view, "field 'mRiceRollContributorView'", RiceRollContributorView.class);
        target.mViewIndex_0 = Utils.findRequiredView(source, R.id.index_0, "field 'mViewIndex_0'");
        target.mViewIndex_1 = Utils.findRequiredView(source, R.id.index_1, "field 'mViewIndex_1'");
        target.mViewIndex_2 = Utils.findRequiredView(source, R.id.index_2, "field 'mViewIndex_2'");
        target.spikeCB = Utils.findRequiredViewAsType(source, R.id.spikeCheck, "field 'spikeCB' and method 'onClick'", AppCompatCheckBox.class);
        target.mTvTab_0 = Utils.findRequiredViewAsType(source, R.id.tab_text_0, "field 'mTvTab_0'", TextView.class);
        target.mTvTab_1 = Utils.findRequiredViewAsType(source, R.id.tab_text_1, "field 'mTvTab_1'", TextView.class);
        target.mTvTab_2 = Utils.findRequiredViewAsType(source, R.id.tab_text_2, "field 'mTvTab_2'", TextView.class);
        // Built after spikeCB is assigned, so the array holds the bound check box, which is both a
        // field and a click target.
        clickViews = new View[]{
                Utils.findRequiredView(source, R.id.tab_0, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.tab_1, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.tab_2, "method 'onClick'"),
                target.spikeCB};
        for (View view : clickViews) {
            // Each view gets its own DebouncingOnClickListener, which drops clicks that follow too
            // closely on another. It then passes the clicked view to onClick, so the dialog can
            // tell which one was tapped.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        RiceRollContributorListDialog target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.mPullToLoadView = null;
        target.recyclerView = null;
        target.tvRank = null;
        target.rankLayout = null;
        target.tvValue = null;
        target.mRlRank = null;
        target.mRiceRollContributorView = null;
        target.mViewIndex_0 = null;
        target.mViewIndex_1 = null;
        target.mViewIndex_2 = null;
        target.spikeCB = null;
        target.mTvTab_0 = null;
        target.mTvTab_1 = null;
        target.mTvTab_2 = null;

        // Removing the listeners stops the views from calling into the dialog after unbinding.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
