/*
 * Hands both the row layout and the binding of each guard entry to a single GuardUserBinder, built
 * with the context, the showDeadline flag and the action listener.
 */
package com.qz.video.activity_new.item;

import android.content.Context;

import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.qz.video.bean.guard.GuardUserEntity;

/**
 * The guard list: one GuardUserBinder row per guard.
 */
public class GuardRvAdapter extends CommonBaseRvAdapter<GuardUserEntity> {

    /** A row's recharge or follow button was tapped. */
    public interface OnItemActionListener {
        void onRechargeClick(int position);

        void onFollowClick(int position);
    }

    /**
     * One binder serves every row; the adapter keeps neither showDeadline nor the listener itself.
     */
    private final GuardUserBinder binder;

    public GuardRvAdapter(Context context, boolean showDeadline, OnItemActionListener listener) {
        super(context);
        binder = new GuardUserBinder(context, showDeadline, listener);
    }

    @Override
    protected int getLayoutRes() {
        return binder.getLayoutRes();
    }

    @Override
    protected void onBindData(CommonBaseRVHolder<GuardUserEntity> holder, GuardUserEntity item, int position) {
        // Holder, item and position pass through unchanged.
        binder.onBindData(holder, item, position);
    }
}
