package com.qz.video.view_new;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talteren.network.bean.CoverWall;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * The cover wall at the top of a user centre. Another user's covers turn by themselves; your own
 * stay where you swipe them, since the one you stop on becomes your active cover.
 */
public class UserCenterBanner extends Banner<CoverWall, UserCenterBanner.ImageAdapter> {
    private boolean isMe;

    public UserCenterBanner(Context context) {
        super(context);
    }

    public UserCenterBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public void initBanner() {
        isAutoLoop(!isMe);
        setIndicator(new CircleIndicator(getContext()));
    }

    public static class ImageAdapter extends BannerImageAdapter<CoverWall> {
        public ImageAdapter(List<CoverWall> covers) {
            super(covers);
        }

        @Override
        public void onBindView(BannerImageHolder holder, CoverWall data, int position, int size) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(holder.imageView).load(data.getCover()).into(holder.imageView);
        }
    }
}
