/*
 * Fills one row of a guardian-user list. The frame and level badge are styled from the
 * advance-type animation URL when that URL is present, and from the guardian-type URL otherwise. A
 * guard label is built along the way. The label then gets one of two endings, chosen by
 * showDeadline: a highlighted count of days left with a recharge button, or just the label with a
 * follow checkbox. Clicks on either control are passed to the listener with the row position.
 */
package com.qz.video.activity_new.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvedor.module.livestudio.util.AvatarFrameLoader;
import com.talteren.bridge.utils.AgeCalculator;
import com.talteren.network.AppResources;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.ItemBinder;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.guard.GuardUserEntity;
import com.qz.video.utils.DensityUtils;
import com.qz.video.utils.ThemeUtils;
import com.qz.video.utils.UserViewUtils;
import com.well.model.R;

public class GuardUserBinder implements ItemBinder<GuardUserEntity> {
    private Context context;
    /**
     * Picks deadline-and-recharge mode when true and follow mode when false. The constructor
     * always overwrites the default.
     */
    private boolean showDeadline = true;
    /**
     * Receives recharge and follow clicks. It may be null, so each click handler checks it before
     * calling.
     */
    GuardRvAdapter.OnItemActionListener listener;

    public GuardUserBinder(Context context, boolean showDeadline, GuardRvAdapter.OnItemActionListener listener) {
        this.context = context;
        this.showDeadline = showDeadline;
        this.listener = listener;
    }

    @Override
    public void onBindData(CommonBaseRVHolder<GuardUserEntity> holder, final GuardUserEntity entity, final int position) {
        TextView guardLevelTv = (TextView) holder.getView(R.id.user_guard_level_tv);
        // Concatenating with an empty string turns the int level into text. Passing a raw int to
        // setText would be read as a resource id.
        guardLevelTv.setText(entity.getGuardianLevel() + "");

        // Two frame URLs are looked up. svgUrl comes from the advance type and takes priority
        // whenever it is non-empty. ryUrl comes from the guardian type and is used only as the
        // fallback.
        int type = entity.getGuardianAdvanceType();
        String ryUrl = AppResources.INSTANCE.getGuardianTypeSvga(entity.getGuardianType()).getUrl();
        String svgUrl = AppResources.INSTANCE.getGuardianAdvanceSvga(type).getUrl();
        ImageView guardImageView = (ImageView) holder.getView(R.id.tv_guard_list_level_image);
        ImageView hImg = (ImageView) holder.getView(R.id.tv_guard_list_headimg);

        // Every branch below assigns content before it is read. Unrecognised types assign an empty
        // string.
        String content;


        if (!TextUtils.isEmpty(svgUrl)) {
            // Advance types 1, 2 and 3 map to the normal, live and love styles. Each style sets
            // its own frame drawable, label string, badge background and text colour.
            if (type == 1) {
                if (guardImageView != null)
                    AvatarFrameLoader.INSTANCE.loadFrame(context, guardImageView, hImg, svgUrl, R.drawable.ic_guard_normal1);
                content = holder.getContext().getString(R.string.silent_guard);

                // Visibility is set explicitly because the fallback path below can hide this view.
                // A reused row must show it again.
                guardLevelTv.setVisibility(View.VISIBLE);
                guardLevelTv.setBackgroundResource(R.drawable.ic_guard_normal_level);
                guardLevelTv.setTextColor(holder.getContext().getResources().getColor(R.color.guard_normal));
            } else if (type == 2) {
                if (guardImageView != null)
                    AvatarFrameLoader.INSTANCE.loadFrame(context, guardImageView, hImg, svgUrl, R.drawable.ic_guard_live1);
                content = holder.getContext().getString(R.string.life_guard);

                guardLevelTv.setBackgroundResource(R.drawable.ic_guard_live_level);
                guardLevelTv.setTextColor(holder.getContext().getResources().getColor(R.color.guard_live));
                guardLevelTv.setVisibility(View.VISIBLE);

            } else if (type == 3) {
                if (guardImageView != null)
                    AvatarFrameLoader.INSTANCE.loadFrame(context, guardImageView, hImg, svgUrl, R.drawable.ic_guard_love1);
                content = holder.getContext().getString(R.string.love_guard);

                guardLevelTv.setBackgroundResource(R.drawable.ic_guard_love_level);
                guardLevelTv.setTextColor(holder.getContext().getResources().getColor(R.color.guard_love));
                guardLevelTv.setVisibility(View.VISIBLE);
            } else {
                content = "";
            }


        } else {
            // Fallback path, keyed on the guardian type. If ryUrl is empty, a default frame is
            // shown with fixed size arguments. Otherwise the frame is loaded from ryUrl.
            if (1 == entity.getGuardianType()) {
                if (TextUtils.isEmpty(ryUrl))
                    AvatarFrameLoader.INSTANCE.showDefaultFrame(guardImageView, hImg, R.drawable.ic_guard_normal1, 300, 368);
                else if (guardImageView != null)
                    AvatarFrameLoader.INSTANCE.loadFrame(context, guardImageView, hImg, ryUrl, R.drawable.ic_guard_normal1);
                content = holder.getContext().getString(R.string.silent_guard);

                guardLevelTv.setVisibility(View.VISIBLE);
                guardLevelTv.setBackgroundResource(R.drawable.ic_guard_normal_level);
                guardLevelTv.setTextColor(holder.getContext().getResources().getColor(R.color.guard_normal));
            } else if (2 == entity.getGuardianType()) {
                if (TextUtils.isEmpty(ryUrl))
                    AvatarFrameLoader.INSTANCE.showDefaultFrame(guardImageView, hImg, R.drawable.ic_guard_live1, 300, 368);
                else if (guardImageView != null)
                    AvatarFrameLoader.INSTANCE.loadFrame(context, guardImageView, hImg, ryUrl, R.drawable.ic_guard_live1);
                content = holder.getContext().getString(R.string.life_guard);

                guardLevelTv.setBackgroundResource(R.drawable.ic_guard_live_level);
                guardLevelTv.setTextColor(holder.getContext().getResources().getColor(R.color.guard_live));
                guardLevelTv.setVisibility(View.VISIBLE);

            } else if (3 == entity.getGuardianType()) {
                if (TextUtils.isEmpty(ryUrl))
                    AvatarFrameLoader.INSTANCE.showDefaultFrame(guardImageView, hImg, R.drawable.ic_guard_love1, 300, 368);
                else if (guardImageView != null)
                    AvatarFrameLoader.INSTANCE.loadFrame(context, guardImageView, hImg, ryUrl, R.drawable.ic_guard_love1);
                content = holder.getContext().getString(R.string.love_guard);

                guardLevelTv.setBackgroundResource(R.drawable.ic_guard_love_level);
                guardLevelTv.setTextColor(holder.getContext().getResources().getColor(R.color.guard_love));
                guardLevelTv.setVisibility(View.VISIBLE);
            } else {
                // For an unknown guardian type, the frame image is cleared (resource 0) and the
                // level badge is hidden.
                holder.setImageResource(R.id.tv_guard_list_level_image, 0);

                guardLevelTv.setVisibility(View.GONE);
                content = "";
            }

        }

        // The avatar placeholder depends on the active theme, as in the other binders.
        if (ThemeUtils.isYsTheme())
            holder.loadImage(R.id.tv_guard_list_headimg, entity.getLogoUrl(), R.mipmap.ys_default_profile);
        else
            holder.loadImage(R.id.tv_guard_list_headimg, entity.getLogoUrl(), R.mipmap.zj_head_n_img);
        holder.setText(R.id.tv_guard_list_name, entity.getNickname());

        UserViewUtils.setUserBadge((TextView) holder.getView(R.id.user_level_new_tv),
                1,
                entity.getLevel()
        );

        ImageView iv_user_guard_recharge = (ImageView) holder.getView(R.id.iv_user_guard_recharge);
        CheckBox iv_user_guard_follow = (CheckBox) holder.getView(R.id.iv_user_guard_follow);
        TextView guardListTimeTv = (TextView) holder.getView(R.id.tv_guard_list_time);

        // Example: if daysUntil returns 5, the deadline format is filled with 5 and appended to
        // the label. setSpanText then colours the substring "5" with R.color.day. daysUntil is
        // called a second time to build that match string.
        if (showDeadline) {
            content += String.format(holder.getContext().getString(R.string.txt_guard_deadline), AgeCalculator.daysUntil(entity.getExpireTime()));
            DensityUtils.setSpanText(context, guardListTimeTv, content,
                    new String[]{"" + AgeCalculator.daysUntil(entity.getExpireTime())},
                    new int[]{R.color.day}, new int[]{0}, new int[]{12});

            iv_user_guard_recharge.setVisibility(View.VISIBLE);
            iv_user_guard_follow.setVisibility(View.GONE);

            // The listener captures the position at bind time. It is replaced on every bind, so a
            // recycled row reports its current position.
            iv_user_guard_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRechargeClick(position);
                    }
                }
            });
        } else {
            // In follow mode the time view shows only the guard label, and the recharge button is
            // hidden.
            holder.setText(R.id.tv_guard_list_time, content);

            iv_user_guard_recharge.setVisibility(View.GONE);
            // The follow checkbox is hidden on the row of the signed-in user, matched by name. For
            // other users its checked state is set both ways so a recycled row never keeps a stale
            // check.
            if (!YZBApplication.getUserInfo().getName().equals(entity.getName())) {
                iv_user_guard_follow.setVisibility(View.VISIBLE);
                if (entity.isFollowed()) {
                    iv_user_guard_follow.setChecked(true);
                } else {
                    iv_user_guard_follow.setChecked(false);
                }
            } else {
                iv_user_guard_follow.setVisibility(View.GONE);
            }

            // The click handler is attached even when the checkbox is hidden. It forwards only the
            // position; the follow state is not read here.
            iv_user_guard_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowClick(position);
                    }
                }
            });

        }

    }

    @Override
    public void onBindView(CommonBaseRVHolder<GuardUserEntity> holder) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_guard_layout;
    }
}
