package com.qz.video.activity_new.item;

import android.text.TextUtils;
import android.view.View;

import com.talteren.network.bean.PersonalListEntity;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.ItemBinder;
import com.well.model.R;

/**
 * Binds one entry of the personal menu list: title, icon and, for the message entry, an unread
 * dot.
 */
public class PersonalListBinder implements ItemBinder<PersonalListEntity> {

    @Override
    public void onBindData(CommonBaseRVHolder<PersonalListEntity> holder, PersonalListEntity entity, int position) {
        // A null entry hides the whole row instead of binding it.
        if (entity == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_title, entity.getTitle());
            // Without a thumb, the icon is chosen by URL. Only the settings and message URLs get
            // one.
            if (TextUtils.isEmpty(entity.getThumb())) {
                if ("oupai://user/settings".equals(entity.getUrl())) {
                        holder.setImageResource(R.id.iv_icon, R.drawable.ic_sister_sittings);
                } else if ("oupai://user/message".equals(entity.getUrl())) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sister_message);
                    // The red point is only touched for the message entry. It shows when the
                    // unread count is above zero.
                    if (entity.getUnRead() > 0) {
                        holder.getView(R.id.iv_red_point).setVisibility(View.VISIBLE);
                    } else
                        holder.getView(R.id.iv_red_point).setVisibility(View.GONE);
                }
            } else {
                // A thumb URL takes priority over the URL-based icons.
                holder.setImageUrl(R.id.iv_icon, entity.getThumb());
            }
        }
    }

    @Override
    public void onBindView(CommonBaseRVHolder<PersonalListEntity> holder) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_mine_info_layout;
    }
}
