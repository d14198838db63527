/*
 * Renders the podium header of an assets ranking list: three slots, each with avatar, nickname,
 * gender, level, VIP, noble or anchor badges, a live indicator and a coin caption. getLayoutId and
 * bindViews pick a layout and skin by theme, look up every view once and attach one shared avatar
 * click listener. After that, bindData can run repeatedly. bindData ignores its position argument
 * and reads the shared rankEntities list at indexes 2, 3 and 4 for the first, second and third
 * slots. It uses the bound entity only for its type, which chooses the coin caption, and it resets
 * all three slots before filling as many as the list holds. Taps are reported by slot through
 * TopThreeClickListener, not by entry.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.lorvedor.module.livestudio.display.ImageLevelIconKt;
import com.lorvedor.module.livestudio.display.TextLevelBackgroundKt;
import com.qz.video.bean.NewAssetsRankUserEntity;
import com.qz.video.adapter.base.RankAdapterItem;
import com.qz.video.utils.ThemeUtils;
import com.qz.video.utils.UserViewUtils;
import com.qz.video.view.CircleImageView;
import com.well.model.R;

import java.util.List;

public class AssetsRankTopThreeItem implements RankAdapterItem<NewAssetsRankUserEntity> {

    /**
     * Used for string resources, Glide and avatar loading in bindData; it must be non-null there,
     * because getResources is called on it without a check.
     */
    private Context context;

    /**
     * Kept by reference, so changes the caller makes to the list show up on the next bindData;
     * only indexes 2 to 4 are read, and a null list makes bindData do nothing.
     */
    private List<NewAssetsRankUserEntity> rankEntities;

    /**
     * 是否隐藏昵称（将昵称第一个字符替换为**）
     */
    private boolean hideNicknames = false;

    /**
     * Per-slot info rows and avatar frames: hidden with GONE for a mystery-man entry and made
     * visible again when a slot is filled normally.
     */
    private View firstInfoLayout;
    private View secondInfoLayout;
    private View thirdInfoLayout;
    private View firstProfileFrame;
    private View secondProfileFrame;
    private View thirdProfileFrame;

    /**
     * Container whose background bindViews sets according to the skin.
     */
    private View topThreeLayout;

    /**
     * Image under the podium; hidden on the main skin and given its own image on the ys theme.
     */
    private ImageView topThreeDescIcon;

    /**
     * 根据昵称字符串生成用于展示的昵称（如果开启隐藏，则将第一个字符替换为"**"）
     */
    private String maskNickname(String nickname) {
        // When masking is off, the nickname passes through untouched, including null.
        if (!hideNicknames) return nickname;
        if (TextUtils.isEmpty(nickname)) return nickname;
        // Null and empty names returned above never reach substring; otherwise only the first
        // character is dropped, so "Alice" becomes "**lice" and a one-character name "A" becomes
        // just "**".
        return "**" + nickname.substring(1);
    }

    /**
     * Callback per podium slot; since the first slot shows rankEntities index 2, a receiver must
     * map the slot back to the list itself.
     */
    public interface TopThreeClickListener {
        void onFirstAvatarClick();
        void onSecondAvatarClick();
        void onThirdAvatarClick();
    }

    /**
     * Set through setClickCallback and may be null, in which case avatar taps are ignored.
     */
    private TopThreeClickListener clickCallback;

    /**
     * One listener shared by all three avatars and told apart by view id; it reads clickCallback
     * on each tap, so a callback set after bindViews still takes effect.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickCallback == null) return;
            
            int id = v.getId();
            if (id == R.id.riv_ranking_first_avatar) {
                clickCallback.onFirstAvatarClick();
            } else if (id == R.id.riv_ranking_second_avatar) {
                clickCallback.onSecondAvatarClick();
            } else if (id == R.id.riv_ranking_third_avatar) {
                clickCallback.onThirdAvatarClick();
            }
        }
    };

    public AssetsRankTopThreeItem(Context context, List<NewAssetsRankUserEntity> rankEntities) {
        this.context = context;
        this.rankEntities = rankEntities;
    }

    @Override
    public int getLayoutId() {
        // The ys theme gets its own layout and every other theme uses the default one, so both
        // layouts need each id bindViews looks up, as most results are used without a null check.
        if (ThemeUtils.isYsTheme()) {
            return R.layout.layout_top_assets_rank_item_ys;
        }
        return R.layout.layout_top_assets_rank_item;
    }

    /**
     * The views below are filled by bindViews and read by bindData, so bindViews must run before
     * the first bindData.
     */
    View firstRankLayout;
    View secondRankLayout;
    View thirdRankLayout;

    CircleImageView firstAvatar;
    CircleImageView secondAvatar;
    CircleImageView thirdAvatar;

    TextView firstNameText;
    TextView secondNameText;
    TextView thirdNameText;

    TextView firstGenderText;
    TextView secondGenderText;
    TextView thirdGenderText;

    TextView firstLevelText;
    TextView secondLevelText;
    TextView thirdLevelText;

    ImageView firstAnchorIcon;
    ImageView secondAnchorIcon;
    ImageView thirdAnchorIcon;

    ImageView firstVipIcon;
    ImageView secondVipIcon;
    ImageView thirdVipIcon;

    ImageView firstNobleIcon;
    ImageView secondNobleIcon;
    ImageView thirdNobleIcon;

    TextView firstCoinText;
    TextView secondCoinText;
    TextView thirdCoinText;

    /**
     * Podium image; cleared on the main skin and replaceable through setRostrumImageResource.
     */
    AppCompatImageView rostrumImage;

    /**
     * Halo image; set on the ys theme or through setHaloImageResource.
     */
    AppCompatImageView haloImage;

    ImageView firstLivingIcon;
    ImageView secondLivingIcon;
    ImageView thirdLivingIcon;

    @Override
    public void bindViews(View root) {
        topThreeDescIcon = root.findViewById(R.id.top_three_desc);
        topThreeLayout = root.findViewById(R.id.top_three_layout);

        rostrumImage = root.findViewById(R.id.iv_rank_rostrum);
        haloImage = root.findViewById(R.id.iv_halo);

        firstRankLayout = root.findViewById(R.id.rl_assets_rank_first);
        secondRankLayout= root.findViewById(R.id.rl_assets_rank_second);
        thirdRankLayout = root.findViewById(R.id.rl_assets_rank_third);

        firstAvatar = root.findViewById(R.id.riv_ranking_first_avatar);
        secondAvatar = root.findViewById(R.id.riv_ranking_second_avatar);
        thirdAvatar = root.findViewById(R.id.riv_ranking_third_avatar);

        // 设置头像点击监听
        firstAvatar.setOnClickListener(avatarClickListener);
        secondAvatar.setOnClickListener(avatarClickListener);
        thirdAvatar.setOnClickListener(avatarClickListener);

        firstNameText = root.findViewById(R.id.tv_ranking_user_name_first);
        secondNameText = root.findViewById(R.id.tv_ranking_user_name_second);
        thirdNameText = root.findViewById(R.id.tv_ranking_user_name_third);

        firstGenderText = root.findViewById(R.id.ranking_user_name_gender_first_tv);
        secondGenderText = root.findViewById(R.id.ranking_user_name_gender_second_tv);
        thirdGenderText = root.findViewById(R.id.ranking_user_name_gender_third_tv);

        firstLevelText = root.findViewById(R.id.user_level_first_tv);
        secondLevelText = root.findViewById(R.id.user_level_second_tv);
        thirdLevelText = root.findViewById(R.id.user_level_third_tv);

        firstAnchorIcon = root.findViewById(R.id.user_anchor_level_first_iv);
        secondAnchorIcon = root.findViewById(R.id.user_anchor_level_second_iv);
        thirdAnchorIcon = root.findViewById(R.id.user_anchor_level_third_iv);

        firstVipIcon = root.findViewById(R.id.user_vip_level_first_iv);
        secondVipIcon = root.findViewById(R.id.user_vip_level_second_iv);
        thirdVipIcon = root.findViewById(R.id.user_vip_level_third_iv);

        firstNobleIcon = root.findViewById(R.id.user_vip_noble_first_iv);
        secondNobleIcon = root.findViewById(R.id.user_vip_noble_second_iv);
        thirdNobleIcon = root.findViewById(R.id.user_vip_noble_third_iv);

        firstCoinText = root.findViewById(R.id.tv_ranking_user_coin_first);
        secondCoinText = root.findViewById(R.id.tv_ranking_user_coin_second);
        thirdCoinText = root.findViewById(R.id.tv_ranking_user_coin_third);

        // Layout references for hide/show logic
        firstInfoLayout = root.findViewById(R.id.ranking_first_info_layout);
        secondInfoLayout = root.findViewById(R.id.ranking_second_info_layout);
        thirdInfoLayout = root.findViewById(R.id.ranking_third_info_layout);
        
        firstProfileFrame = root.findViewById(R.id.ranking_first_profile_frame);
        secondProfileFrame = root.findViewById(R.id.ranking_second_profile_frame);
        thirdProfileFrame = root.findViewById(R.id.ranking_third_profile_frame);

        // Coin captions are forced to white whatever the layout defines; this is skipped only when
        // the root has no context.
        if (root.getContext()!=null) {
            firstCoinText.setTextColor(root.getContext().getResources().getColor(R.color.color_white));
            secondCoinText.setTextColor(root.getContext().getResources().getColor(R.color.color_white));
            thirdCoinText.setTextColor(root.getContext().getResources().getColor(R.color.color_white));
        }

        firstLivingIcon = root.findViewById(R.id.first_living);
        secondLivingIcon = root.findViewById(R.id.second_living);
        thirdLivingIcon = root.findViewById(R.id.third_living);

        // The main skin uses its own background, hides the podium image, clears its drawable with
        // resource 0 and hides the description icon. The ys theme instead supplies the podium,
        // description and halo images, and other skins keep what the layout defines.
        if (ThemeUtils.isMainSkin()) {
            topThreeLayout.setBackgroundResource(R.drawable.qz_top_three_bg);
            rostrumImage.setVisibility(View.INVISIBLE);
            rostrumImage.setImageResource(0);
            topThreeDescIcon.setVisibility(View.GONE);
        } else if (ThemeUtils.isYsTheme()) {
            topThreeLayout.setBackgroundResource(R.drawable.youshou_top_three_bg);
            rostrumImage.setImageResource(R.mipmap.bg_rank_rostrum_ys);
            topThreeDescIcon.setImageResource(R.mipmap.bg_rank_rostrum_bottom_ys);
            haloImage.setImageResource(R.mipmap.icon_bg_assets_rank_top_ys);
        }
    }

    /**
     * Takes effect on the next bindData, because maskNickname reads the flag only while names are
     * being set.
     */
    public void setHideNicknames(boolean hide) {
        this.hideNicknames = hide;
    }

    @Override
    public void bindData(NewAssetsRankUserEntity entity, int position) {
        // With no list nothing is reset, so the views keep whatever the previous bind left in
        // them.
        if (rankEntities == null) return;

        // All three slot containers stay visible even when the list is too short to fill them;
        // unfilled slots show the reset state set below.
        firstRankLayout.setVisibility(View.VISIBLE);
        secondRankLayout.setVisibility(View.VISIBLE);
        thirdRankLayout.setVisibility(View.VISIBLE);

        // Caption prefix for consumption rankings; other rankings use the literal "收到贡献" instead.
        String from = context.getResources().getString(R.string.contribute_e_coin_count);

        // Decided once from the bound entity, not per slot, and used for all three coin captions;
        // the badge choice in each slot uses that slot's own type.
        boolean isMyProfile = ("consume".equals(entity.getType())
                || "monthconsume".equals(entity.getType())
                || "weekconsume".equals(entity.getType())
                || "yearconsume".equals(entity.getType()));

        // Resets every slot to a blank name, default avatar and empty coin text, so a slot the
        // list cannot fill never shows a user from an earlier bind.
        firstNameText.setText("");
        firstAvatar.setImageResource(R.mipmap.zj_head_n_img);
        secondNameText.setText("");
        secondAvatar.setImageResource(R.mipmap.zj_head_n_img);
        thirdNameText.setText("");
        thirdAvatar.setImageResource(R.mipmap.zj_head_n_img);

        firstCoinText.setText("");
        secondCoinText.setText("");
        thirdCoinText.setText("");

        // Badges start hidden: INVISIBLE for level, VIP, noble and gender keeps their space, while
        // GONE for the anchor and live icons removes it.
        firstLevelText.setVisibility(View.INVISIBLE);
        firstVipIcon.setVisibility(View.INVISIBLE);
        firstNobleIcon.setVisibility(View.INVISIBLE);
        firstGenderText.setVisibility(View.INVISIBLE);
        firstAnchorIcon.setVisibility(View.GONE);
        firstLivingIcon.setVisibility(View.GONE);

        secondLevelText.setVisibility(View.INVISIBLE);
        secondVipIcon.setVisibility(View.INVISIBLE);
        secondNobleIcon.setVisibility(View.INVISIBLE);
        secondGenderText.setVisibility(View.INVISIBLE);
        secondAnchorIcon.setVisibility(View.GONE);
        secondLivingIcon.setVisibility(View.GONE);

        thirdLevelText.setVisibility(View.INVISIBLE);
        thirdVipIcon.setVisibility(View.INVISIBLE);
        thirdNobleIcon.setVisibility(View.INVISIBLE);
        thirdGenderText.setVisibility(View.INVISIBLE);
        thirdAnchorIcon.setVisibility(View.GONE);
        thirdLivingIcon.setVisibility(View.GONE);

        // 第一名
        if (rankEntities.size() > 2) {
            // The first podium slot needs at least three entries and shows the one at index 2; a
            // list of exactly three fills only this slot.
            firstRankLayout.setVisibility(View.VISIBLE);
            // show layout
            firstInfoLayout.setVisibility(View.VISIBLE);
            firstProfileFrame.setVisibility(View.VISIBLE);
            
            // Each slot has its own border color; a mystery-man entry below resets it to 0.
            firstAvatar.setBorderColor(Color.parseColor("#FFC31D"));
            NewAssetsRankUserEntity entity1 = rankEntities.get(2);
            firstNameText.setText(maskNickname(entity1.getNickname()));
            UserViewUtils.setGenderBadgeSimple(firstGenderText, entity1.getGender());

            // Shown before their content is set; noble visibility is decided again below according
            // to the ranking type.
            firstLevelText.setVisibility(View.VISIBLE);
            firstVipIcon.setVisibility(View.VISIBLE);
            firstNobleIcon.setVisibility(View.VISIBLE);
            firstGenderText.setVisibility(View.VISIBLE);
            TextLevelBackgroundKt.setLevelBackground(firstLevelText, entity1.getLevel());
            ImageLevelIconKt.setVipIcon(firstVipIcon, entity1.getVipLevel());
            UserViewUtils.setUserBadge(firstNobleIcon, 5, entity1.getNobelLevel());
            // Consumption types show the noble badge only for a positive noble level and never
            // show the anchor or live icons. Other types drop the noble badge and show the anchor
            // icon only for a positive anchor level, so an anchor level of 0 leaves it GONE.
            if ("consume".equals(entity1.getType())
                    || "monthconsume".equals(entity1.getType())
                    || "weekconsume".equals(entity1.getType())
                    || "yearconsume".equals(entity1.getType())) {
                firstNobleIcon.setVisibility(entity1.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
                firstAnchorIcon.setVisibility(View.GONE);
                firstLivingIcon.setVisibility(View.GONE);
            } else {
                firstNobleIcon.setVisibility(View.GONE);
                ImageLevelIconKt.setAnchorLevelIcon(firstAnchorIcon, entity1.getAnchorLevel());
                firstAnchorIcon.setVisibility(entity1.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);
                // The live icon appears only when the entry has a live object with a non-empty
                // vid; its image depends on the theme and is loaded through Glide only when
                // context is set.
                if (entity1.getLive() != null
                        && !TextUtils.isEmpty(entity1.getLive().getVid())) {
                    firstLivingIcon.setVisibility(View.VISIBLE);
                    if (context != null) {
                        Glide.with(context)
                                .load(ThemeUtils.isYsTheme() ? R.drawable.ic_attention_living_green : R.drawable.ic_on_living)
                                .into(firstLivingIcon);
                    }
                } else {
                    firstLivingIcon.setVisibility(View.GONE);
                }
            }


            // A stealth entry that is not rich is shown anonymously: the nickname set above is
            // overwritten, the avatar and border are replaced, and the live icon and info rows are
            // hidden. The real avatar is loaded only in the other case.
            if (entity1.getStealth() && !entity1.isRich()) {
                firstNameText.setText(R.string.mystery_man);
                firstAvatar.setImageResource(R.drawable.ic_mystery_man);
                firstAvatar.setBorderColor(0);
                firstLivingIcon.setVisibility(View.GONE);
                // Hide layout for mystery man
                firstInfoLayout.setVisibility(View.GONE);
                firstProfileFrame.setVisibility(View.GONE);
            } else {
                UserViewUtils.loadAvatar(context, entity1.getLogoUrl(), firstAvatar);
            }

            // For example, a consumption ranking with 1200 coins shows the resource caption, a
            // newline, then 1200; any other type puts the literal caption before the amount.
            if (isMyProfile) {
                firstCoinText.setText(from + "\n" + entity1.getRiceCoin());
            } else {
                firstCoinText.setText("收到贡献\n" + entity1.getRiceCoin());
            }

            // With exactly three entries, binding stops here and the second and third slots keep
            // the reset state.
            if (3 >= rankEntities.size()) return;

            // 第二名
            secondRankLayout.setVisibility(View.VISIBLE);
            // show layout
            secondInfoLayout.setVisibility(View.VISIBLE);
            secondProfileFrame.setVisibility(View.VISIBLE);
            
            secondAvatar.setBorderColor(Color.parseColor("#B1B1B1"));
            // The second slot reads index 3, so it needs at least four entries; its steps mirror
            // the first slot.
            NewAssetsRankUserEntity entity2 = rankEntities.get(3);
            secondNameText.setText(maskNickname(entity2.getNickname()));
            UserViewUtils.setGenderBadgeSimple(secondGenderText, entity2.getGender());

            secondLevelText.setVisibility(View.VISIBLE);
            secondVipIcon.setVisibility(View.VISIBLE);
            secondNobleIcon.setVisibility(View.VISIBLE);
            secondGenderText.setVisibility(View.VISIBLE);
            TextLevelBackgroundKt.setLevelBackground(secondLevelText, entity2.getLevel());
            ImageLevelIconKt.setVipIcon(secondVipIcon, entity2.getVipLevel());
            UserViewUtils.setUserBadge(secondNobleIcon, 5, entity2.getNobelLevel());
            if ("consume".equals(entity2.getType())
                    || "monthconsume".equals(entity2.getType())
                    || "weekconsume".equals(entity2.getType())
                    || "yearconsume".equals(entity2.getType())) {
                secondNobleIcon.setVisibility(entity2.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
                secondAnchorIcon.setVisibility(View.GONE);
                secondLivingIcon.setVisibility(View.GONE);
            } else {
                secondNobleIcon.setVisibility(View.GONE);
                ImageLevelIconKt.setAnchorLevelIcon(secondAnchorIcon, entity2.getAnchorLevel());
                secondAnchorIcon.setVisibility(entity2.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);
                if (entity2.getLive() != null
                        && !TextUtils.isEmpty(entity2.getLive().getVid())) {
                    secondLivingIcon.setVisibility(View.VISIBLE);
                    if (context != null) {
                        Glide.with(context)
                                .load(ThemeUtils.isYsTheme() ? R.drawable.ic_attention_living_green : R.drawable.ic_on_living)
                                .into(secondLivingIcon);
                    }
                } else {
                    secondLivingIcon.setVisibility(View.GONE);
                }
            }

            if (isMyProfile) {
                secondCoinText.setText(from + "\n" + entity2.getRiceCoin());
            } else {
                secondCoinText.setText("收到贡献\n" + entity2.getRiceCoin());
            }

            if (entity2.getStealth() && !entity2.isRich()) {
                secondNameText.setText(R.string.mystery_man);
                secondAvatar.setImageResource(R.drawable.ic_mystery_man);
                secondAvatar.setBorderColor(0);
                secondLivingIcon.setVisibility(View.GONE);
                // Hide layout for mystery man
                secondInfoLayout.setVisibility(View.GONE);
                secondProfileFrame.setVisibility(View.GONE);
            } else {
                UserViewUtils.loadAvatar(context, entity2.getLogoUrl(), secondAvatar);
            }

            // For example, a list of four fills the first two slots and returns here, since 4 >=
            // 4.
            if (4 >= rankEntities.size()) return;

            // 第三名
            thirdRankLayout.setVisibility(View.VISIBLE);
            // show layout
            thirdInfoLayout.setVisibility(View.VISIBLE);
            thirdProfileFrame.setVisibility(View.VISIBLE);
            
            thirdAvatar.setBorderColor(Color.parseColor("#DF8F59"));
            // The third slot reads index 4 and runs only with five or more entries; entries past
            // index 4 are never shown by this item.
            NewAssetsRankUserEntity entity3 = rankEntities.get(4);
            thirdNameText.setText(maskNickname(entity3.getNickname()));
            UserViewUtils.setGenderBadgeSimple(thirdGenderText, entity3.getGender());

            thirdLevelText.setVisibility(View.VISIBLE);
            thirdVipIcon.setVisibility(View.VISIBLE);
            thirdNobleIcon.setVisibility(View.VISIBLE);
            thirdGenderText.setVisibility(View.VISIBLE);
            TextLevelBackgroundKt.setLevelBackground(thirdLevelText, entity3.getLevel());
            ImageLevelIconKt.setVipIcon(thirdVipIcon, entity3.getVipLevel());
            UserViewUtils.setUserBadge(thirdNobleIcon, 5, entity3.getNobelLevel());
            if ("consume".equals(entity3.getType())
                    || "monthconsume".equals(entity3.getType())
                    || "weekconsume".equals(entity3.getType())
                    || "yearconsume".equals(entity3.getType())) {
                thirdNobleIcon.setVisibility(entity3.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
                thirdAnchorIcon.setVisibility(View.GONE);
                thirdLivingIcon.setVisibility(View.GONE);
            } else {
                thirdNobleIcon.setVisibility(View.GONE);
                ImageLevelIconKt.setAnchorLevelIcon(thirdAnchorIcon, entity3.getAnchorLevel());
                thirdAnchorIcon.setVisibility(entity3.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);
                if (entity3.getLive() != null
                        && !TextUtils.isEmpty(entity3.getLive().getVid())) {
                    if (context != null) {
                        Glide.with(context)
                                .load(ThemeUtils.isYsTheme() ? R.drawable.ic_attention_living_green : R.drawable.ic_on_living)
                                .into(thirdLivingIcon);
                    }
                    thirdLivingIcon.setVisibility(View.VISIBLE);
                } else {
                    thirdLivingIcon.setVisibility(View.GONE);
                }
            }

            if (isMyProfile) {
                thirdCoinText.setText(from + "\n" + entity3.getRiceCoin());
            } else {
                thirdCoinText.setText("收到贡献\n" + entity3.getRiceCoin());
            }

            if (entity3.getStealth() && !entity3.isRich()) {
                thirdNameText.setText(R.string.mystery_man);
                thirdAvatar.setImageResource(R.drawable.ic_mystery_man);
                thirdAvatar.setBorderColor(0);
                thirdLivingIcon.setVisibility(View.GONE);
                // Hide layout for mystery man
                thirdInfoLayout.setVisibility(View.GONE);
                thirdProfileFrame.setVisibility(View.GONE);
            } else {
                UserViewUtils.loadAvatar(context, entity3.getLogoUrl(), thirdAvatar);
            }

        }
    }

    /**
     * Before bindViews the halo view is still null and the call does nothing, so it has to follow
     * view binding.
     */
    public void setHaloImageResource(int resId) {
        if (haloImage != null){
            haloImage.setImageResource(resId);
        }
    }

    /**
     * Can be set before or after bindViews, because the shared listener looks the callback up on
     * every tap.
     */
    public void setClickCallback(TopThreeClickListener callback) {
        this.clickCallback = callback;
    }

    /**
     * 设置排行台图片
     *
     * @param resId 图片资源ID
     */
    public void setRostrumImageResource(int resId) {
        // Uses the same null guard as the halo setter, so a call made before bindViews has no
        // effect.
        if (rostrumImage != null) {
            rostrumImage.setImageResource(resId);
        }
    }

    /**
     * No cleanup is needed here, since the next bindData resets all three slots itself.
     */
    @Override
    public void onRecycle() {
    }
}
