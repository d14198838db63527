/*
 * Binds each privilege row from its entity's string and image resources, and dims a row to 40%
 * opacity only when the adapter was built for guards and that entity's lock flag is 1. For a fans
 * group list every row stays opaque.
 */
package com.qz.video.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qz.video.bean.guard.GuardPrivilegeEntity;
import com.well.model.R;

import java.util.List;

/**
 * The privileges of a guard (or fans group) tier; a locked advanced privilege is dimmed.
 */
public class GuardPrivilegeAdapter extends BaseQuickAdapter<GuardPrivilegeEntity, BaseViewHolder> {
    private final boolean guard;
    private int selectedLevel = 1;

    public GuardPrivilegeAdapter(Activity activity, List<GuardPrivilegeEntity> privileges, boolean guard) {
        super(R.layout.item_guard_privilege, privileges);
        this.guard = guard;
    }

    /**
     * The guard tier shown, from 1.
     */
    public void setSelectedLevel(int level) {
        this.selectedLevel = level;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GuardPrivilegeEntity item) {
        holder.setText(R.id.tv_privilege_name, item.getStringRes())
                .setImageResource(R.id.iv_privilege_icon, item.getImageRes());
        // Alpha is set on every bind, both ways, so a recycled row that was dimmed returns to full
        // opacity.
        holder.itemView.setAlpha(guard && item.getLock() == 1 ? 0.4f : 1f);
    }
}
