/*
 * Shows the empty-state row of a reply list. No entity data is bound. Under the Ys theme the row's
 * image is switched to a theme-specific placeholder; otherwise the layout's own image stays.
 */
package com.qz.video.activity_new.item;

import android.content.Context;
import android.widget.ImageView;

import com.talteren.network.bean.ReplyEntity;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.ItemBinder;
import com.qz.video.utils.ThemeUtils;
import com.well.model.R;

public class EmptyTrendsBinder implements ItemBinder<ReplyEntity> {

    private Context context;

    public EmptyTrendsBinder(Context c) {
        context = c;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<ReplyEntity> holder) {
        ImageView iv = (ImageView) holder.getView(R.id.empty_iv);
        // Only the Ys theme swaps the image. Every other theme keeps the drawable set in the
        // layout.
        if (ThemeUtils.isYsTheme()) {
            iv.setImageResource(R.mipmap.ys_trend_placeholder);
        }
    }

    @Override
    public void onBindData(CommonBaseRVHolder<ReplyEntity> holder, ReplyEntity entity, int position) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_trends_empty_layout;
    }
}
