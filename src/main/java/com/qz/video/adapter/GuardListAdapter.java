package com.qz.video.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qz.video.bean.guard.GuardListEntityArray;
import com.well.model.R;

import java.util.List;

import app.video.base.callback.ValueCallback;

/**
 * Rows of an anchor's guards (type 1) or guard managers (type 2): avatar and kind. A row carries
 * no manager id, so the anchor's list offers no removal and managerCount is not called.
 */
public class GuardListAdapter extends BaseQuickAdapter<GuardListEntityArray.GuardEntity, BaseViewHolder> {
    private final boolean isAnchor;
    private final ValueCallback<Integer> managerCount;

    public GuardListAdapter(Context context, List<GuardListEntityArray.GuardEntity> guards, boolean isAnchor,
                            ValueCallback<Integer> managerCount) {
        super(R.layout.item_guard_list, guards);
        this.isAnchor = isAnchor;
        this.managerCount = managerCount;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GuardListEntityArray.GuardEntity item) {
        holder.setText(R.id.tv_guard_type, item.getType() == 2 ? R.string.gift_guard_manager : R.string.gift_guard);
        ImageView avatar = holder.getView(R.id.iv_guard_avatar);
        Glide.with(avatar).load(item.getLogourl()).apply(RequestOptions.circleCropTransform()).into(avatar);
    }
}
