/*
 * Binds each MineFansGroupEntity to an item_fans_group_member row with its group name, its level
 * and an avatar. A hidden (stealth) member gets a fixed drawable, and everyone else gets their
 * logo loaded by Glide and cropped to a circle. The context argument isn't stored.
 */
package com.qz.video.adapter_new;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qz.video.bean.MineFansGroupEntity;
import com.well.model.R;

import java.util.List;

/**
 * Members of a fans group: avatar (the mystery avatar for a hidden member), group name and level.
 */
public class FansGroupRvAdapter extends BaseQuickAdapter<MineFansGroupEntity, BaseViewHolder> {

    public FansGroupRvAdapter(Context context, List<MineFansGroupEntity> members) {
        super(R.layout.item_fans_group_member, members);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineFansGroupEntity item) {
        holder.setText(R.id.tv_fans_group_name, item.getGroupName())
                .setText(R.id.tv_fans_level, "Lv." + item.getLevel());
        ImageView avatar = holder.getView(R.id.iv_fans_avatar);
        // A stealth member's avatar needs no network load; only visible members go through Glide.
        if (item.getStealth()) {
            avatar.setImageResource(R.drawable.pile_mystery_avatar);
        } else {
            Glide.with(avatar).load(item.getLogoUrl()).apply(RequestOptions.circleCropTransform()).into(avatar);
        }
    }
}
