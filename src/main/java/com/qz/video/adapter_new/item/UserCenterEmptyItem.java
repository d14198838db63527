/*
 * Binds the empty-state row of a user-center list by inflating one layout and choosing its
 * placeholder image from the integer given at construction.
 */
package com.qz.video.adapter_new.item;

import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.ItemBinder;
import com.well.model.R;

public class UserCenterEmptyItem implements ItemBinder<Object>{
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it at 0.
     */
    private int type;
    public UserCenterEmptyItem(int type){
        this.type = type;
    }

    public UserCenterEmptyItem() {
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        // Cases 10 and 11 each get their own image and 13 and 15 share one; any other value,
        // including 0, sets nothing, so the image declared in the layout stays.
        switch (type) {
            case 10:
                holder.setImageResource(R.id.iv_empty_image, R.mipmap.data_empty_img);
                break;
            case 11:
                holder.setImageResource(R.id.iv_empty_image, R.drawable.ic_trends_empty);
                break;

            case 13:
            case 15:
                holder.setImageResource(R.id.iv_empty_image, R.drawable.icon_user_center_empty);
        }
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_user_center_empty;
    }
}
