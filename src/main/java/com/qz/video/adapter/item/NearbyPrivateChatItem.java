/*
 * Binds one nearby-user card for private chat. bindViews looks up the thumbnail, state icon,
 * distance, nickname, sex-and-age and live views once, and bindData fills them from a
 * OneToOneEntity on every bind, choosing the placeholder and gender background by theme or skin.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talteren.bridge.utils.AgeCalculator;
import com.talteren.network.bean.OneToOneEntity;
import dev.framework.base.helper.bitmap.ImageLoader;
import com.qz.video.utils.ThemeUtils;
import com.well.model.R;

public class NearbyPrivateChatItem extends BaseAdapterItem<OneToOneEntity> {

    private ImageView thumbImage;

    private ImageView privateStateIcon;

    private TextView distanceText;

    private TextView nicknameText;

    private TextView sexAgeText;

    private ImageView liveIcon;

    public NearbyPrivateChatItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recycler_private_chat_nearby;
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        thumbImage = (ImageView) findView(R.id.riv_thumb);
        privateStateIcon = (ImageView) findView(R.id.iv_private_state);
        distanceText = (TextView) findView(R.id.tv_private_address);
        nicknameText = (TextView) findView(R.id.tv_private_username);
        sexAgeText = (TextView) findView(R.id.tv_sex_and_age);
        liveIcon = (ImageView) findView(R.id.iv_live);
    }

    @Override
    public void bindData(OneToOneEntity entity, int position) {
        // The rounded avatar, with radius 10, is loaded only when context is set; the placeholder
        // image differs by theme.
        if (null != context) {
            if (ThemeUtils.isYsTheme()) {
                ImageLoader.AvatarLoader.loadRoundedImage(thumbImage, 10, entity.getLogourl(), R.mipmap.ys_default_profile);
            } else {
                ImageLoader.AvatarLoader.loadRoundedImage(thumbImage, 10, entity.getLogourl(), R.mipmap.zj_head_n_img);
            }
        }

        // Status 1 and 3 pick the two state drawables, and any other value clears the icon with
        // resource 0 so that a reused row shows none.
        if (entity.getStatus() == 1) {
            privateStateIcon.setImageResource(R.drawable.icon_private_state_free);
        } else if (entity.getStatus() == 3) {
            privateStateIcon.setImageResource(R.drawable.icon_private_state_busy);
        } else {
            privateStateIcon.setImageResource(0);
        }

        // The live marker follows whether the entry has a non-empty image_url, not a separate live
        // flag.
        if (!TextUtils.isEmpty(entity.getImage_url())) {
            liveIcon.setVisibility(View.VISIBLE);
        } else {
            liveIcon.setVisibility(View.GONE);
        }

        String nickname = entity.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            // Names over six characters are cut to four plus an ellipsis: a seven-character name
            // becomes its first four characters and "...", while a six-character name stays whole.
            if (nickname.length() > 6) {
                nickname = nickname.substring(0, 4) + "...";
            }
        }
        nicknameText.setText(nickname);
        distanceText.setText(entity.getDistance());

        // An empty birthday counts as age 0 and shows "0"; a negative result from AgeCalculator
        // leaves the previous text in place.
        int age = TextUtils.isEmpty(entity.getBirthday()) ? 0 : AgeCalculator.getAge(entity.getBirthday());
        if (age >= 0) {
            sexAgeText.setText(String.valueOf(age));
        }

        // Any gender other than exactly "male", including null, takes the female branch.
        if ("male".equals(entity.getGender())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_sex_man_samall);
            if (drawable != null) {
                // Bounds are set by hand because setCompoundDrawables draws with the bounds as
                // given; if the drawable is null, neither the background nor the icon is updated.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if(ThemeUtils.isMainSkin()){
                    sexAgeText.setBackgroundResource(R.drawable.shape_male_bg);
                } else {
                    sexAgeText.setBackgroundResource(R.drawable.shape_private_chat_item_male);
                }
                sexAgeText.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_sex_woman_samall);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if(ThemeUtils.isMainSkin()){
                    sexAgeText.setBackgroundResource(R.drawable.shape_female_bg);
                } else {
                    sexAgeText.setBackgroundResource(R.drawable.shape_private_chat_item_male);
                }
                sexAgeText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    @Override
    public void onRecycle() {
    }
}
