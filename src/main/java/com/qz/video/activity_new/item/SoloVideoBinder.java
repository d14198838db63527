/*
 * Fills a solo-chat user card with an avatar thumbnail (theme-dependent placeholder), nickname,
 * availability icon and a gender/age badge. onBindView caches the badge views in fields that
 * onBindData later passes to UserViewUtils, so the view lookup must come first for the same
 * holder.
 */
package com.qz.video.activity_new.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteren.network.bean.SoloEntity;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.ItemBinder;
import com.qz.video.utils.ThemeUtils;
import com.qz.video.utils.UserViewUtils;
import com.well.model.R;

public class SoloVideoBinder implements ItemBinder<SoloEntity> {

    private View sexBg;
    private ImageView sexIcon;
    private TextView ageText;


    @Override
    public void onBindData(CommonBaseRVHolder<SoloEntity> holder, SoloEntity entity, int position) {
        if (ThemeUtils.isYsTheme())
            holder.loadImage(R.id.video_thumb, entity.getLogoUrl(), R.mipmap.ys_default_profile);
        else
            holder.loadImage(R.id.video_thumb, entity.getLogoUrl(), R.mipmap.zj_head_n_img);
        
        holder.setText(R.id.video_owner_name, entity.getNickname());
        // The status icon is made visible first, so a recycled card hidden earlier reappears.
        // Status 1 shows the chat-free icon and 3 the not-free icon; any other value, such as 2,
        // hides it.
        holder.setVisibility(R.id.video_status, View.VISIBLE);

        if (entity.getStatus() == 1) {
            holder.setImageResource(R.id.video_status, R.drawable.ic__chat_free);
        } else if (entity.getStatus() == 3) {
            holder.setImageResource(R.id.video_status, R.drawable.ic_not_free);
        } else {
            holder.setVisibility(R.id.video_status, View.GONE);
        }


        // Gender and birthday are handed over with the three cached views, which UserViewUtils
        // fills in.
        UserViewUtils.setGenderBadge(
                holder.getContext(),
                sexBg,
                ageText,
                sexIcon,
                entity.getGender(),
                entity.getBirthday()
        );
    }

    @Override
    public void onBindView(CommonBaseRVHolder<SoloEntity> holder) {
        sexBg = holder.getView(R.id.ll_user_sex_bg);
        sexIcon = (ImageView) holder.getView(R.id.iv_user_sex);
        ageText = (TextView) holder.getView(R.id.tv_user_age);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_video;
    }
}
