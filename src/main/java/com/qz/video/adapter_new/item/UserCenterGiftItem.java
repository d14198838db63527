/*
 * Binds gift-record rows in a user-center list. For each item that is a UserGiftRecordEntity it
 * shows the sender's nickname, the gift icon and the gift count. It also makes the name clickable:
 * tapping your own record shows a toast, and tapping anyone else's opens their user center. The
 * Context from the constructor is used for both the toast and the navigation.
 */
package com.qz.video.adapter_new.item;

import android.content.Context;
import android.view.View;

import com.talteren.bridge.utils.AppLocalConfig;
import com.talteren.network.bean.UserGiftRecordEntity;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.ItemBinder;
import com.qz.video.utils.UserViewUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.well.model.R;

public class UserCenterGiftItem implements ItemBinder<Object> {
    /**
     * Kept for the click handler, which needs it to open a user center and to reach the
     * application context for the toast.
     */
    private Context context;

    private View giftLayout;
    private View giftLine;

    public UserCenterGiftItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        // Items of any other type set nothing on the holder.
        if (item instanceof UserGiftRecordEntity) {
            UserGiftRecordEntity record = (UserGiftRecordEntity) item;
            holder.setText(R.id.tv_send_name, record.getNickname());
            holder.setImageUrl(R.id.iv_gift_image, record.getGoodsIcon());
            holder.setText(R.id.tv_gift_count, record.getGoodsCount());

            // The lambda captures this row's record, so a click acts on the record bound at that
            // position.
            holder.setOnClickListener(R.id.tv_send_name, (v) -> {
                // Compares the logged-in account name with the record's name, not its nickname,
                // and the same name is what is passed to openUserCenter.
                if (AppLocalConfig.getUserName().equals(record.getName())) {
                    ToastUtils2.show(context.getApplicationContext(), R.string.msg_is_yourself);
                } else {
                    UserViewUtils.openUserCenter(context , record.getName());
                }
            } );
        }
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        giftLayout = holder.getView(R.id.user_center_gift_layout);
        giftLine = holder.getView(R.id.user_center_gift_line);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_center_gift_layout;
    }
}
