/*
 * Binds rows of mixed types into the one item_new_user_center layout by checking each item's
 * class. A user gives text only, a find gives its video text, a video gives its title and thumb,
 * and a String is taken as a picture address. The image view is shown only when a picture was
 * found.
 */
package com.qz.video.adapter_new;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qz.video.bean.FindEntity;
import com.talteren.network.response.UserInfoEntity;
import com.talteren.network.response.VideoInfo;
import com.well.model.R;

/**
 * The rows of a user's page: the profile (signature and location), finds (their video), videos
 * (title and picture), and personal images (their address).
 */
public class NewUserCenterRvAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * The activity argument isn't kept, and the adapter starts with no data list.
     */
    public NewUserCenterRvAdapter(Activity activity) {
        super(R.layout.item_new_user_center);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        ImageView image = holder.getView(R.id.iv_user_center_item);
        // Defaults for any other item type: empty text and a hidden image.
        String text = "";
        String picture = null;
        if (item instanceof UserInfoEntity) {
            UserInfoEntity user = (UserInfoEntity) item;
            text = user.getSignature() + "\n" + user.getLocation();
        } else if (item instanceof FindEntity) {
            text = ((FindEntity) item).getVideo();
        } else if (item instanceof VideoInfo) {
            text = ((VideoInfo) item).getTitle();
            picture = ((VideoInfo) item).getThumb();
        } else if (item instanceof String) {
            // A String row has no text, only the picture at that address.
            picture = (String) item;
        }
        holder.setText(R.id.tv_user_center_item, text);
        // A video whose thumb is null also hides the image, and the null check below then skips
        // the Glide load.
        image.setVisibility(picture == null ? View.GONE : View.VISIBLE);
        if (picture != null) {
            Glide.with(image).load(picture).into(image);
        }
    }
}
