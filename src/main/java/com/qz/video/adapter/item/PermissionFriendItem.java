/*
 * Shows one friend's head image in a permission list. bindViews finds the photo view, and bindData
 * loads the entity's logo URL into it through UserViewUtils, using the context given to the
 * constructor.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.view.View;

import com.talteren.network.bean.UserEntity;
import com.qz.video.adapter.base.RankAdapterItem;
import com.qz.video.utils.UserViewUtils;
import com.qz.video.view.MyUserPhoto;
import com.well.model.R;

public class PermissionFriendItem implements RankAdapterItem<UserEntity> {

    private Context context;

    private MyUserPhoto photoView;

    @Override
    public int getLayoutId() {
        return R.layout.item_permission_friend;
    }

    public PermissionFriendItem(Context context) {
        this.context = context;
    }

    @Override
    public void bindViews(View root) {
        photoView = root.findViewById(R.id.my_user_photo);
    }

    @Override
    public void bindData(UserEntity entity, int position) {
        // Only the head image is bound, so the row carries no name or other text from the entity.
        UserViewUtils.loadHeadImage(context, entity.getLogourl(), photoView);
    }

    @Override
    public void onRecycle() {

    }
}
