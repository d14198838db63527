/*
 * Binds one row of a person ranking list from a shared list of rank entities rather than from the
 * item the adapter passes in. The constructor stores the context and list, and bindViews must run
 * before bindData to look up the row's views. Because rows are reused, bindData first resets
 * visibility and layout state, then fills rank, name and coin count, then type-dependent badges,
 * the live flag, the avatar decoration, and finally the masking of stealth users. onRecycle does
 * nothing, since all resetting happens at the start of bindData.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.brivatix.common.util.LogUtil;
import com.lorvedor.module.livestudio.display.ImageLevelIconKt;
import com.lorvedor.module.livestudio.display.TextLevelBackgroundKt;
import com.lorvedor.module.livestudio.util.AvatarFrameLoader;
import com.talteren.network.AppResources;
import com.qz.video.adapter.base.RankAdapterItem;
import com.qz.video.bean.NewAssetsRankUserEntity;
import com.qz.video.utils.ThemeUtils;
import com.qz.video.utils.UserViewUtils;
import com.qz.video.view.MyUserPhoto;
import com.well.model.R;

import java.util.List;

public class RankUserViewHolder implements RankAdapterItem<NewAssetsRankUserEntity> {

    private Context context;
    private List<NewAssetsRankUserEntity> entities;
    private TextView rankNumberTv;
    private TextView rankTv;
    private TextView nameTv;
    private MyUserPhoto userPhoto;
    private TextView ecoinTv;
    private ImageView livingIv;
    private AppCompatImageView giftIv;
    private TextView genderTv;
    private TextView levelTv;
    private ImageView vipLevelIv;
    private ImageView anchorLevelIv;
    private ImageView nobelIv;
    /**
     * Static, so setHideNames on any instance changes the value for every holder.
     */
    private static boolean hideNames = false;
    private AppCompatImageView avatarFrameIv;
    private View stateDisplayView;

    /**
     * The list is held by reference, so later changes to it are visible to bindData.
     */
    public RankUserViewHolder(Context context, List<NewAssetsRankUserEntity> entityList) {
        this.context = context;
        this.entities = entityList;
    }

    @Override
    public void bindViews(View root) {
        rankNumberTv = root.findViewById(R.id.ranking_number_tv);
        userPhoto = root.findViewById(R.id.ranking_user_photo);
        nameTv = root.findViewById(R.id.ranking_user_name_tv);
        rankTv = root.findViewById(R.id.ranking_user_rank_tv);
        ecoinTv = root.findViewById(R.id.ranking_user_rank_ecoin_tv);
        genderTv = root.findViewById(R.id.ranking_user_name_gender_tv);
        levelTv = root.findViewById(R.id.user_level_tv);
        vipLevelIv = root.findViewById(R.id.user_vip_level_iv);
        anchorLevelIv = root.findViewById(R.id.user_anchor_level_iv);
        nobelIv = root.findViewById(R.id.user_vip_noble_iv);
        livingIv = root.findViewById(R.id.flag_living);
        avatarFrameIv = root.findViewById(R.id.iv_avatar_frame);
        giftIv = root.findViewById(R.id.iv_gz);
        stateDisplayView = root.findViewById(R.id.item_state_display);
        // In the YS theme the live flag is looked up again under another id, and this second
        // assignment is the one bindData uses.
        if (ThemeUtils.isYsTheme()) {
            livingIv = root.findViewById(R.id.flag_living_ys);
        }
    }

    public void setHideNames(boolean hideNames) {
        this.hideNames = hideNames;
    }

    /**
     * The passed entity is ignored. Example: index 0 reads entities[3]; with five entries, index 2
     * maps to 5, which is out of range, so the method returns and the row keeps whatever it showed
     * before.
     */
    @Override
    public void bindData(NewAssetsRankUserEntity ignore, int index) {
        // Skip the first three entries of the list
        int position = index + 3;
        if (position >= entities.size()) {
            return;
        }
        NewAssetsRankUserEntity entity = entities.get(position);
        // Views are reused, so each bind first hides the frame, gift and live views and restores
        // name weight 1 and the state view. Without this, a previous mystery row's layout would
        // carry over.
        avatarFrameIv.setVisibility(View.GONE);
        giftIv.setVisibility(View.INVISIBLE);
        livingIv.setVisibility(View.INVISIBLE);
        userPhoto.setImageBitmap(null);//先把头像置空
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
        layoutParams.weight = 1f;
        nameTv.setLayoutParams(layoutParams);
        stateDisplayView.setVisibility(View.VISIBLE);
        rankNumberTv.setText("");
        // The rank is padded with three spaces on each side and its background removed.
        rankNumberTv.setText("   " + entity.getRank() + "   ");
        rankNumberTv.setBackgroundResource(0);
        nameTv.setText(entity.getNickname());
        // The four consume types show the contributor layout, with a noble badge only when the
        // noble level is above 0. Every other type, including a null type, shows the anchor level
        // icon instead.
        if ("consume".equals(entity.getType()) || "monthconsume".equals(entity.getType())
                || "weekconsume".equals(entity.getType()) || "yearconsume".equals(entity.getType())) {
            rankTv.setText(R.string.contribute_e_coin_count);
            ecoinTv.setText(entity.getRiceCoin() + "");
            anchorLevelIv.setVisibility(View.GONE);
            nobelIv.setVisibility(View.GONE);
            if (entity.getNobelLevel() > 0) {
                nobelIv.setVisibility(View.VISIBLE);
                UserViewUtils.setUserBadge(nobelIv, 5, entity.getNobelLevel());
            } else
                nobelIv.setVisibility(View.GONE);
        } else {
            rankTv.setText("收到贡献");
            ecoinTv.setText(entity.getRiceCoin() + "");
            ImageLevelIconKt.setAnchorLevelIcon(anchorLevelIv, entity.getAnchorLevel());
            anchorLevelIv.setVisibility(View.VISIBLE);
            nobelIv.setVisibility(View.GONE);
        }
        // YS theme: a rank below 10 is zero-padded, so 7 becomes "07" and replaces the spaced
        // text; a rank of 10 or more keeps the spaced form.
        if (ThemeUtils.isYsTheme()) {
            ecoinTv.setTextColor(ContextCompat.getColor(context, R.color.green));
            ecoinTv.setTextSize(14);
            ecoinTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            nameTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            ecoinTv.setTextSize(13);
            rankNumberTv.setTextColor(ContextCompat.getColor(context, R.color.color_9));
            if (entity.getRank() < 10) {
                rankNumberTv.setText("0" + entity.getRank());
            }
        }

        // The flag is shown only when the entity has a live record with a non-empty vid. When
        // context is null the GIF load is skipped, but the view stays visible.
        if (entity.getLive() != null && !TextUtils.isEmpty(entity.getLive().getVid())) {
            livingIv.setVisibility(View.VISIBLE);
            if (context != null) {
                Glide.with(context).asGif().load(ThemeUtils.isYsTheme() ? R.drawable.ic_attention_living : R.drawable.ic_on_living).into(livingIv);
            }
        } else
            livingIv.setVisibility(View.GONE);
        // Avatar decoration order: a pendant frame URL wins, then a noble head when the noble
        // level is above 0. Otherwise the vip mark is 1 only if cert is above 0.
        String frameUrl = AppResources.INSTANCE.getPendantInfo(entity.getUserPendant()).getUrl();
        if (!TextUtils.isEmpty(frameUrl)) {
            avatarFrameIv.setVisibility(View.VISIBLE);
            AvatarFrameLoader.INSTANCE.loadFrame(context, avatarFrameIv, userPhoto, frameUrl, 0);
            userPhoto.setIsVip(0);
        } else if (entity.getNobelLevel() > 0) {
            UserViewUtils.setNobleHead(entity.getNobelLevel(), giftIv, userPhoto, avatarFrameIv);
            userPhoto.setIsVip(0);
        } else {
            userPhoto.setIsVip(entity.getCert() > 0 ? 1 : 0);
        }
        LogUtil.debug("lytest", "isRich=" + entity.isRich());
        // Stealth users who are not rich are masked after everything above, overriding the frame,
        // gift and live flag. The name takes weight 2 to fill the hidden state view's space.
        // Everyone else gets their head image loaded.
        if (entity.getStealth() && !entity.isRich()) {
            stateDisplayView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
            layoutParams2.weight = 2f;
            nameTv.setLayoutParams(layoutParams2);
            nameTv.setText(R.string.mystery_man);
            userPhoto.setImageResource(R.drawable.ic_mystery_man);
            userPhoto.setIsVip(0);
            avatarFrameIv.setVisibility(View.INVISIBLE);
            giftIv.setVisibility(View.INVISIBLE);
            livingIv.setVisibility(View.GONE);
        } else {
            UserViewUtils.loadHeadImage(context, entity.getLogoUrl(), userPhoto);
        }
        // Gender, level and vip icons are set for every row, masked rows included.
        UserViewUtils.setGenderBadgeSimple(genderTv, entity.getGender());
        TextLevelBackgroundKt.setLevelBackground(levelTv, entity.getLevel());
        ImageLevelIconKt.setVipIcon(vipLevelIv, entity.getVipLevel());
        levelTv.setText(entity.getLevel() + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tab_person_ranking;
    }

    @Override
    public void onRecycle() {

    }
}
