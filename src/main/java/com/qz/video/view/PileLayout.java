package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qz.video.utils.DensityUtils;
import com.well.model.R;

import java.util.List;

/**
 * A row of overlapping round avatars. "secret" in place of a URL shows the mystery avatar. Right
 * to left, each avatar lies on the one before it; otherwise under it.
 */
public class PileLayout extends LinearLayout {
    private boolean rightToLeft;
    private int borderColorRes = R.color.gift_accent;
    private int itemWidthDp = 24;
    private int itemHeightDp = 24;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    /**
     * The ring colour and the size of each avatar, in dp.
     */
    public void setItemStyle(int borderColorRes, int widthDp, int heightDp) {
        this.borderColorRes = borderColorRes;
        this.itemWidthDp = widthDp;
        this.itemHeightDp = heightDp;
    }

    public void setUrls(List<String> urls) {
        removeAllViews();
        int width = DensityUtils.dp2px(getContext(), itemWidthDp);
        int height = DensityUtils.dp2px(getContext(), itemHeightDp);
        int padding = DensityUtils.dp2px(getContext(), 1);
        for (int i = 0; i < urls.size(); i++) {
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(width, height);
            // Each avatar covers a third of its neighbour.
            if (i > 0) {
                params.setMarginStart(-width / 3);
            }
            avatar.setLayoutParams(params);
            avatar.setPadding(padding, padding, padding, padding);
            avatar.setBackgroundResource(R.drawable.pile_avatar_ring);
            avatar.getBackground().mutate().setTint(getContext().getResources().getColor(borderColorRes));
            if ("secret".equals(urls.get(i))) {
                avatar.setImageResource(R.drawable.pile_mystery_avatar);
            } else {
                Glide.with(avatar).load(urls.get(i)).apply(RequestOptions.circleCropTransform()).into(avatar);
            }
            if (!rightToLeft) {
                avatar.setTranslationZ(urls.size() - i);
            }
            addView(avatar);
        }
    }
}
