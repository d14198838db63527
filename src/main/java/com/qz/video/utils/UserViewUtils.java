/*
 * Static helpers that draw user identity details into Android views and run a few account actions.
 * The badge methods take a numeric type and an index: type 1 is a level tier, 2 wealth, 5 noble, 6
 * to 8 fixed noble art sets, and 9 a custom badge file. They turn these into a drawable, usually
 * preferring an image file path cached in AppPreferences under a per-index key over a bundled
 * resource. appendUserBadge places the result into spannable text, while setBadgeDrawable and
 * setUserBadge apply it to a view. Avatar, gender/age, fan and certification helpers pick
 * resources according to ThemeUtils.isYsTheme() and load images through Glide. Remarks are kept in
 * a private SharedPreferences file keyed by user id, and the logout and session-invalid paths
 * clear state and send the user back to LoginActivity.
 */
package com.qz.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvedor.sdk.network.EVBaseNetworkClient;
import com.lorvedor.sdk.network.session.UserSession;
import com.brivatix.resources.bean.UserTitle;
import com.talteren.bridge.utils.AppLocalConfig;
import com.talteren.bridge.utils.AgeCalculator;
import com.talteren.network.AppResources;
import com.talteren.network.bean.UserRemarks;
import com.google.gson.reflect.TypeToken;
import com.qz.flavor.activity.LoginActivity;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.app.YZBApplication;
import com.talteren.network.bean.CertificationEntity;
import com.qz.video.mvp.bean.ContributorUser;
import com.qz.video.mvp.event.ServicesInitEvent;
import com.qz.video.view.BadgeImageSpan;
import com.obtavo.lib_base.lifecycle.ActivityStack;
import com.brivatix.commen.util.LogUtils2;
import com.brivatix.commen.util.ToastUtils2;
import com.brivatix.common.util.GsonUtils;
import com.well.model.R;

import lib.core.base.prefs.AppPreferences;
import lib.core.base.setup.SdkSetup;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; every member is static, and the shared state lives in AppPreferences,
 * the remarks SharedPreferences file and the session singletons.
 */
public class UserViewUtils {


    /**
     * 应用渐变背景
     */
    public static void applyGradientBackground(View view, List<String> colors) {
        // A null view is ignored, but colors itself must be non-null. Each entry goes through
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse, so
        // one bad entry aborts the whole background.
        if (view == null) {
            return;
        }
        //分配颜色数组
        int[] color_list = new int[colors.size()];
        //颜色转换
        for (int i = 0; i < colors.size(); i++) {
            String color = colors.get(i);
            // The colors keep their list order and are spread from left to right. The 32 passed to
            // setCornerRadius is in raw pixels, so the rounding looks smaller on denser screens.
            color_list[i] = Color.parseColor(color);
        }
        //生成一个颜色渐变对象
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color_list);
        //默认矩形
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        //设置圆角
        gradientDrawable.setCornerRadius(32);
        //设置背景
        view.setBackground(gradientDrawable);
    }

    /**
     * 追加用户徽章
     *
     **/
    public static void appendUserBadge(Context context, int type, int index, String badgeKey, SpannableString badgeSpan, SpannableString wealthSpan, SpannableString nobleSpan, SpannableStringBuilder infoSpan) {
        // A context is required to resolve resources; without it nothing is appended. Only the
        // span argument that matches type is touched, so the other two spans may be anything for a
        // given call.
        if (context == null) {
            return;
        }
        // This is a placeholder only; each handled branch replaces it before use. Any type other
        // than 2, 5 or 9, or type 9 with an empty badgeKey, returns with infoSpan unchanged.
        Drawable drawable = new ColorDrawable();
        if (type == 2) {//财富
            // A non-empty value at ui_comment_wealth_prefix_<index> is treated as a local image
            // file path and wins over the bundled icon_vip_<index> resource, which is looked up by
            // name. For example, index 3 reads ui_comment_wealth_prefix_3 and falls back to
            // icon_vip_3.
            String key = "ui_comment_wealth_prefix_" + index;
            String url = AppPreferences.getInstance().getString(key, "");
            int resource = ResourceUtils.getDrawableId(context.getResources(), context, "icon_vip_" + index);
            if (TextUtils.isEmpty(url)) {
                // If there is no cached path and getDrawableId found no resource (returned 0), the
                // method returns early and infoSpan keeps its current content.
                if (resource == 0) return;
                drawable = ResourcesCompat.getDrawable(context.getResources(), resource, null);
            } else {
                drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(url));
            }
            if (drawable != null) {
                // Fixed 40x40 pixel bounds give every wealth badge the same square in the text,
                // whatever the size of the source image or bitmap.
                drawable.setBounds(0, 0, 40, 40);
                BadgeImageSpan span = new BadgeImageSpan(drawable);
                // The span covers the whole of wealthSpan, so that text only carries the image.
                // The leading space keeps the badge apart from whatever infoSpan already holds.
                wealthSpan.setSpan(span, 0, wealthSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoSpan.append(" ");
                infoSpan.append(wealthSpan);
            }
        } else if (type == 5) {//贵族
            String key = "ui_comment_noble_prefix_" + index;
            String url = AppPreferences.getInstance().getString(key, "");
            // Only indices 1 to 7 map to a bundled noble icon. Any other index leaves resource at
            // 0, so such a badge can appear only through a cached path.
            int resource = 0;
            if (index == 1) {
                resource = R.drawable.ic_vip_comment1;
            } else if (index == 2) {
                resource = R.drawable.ic_vip_comment2;
            } else if (index == 3) {
                resource = R.drawable.ic_vip_comment3;
            } else if (index == 4) {
                resource = R.drawable.ic_vip_comment4;
            } else if (index == 5) {
                resource = R.drawable.ic_vip_comment5;
            } else if (index == 6) {
                resource = R.drawable.ic_vip_comment6;
            } else if (index == 7) {
                resource = R.drawable.ic_vip_comment7;
            }
            // The choice between path and resource works as in the wealth branch: an empty
            // preference with no bundled icon appends nothing.
            if (TextUtils.isEmpty(url)) {
                if (resource == 0) return;
                drawable = ResourcesCompat.getDrawable(context.getResources(), resource, null);
            } else {
                drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(url));
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, 40, 40);
                BadgeImageSpan span = new BadgeImageSpan(drawable);
                nobleSpan.setSpan(span, 0, nobleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoSpan.append(" ");
                infoSpan.append(nobleSpan);
            }
        } else if (type == 9 && !TextUtils.isEmpty(badgeKey)) {//徽章
            drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(badgeKey));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), 40);
            BadgeImageSpan span = new BadgeImageSpan(drawable);
            badgeSpan.setSpan(span, 0, badgeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoSpan.append(" ");
            infoSpan.append(badgeSpan);
        }
    }

    /**
     * 设置贵族图标
     */
    public static void setNobleIcon(ContributorUser contributorUser, ImageView ivCommentEntryRecyAd) {
        // If either argument is null, nothing changes and the view keeps its current image and
        // visibility.
        if (contributorUser == null) {
            return;
        }
        if (ivCommentEntryRecyAd == null) {
            return;
        }
        // Noble levels 1 to 7 pick ic_vip_comment1 to ic_vip_comment7. Any other level, 0
        // included, leaves resource at 0, and the else branch below then hides the view.
        int resource = 0;
        if (contributorUser.getNobleLevel() == 1) {
            resource = R.drawable.ic_vip_comment1;
        } else if (contributorUser.getNobleLevel() == 2) {
            resource = R.drawable.ic_vip_comment2;
        } else if (contributorUser.getNobleLevel() == 3) {
            resource = R.drawable.ic_vip_comment3;
        } else if (contributorUser.getNobleLevel() == 4) {
            resource = R.drawable.ic_vip_comment4;
        } else if (contributorUser.getNobleLevel() == 5) {
            resource = R.drawable.ic_vip_comment5;
        } else if (contributorUser.getNobleLevel() == 6) {
            resource = R.drawable.ic_vip_comment6;
        } else if (contributorUser.getNobleLevel() == 7) {
            resource = R.drawable.ic_vip_comment7;
        }
        if (resource != 0) {
            ivCommentEntryRecyAd.setImageResource(resource);
            ivCommentEntryRecyAd.setVisibility(View.VISIBLE);
        } else {
            ivCommentEntryRecyAd.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户性别和年龄标识
     */
    public static void setGenderAgeBadge(TextView tvLiveAge, String gender, String birth) {
        if (tvLiveAge == null) {
            return;
        }
        // Age stays 0 when birth is empty; only non-empty text is passed to AgeCalculator.getAge.
        int age = 0;
        if (!TextUtils.isEmpty(birth)) {
            age = AgeCalculator.getAge(birth);
        }
        // Under the Ys theme, the icon-plus-text style from setGenderAgeStyle replaces the
        // background badge, and the code below is skipped.
        if (ThemeUtils.isYsTheme()) {
            setGenderAgeStyle(tvLiveAge, gender, age);
            return;
        }
        Drawable drawable;
        // Any gender value other than exactly "male" (null, empty or other casing) gets the girl
        // badge.
        if ("male".equals(gender)) {
            drawable = ResourcesCompat.getDrawable(tvLiveAge.getResources(), R.drawable.personal_icon_boy_with_age, null);
        } else {
            drawable = ResourcesCompat.getDrawable(tvLiveAge.getResources(), R.drawable.personal_icon_girl_with_age, null);
        }
        if (drawable == null) {
            tvLiveAge.setVisibility(View.GONE);
        } else {
            tvLiveAge.setBackgroundDrawable(drawable);
            // The age is shown even when it is 0, unlike setGenderAgeBadgeWithAge, which switches
            // to an icon-only look for age 0.
            tvLiveAge.setText("" + age);
        }
    }

    /**
     * 设置用户徽章
     */
    public static void setUserBadge(View view, int type, int index) {
        if (view == null) {
            return;
        }
        // Visibility is reset to VISIBLE first so a view hidden by an earlier bind, such as a
        // recycled list row, can reappear; each branch may hide it again. Types other than 1, 2
        // and 5 leave the view visible and otherwise untouched.
        view.setVisibility(View.VISIBLE);
        if (type == 1) {
            // Level 0 means no badge. For other levels the number is also written as text when the
            // view is a TextView; for example, index 75 shows "75" over the live_icon_level_50
            // background.
            if (index == 0) {
                view.setVisibility(View.GONE);
            } else {
                UserViewUtils.setBadgeDrawable(view.getContext(), type, index, view);
                if (view instanceof TextView) {
                    ((TextView) view).setText("" + index);
                }
            }
        } else if (type == 2) {//财富
            // The wealth branch casts without checking, so callers must pass an ImageView (or a
            // subclass) for type 2.
            ImageView imageView = (ImageView) view;
            if (index == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                UserViewUtils.setBadgeDrawable(view.getContext(), type, index, view);
            }
        } else if (type == 5) {//贵族
            // The drawable is applied before the index-0 check. For index 0 with no cached noble
            // path, setBadgeDrawable returns without changing the image, and the view is then
            // hidden.
            UserViewUtils.setBadgeDrawable(view.getContext(), type, index, view);
            if (index == 0) {
                ((ImageView) view).setVisibility(View.GONE);
            } else {
                ((ImageView) view).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置徽章图片
     */
    public static void setBadgeDrawable(Context context, int type, int index, View view) {
        // Without a context no resource can be resolved, so nothing is changed.
        if (context == null) {
            return;
        }
        if (type == 1) {
            int resource;
            // Thresholds pick a tier background: 0 to 50 (and negatives) give level_0, 51 to 100
            // give level_50, 101 to 130 give level_100, 131 to 150 give level_150, 151 to 200 give
            // level_200, and 201 and above give level_300. For example, 140 fails the < 131 test
            // and passes < 151, so it gets live_icon_level_150.
            if (index < 51) {
                resource = R.drawable.live_icon_level_0;
            } else if (index < 101) {
                resource = R.drawable.live_icon_level_50;
            } else if (index < 131) {
                resource = R.drawable.live_icon_level_100;
            } else if (index < 151) {
                resource = R.drawable.live_icon_level_150;
            } else if (index < 201) {
                resource = R.drawable.live_icon_level_200;
            } else {
                resource = R.drawable.live_icon_level_300;
            }
            // The tier is set as the background so that a TextView's level number, written by
            // setUserBadge, draws on top of it.
            view.setBackgroundResource(resource);
        } else if (type == 2) {//财富
            String key = "ui_comment_wealth_prefix_" + index;
            // This is the same cache-first lookup as in appendUserBadge: a cached file path beats
            // the bundled icon_vip_<index>, and with neither the method returns without touching
            // the view.
            String url = AppPreferences.getInstance().getString(key, "");
            Drawable drawable;
            int resource = ResourceUtils.getDrawableId(context.getResources(), context, "icon_vip_" + index);
            if (TextUtils.isEmpty(url)) {
                if (resource == 0) return;
                drawable = ResourcesCompat.getDrawable(context.getResources(), resource, null);
            } else {
                drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(url));
            }
            // Where the drawable lands depends on the view class, checked in this order. An
            // ImageView gets it as content. A TextView gets it as its start compound drawable at
            // intrinsic size, which follows layout direction. Any other View gets it as its
            // background.
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }
        } else if (type == 5) {//贵族
            String key = "ui_comment_noble_prefix_" + index;
            String url = AppPreferences.getInstance().getString(key, "");
            int resource = 0;
            if (index == 1) {
                resource = R.drawable.ic_vip_comment1;
            } else if (index == 2) {
                resource = R.drawable.ic_vip_comment2;
            } else if (index == 3) {
                resource = R.drawable.ic_vip_comment3;
            } else if (index == 4) {
                resource = R.drawable.ic_vip_comment4;
            } else if (index == 5) {
                resource = R.drawable.ic_vip_comment5;
            } else if (index == 6) {
                resource = R.drawable.ic_vip_comment6;
            } else if (index == 7) {
                resource = R.drawable.ic_vip_comment7;
            }
            Drawable drawable;
            // This returns when there is neither a cached path nor a bundled icon, that is an
            // index outside 1 to 7 with an empty preference. The resource == 0 check a few lines
            // down covers the same case.
            if (TextUtils.isEmpty(url) && !(resource > 0)) return;
            if (TextUtils.isEmpty(url)) {
                if (resource == 0) return;
                drawable = ResourcesCompat.getDrawable(context.getResources(), resource, null);
            } else {
                drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(url));
            }
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }
        } else if (type == 6) {//进场
            // Entry art exists only for indices 3 to 7. Any other index keeps the default
            // ColorDrawable, which is transparent and still replaces the previous image, so the
            // view ends up blank.
            Drawable drawable = new ColorDrawable();
            switch (index) {
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg7, null);
                    break;
            }
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }
        } else if (type == 7) {
            // Indices 1 to 7 map to the ic_vip_head art. Other indices fall through with the
            // transparent placeholder, as in type 6, clearing what was shown before.
            Drawable drawable = new ColorDrawable();
            switch (index) {
                case 1:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head1, null);
                    break;
                case 2:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head2, null);
                    break;
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head7, null);
                    break;
            }
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }
        } else if (type == 8) {
            // Indices 1 to 7 map to the ic_vip_info art. Other indices apply the transparent
            // placeholder, and the target slot is chosen by view class as in the branches above.
            Drawable drawable = new ColorDrawable();
            switch (index) {
                case 1:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info1, null);
                    break;
                case 2:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info2, null);
                    break;
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info7, null);
                    break;
            }
            if (view != null) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    view.setBackground(drawable);
                }
            }
        }
    }


    /**
     * 保存用户备注信息
     */
    public static void saveUserRemark(Context context, String userId, String remarks) {
        // This overwrites any remark already stored for userId. An empty string is stored as it
        // is, and getRemark then falls back to the nickname.
        putRemark(context, userId, remarks);
    }

    /**
     * 设置用户称号背景
     */
    public static void setUserTitleBackground(Context context, TextView textView, int titleID) {
        // Title definitions come from the in-memory AppResources list. A null list means the
        // background is left unchanged.
        List<UserTitle> list = AppResources.INSTANCE.getUserTitles();
        if (list == null) {
            return;
        }
        // Every entry with a matching id starts its own Glide load, so duplicate ids start several
        // loads that each set the background when they finish.
        for (UserTitle t : list) {
            if (t.getId() == titleID) {
                // The bitmap arrives asynchronously and is applied only in onResourceReady. If the
                // load fails, the TextView keeps its previous background.
                Glide.with(context).asBitmap().load(t.getIcon()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
                        textView.setBackground(d);
                    }
                });
            }
        }

    }


    //绘制主题背景样式
    public static void setGenderAgeStyle(TextView tvLiveAge, String gender, int age) {
        // This is the Ys-theme style: the gender shape becomes the background and the gender icon
        // sits on the left of the age text. Any gender other than exactly "male" gets the female
        // resources.
        Drawable drawable;
        if ("male".equals(gender)) {
            tvLiveAge.setBackgroundResource(R.drawable.shape_man_bg_ys);
            drawable = ResourcesCompat.getDrawable(tvLiveAge.getResources(), R.drawable.ic_male, null);
        } else {
            drawable = ResourcesCompat.getDrawable(tvLiveAge.getResources(), R.drawable.ic_female, null);
            tvLiveAge.setBackgroundResource(R.drawable.shape_woman_bg_ys);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // here; without bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLiveAge.setCompoundDrawables(drawable, null, null, null);
        // The padding and drawable-padding values are raw pixels, not dp.
        tvLiveAge.setPadding(9, 3, 15, 3);
        tvLiveAge.setText("" + age);
        tvLiveAge.setCompoundDrawablePadding(3);
    }

    //设置粉丝类图标
    public static void setFanIcon(int fanType, ImageView img_fans_value_left) {
        // Fan types 1, 2 and 3 map to icon_silent_fan, icon_life_fan and icon_love_fan. Other
        // values leave the ImageView showing whatever it had before.
        switch (fanType) {
            case 1:
                img_fans_value_left.setImageResource(R.drawable.icon_silent_fan);
                break;
            case 2:
                img_fans_value_left.setImageResource(R.drawable.icon_life_fan);
                break;
            case 3:
                img_fans_value_left.setImageResource(R.drawable.icon_love_fan);
                break;
        }
    }

    //设置粉丝类图标和背景
    public static void setFanIconAndBackground(int fanType, ImageView img_fans_value_left, ViewGroup fansFollowBg) {
        // For types 1 to 3 the icon and the container background change together. Other types
        // leave both unchanged, so a reused view keeps its earlier look.
        switch (fanType) {
            case 1:
                img_fans_value_left.setImageResource(R.drawable.icon_silent_fan);
                fansFollowBg.setBackgroundResource(R.drawable.shape_silent_fans_bg);
                break;
            case 2:
                img_fans_value_left.setImageResource(R.drawable.icon_life_fan);
                fansFollowBg.setBackgroundResource(R.drawable.shape_life_fans_bg);
                break;
            case 3:
                img_fans_value_left.setImageResource(R.drawable.icon_love_fan);
                fansFollowBg.setBackgroundResource(R.drawable.shape_love_fans_bg);
                break;
        }
    }

    //设置粉丝等级图片
    public static void setFanLevelIcon(int fanLevel, ImageView ivFanBadge) {
        // Levels 1 to 9 each have their own icon. Level 0, negative levels and levels of 10 or
        // more leave the previous image in place.
        switch (fanLevel) {
            case 1:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level1);
                break;
            case 2:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level2);
                break;
            case 3:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level3);
                break;
            case 4:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level4);
                break;
            case 5:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level5);
                break;
            case 6:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level6);
                break;
            case 7:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level7);
                break;
            case 8:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level8);
                break;
            case 9:
                ivFanBadge.setImageResource(R.drawable.icon_fan_level9);
                break;
        }
    }

    /**
     * 设置贵族头像
     */
    public static void setNobleHead(int level, ImageView ivBgHead, AppCompatImageView ivNobleHead, AppCompatImageView ownerHead) {
        // For levels 1 to 5, an empty ui_noble_<level> preference shows the bundled
        // ic_vip_head<level> frame in ivBgHead. Otherwise ivBgHead is hidden and ownerHead shows
        // the cached image, sized from its bitmap by loadScaledHead. In the bundled case
        // ownerHead's visibility is not changed here.
        switch (level) {
            case 1:
                String url1 = AppPreferences.getInstance().getString("ui_noble_1", "");
                if (TextUtils.isEmpty(url1)) {
                    ivBgHead.setVisibility(View.VISIBLE);
                    ivBgHead.setImageResource(R.drawable.ic_vip_head1);
                } else {
                    ivBgHead.setVisibility(View.GONE);
                    ownerHead.setVisibility(View.VISIBLE);
                    loadScaledHead(ownerHead.getContext(), ownerHead, ivNobleHead, url1);
                }
                break;
            case 2:
                String url2 = AppPreferences.getInstance().getString("ui_noble_2", "");
                if (TextUtils.isEmpty(url2)) {
                    ivBgHead.setVisibility(View.VISIBLE);
                    ivBgHead.setImageResource(R.drawable.ic_vip_head2);
                } else {
                    ivBgHead.setVisibility(View.GONE);
                    ownerHead.setVisibility(View.VISIBLE);
                    loadScaledHead(ownerHead.getContext(), ownerHead, ivNobleHead, url2);
                }
                break;
            case 3:
                String url3 = AppPreferences.getInstance().getString("ui_noble_3", "");
                if (TextUtils.isEmpty(url3)) {
                    ivBgHead.setVisibility(View.VISIBLE);
                    ivBgHead.setImageResource(R.drawable.ic_vip_head3);
                } else {
                    ivBgHead.setVisibility(View.GONE);
                    ownerHead.setVisibility(View.VISIBLE);
                    loadScaledHead(ownerHead.getContext(), ownerHead, ivNobleHead, url3);
                }
                break;
            case 4:
                String url4 = AppPreferences.getInstance().getString("ui_noble_4", "");
                if (TextUtils.isEmpty(url4)) {
                    ivBgHead.setVisibility(View.VISIBLE);
                    ivBgHead.setImageResource(R.drawable.ic_vip_head4);
                } else {
                    ivBgHead.setVisibility(View.GONE);
                    ownerHead.setVisibility(View.VISIBLE);
                    loadScaledHead(ownerHead.getContext(), ownerHead, ivNobleHead, url4);
                }
                break;
            case 5:
                String url5 = AppPreferences.getInstance().getString("ui_noble_5", "");
                if (TextUtils.isEmpty(url5)) {
                    ivBgHead.setVisibility(View.VISIBLE);
                    ivBgHead.setImageResource(R.drawable.ic_vip_head5);
                } else {
                    ivBgHead.setVisibility(View.GONE);
                    ownerHead.setVisibility(View.VISIBLE);
                    loadScaledHead(ownerHead.getContext(), ownerHead, ivNobleHead, url5);
                }
                break;
            case 6:
                String url6 = AppPreferences.getInstance().getString("ui_noble_6", "");
                // Levels 6 and 7 always show ownerHead and hide ivBgHead. Without a cached path
                // they show bundled art scaled as a 310x368 source; for example, a head 120 pixels
                // wide gives 120 / 240 * 310 = 155 pixels.
                ownerHead.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(url6)) {
                    setScaledImageResource(ownerHead, ivNobleHead, R.drawable.ic_king, 310, 368);
                    ivBgHead.setVisibility(View.GONE);
                } else {
                    ivBgHead.setVisibility(View.GONE);
                    loadScaledHead(ownerHead.getContext(), ownerHead, ivNobleHead, url6);
                }
                break;
            case 7:
                String url7 = AppPreferences.getInstance().getString("ui_noble_7", "");
                ownerHead.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(url7)) {
                    setScaledImageResource(ownerHead, ivNobleHead, R.drawable.ic_emperor, 310, 368);
                    ivBgHead.setVisibility(View.GONE);
                } else {
                    ivBgHead.setVisibility(View.GONE);
                    loadScaledHead(ownerHead.getContext(), ownerHead, ivNobleHead, url7);
                }
                break;
            // Any other level, 0 included, leaves all three views unchanged.
            default:
        }
    }


    //跳转个人中心
    public static void openUserCenter(Context context, String userId) {
        if (context == null) {
            return;
        }
        // An empty userId does nothing. FLAG_ACTIVITY_NEW_TASK lets this start the screen from a
        // non-Activity context, such as the application.
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("extra_user_id", userId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //进入个人主页
    public static void openUserCenterWithContact(Context context, String userId, String contactName) {
        if (context == null) {
            return;
        }
        // This returns when userId equals the session's user name, so this entry point never opens
        // the user center for the signed-in user.
        if (UserSession.INSTANCE.getUserName().equals(userId)) {
            return;
        }

        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("extra_user_id", userId);
            // Besides the id, the contact name is passed as extra_contact_name for the opened
            // screen.
            intent.putExtra("extra_contact_name", contactName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 加载本地头像
     */
    private static void loadLocalHead(Context context, File headFile, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // A null file, or one that no longer exists on disk, shows the theme's default profile
        // image at once without going through Glide.
        if (headFile == null || !headFile.exists()) {
            if (ThemeUtils.isYsTheme()) {
                imageView.setImageResource(R.mipmap.ys_default_profile);
            } else {
                imageView.setImageResource(R.mipmap.zj_head_n_img);
            }
            return;
        }

        // Glide decodes the file asynchronously, center-cropped and without animation. The default
        // image is both placeholder and error, so a failed decode shows the default. A null
        // context at this point leaves the view as it was.
        if (context != null) {
            if (ThemeUtils.isYsTheme()) {
                Glide.with(context).load(headFile).dontAnimate().centerCrop().error(R.mipmap.ys_default_profile)
                        .placeholder(R.mipmap.ys_default_profile)
                        .into(imageView);
            } else {
                Glide.with(context).load(headFile).dontAnimate().centerCrop().error(R.mipmap.zj_head_n_img)
                        .placeholder(R.mipmap.zj_head_n_img)
                        .into(imageView);
            }
        }
    }

    /**
     * 加载头像
     */
    public static void loadHeadImage(Context context, String headImage, ImageView imageView) {
        if (imageView == null || context == null) {
            return;
        }

        // The input is dispatched on its form. Empty gives the default image. An "http" prefix
        // (which also matches https) loads remotely. A leading slash is treated as a local file. A
        // "secret" prefix gives the mystery-man icon. Anything else gives the default. For
        // example, "/sdcard/a.jpg" goes to loadLocalHead.
        if (TextUtils.isEmpty(headImage)) {
            if (ThemeUtils.isYsTheme()) {
                imageView.setImageResource(R.mipmap.ys_default_profile);
            } else {
                imageView.setImageResource(R.mipmap.zj_head_n_img);
            }
        } else if (headImage.startsWith("http")) {
            //直接打开远程地址
            loadAvatar(context, headImage, imageView);
        } else if (headImage.startsWith("/")) {
            //本地文件路径
            File headFile = new File(headImage);
            loadLocalHead(context, headFile, imageView);
        } else if (headImage.startsWith("secret")) {
            imageView.setImageResource(R.drawable.ic_mystery_man);
        } else {
            if (ThemeUtils.isYsTheme()) {
                imageView.setImageResource(R.mipmap.ys_default_profile);
            } else {
                imageView.setImageResource(R.mipmap.zj_head_n_img);
            }
        }
    }

    public static void clearRemarks(Context context) {
        // This drops every stored remark at once. apply() writes to disk asynchronously, but reads
        // through the same SharedPreferences see the cleared state immediately.
        getRemarksPrefs(context).edit().clear().apply();
    }

    /**
     * 加载按主播像素缩放效果的图片
     *
     * @param ivNobleCar    需要缩放的图片控件
     * @param ivNobleHead   作为尺寸参照的头像框控件
     * @param resId         读取宽高配置所用的键前缀
     */
    public static void loadScaledImage(Context context, AppCompatImageView ivNobleCar, AppCompatImageView ivNobleHead, String url, int resId) {

        // The source size comes from preferences <resId>_wd and <resId>_ht, each defaulting to 1
        // when unset. With the defaults, the view ends up at the head size divided by 240, for
        // example 0 pixels for a 120-pixel head.
        int wd = AppPreferences.getInstance().getInt(resId + "_wd", 1);
        int ht = AppPreferences.getInstance().getInt(resId + "_ht", 1);
        ViewGroup.LayoutParams layoutParams = ivNobleCar.getLayoutParams();

        // Each axis is scaled by the head frame's layout size over 240. For example, a 120x120
        // head with wd = 200 and ht = 100 gives 100x50, and the int casts truncate fractions. The
        // head's LayoutParams must hold explicit pixel sizes; the negative MATCH_PARENT or
        // WRAP_CONTENT constants would produce negative results.
        layoutParams.width = (int) (ivNobleHead.getLayoutParams().width / 240f * wd);
        layoutParams.height = (int) (ivNobleHead.getLayoutParams().height / 240f
                * ht);

        LogUtils2.debug("自定义-frameRelative", "url=" + url + "   head.width=" + ivNobleHead.getLayoutParams().width + "   head.height=" + ivNobleHead.getLayoutParams().height + "" +
                "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
        ivNobleCar.setLayoutParams(layoutParams);

        // The image is requested after the new size is set, so it is drawn into the resized
        // bounds.
        Glide.with(context).load(url).into(ivNobleCar);


    }

    /**
     * 加载按主播像素缩放效果的图片
     *
     * @param ivNobleCar    需要缩放的图片控件
     * @param ivNobleHead   作为尺寸参照的头像框控件
     */
    public static void loadScaledHead(Context context, AppCompatImageView ivNobleCar, AppCompatImageView ivNobleHead, String url) {
        ViewGroup.LayoutParams layoutParams = ivNobleCar.getLayoutParams();
        // The bitmap is loaded once only to learn its pixel size, then scaled like loadScaledImage
        // but using that size instead of stored values. For example, a 300x360 bitmap with a
        // 120x120 head gives 150x180.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            //回调出 bitmap 的宽高后重新计算尺寸
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                float width = resource.getWidth();
                float height = resource.getHeight();
                //以 240 为基准按参照控件的尺寸等比缩放
                layoutParams.width = (int) (ivNobleHead.getLayoutParams().width / 240f * width);
                layoutParams.height = (int) (ivNobleHead.getLayoutParams().height / 240f * height);
                LogUtils2.debug("自定义-frameRelativeold", "url=" + url + "   head.width=" + ivNobleHead.getLayoutParams().width + "   head.height=" + ivNobleHead.getLayoutParams().height + "" +
                        "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
                ivNobleCar.setLayoutParams(layoutParams);
                // This second load of the same url into the resized view is what actually displays
                // the image; the first load only measured it.
                Glide.with(context).asBitmap().load(url).into(ivNobleCar);
            }
        });
    }

    //按比例设置图片资源及尺寸
    public static void setScaledImageResource(AppCompatImageView ivNobleCar, AppCompatImageView ivNobleHead, int resource, int wd, int ht) {
        // This uses the same scaling over 240 with a source size supplied by the caller, and runs
        // synchronously. The layout params are set before the image resource.
        ViewGroup.LayoutParams layoutParams = ivNobleCar.getLayoutParams();
        layoutParams.width = (int) (ivNobleHead.getLayoutParams().width / 240f * wd);
        layoutParams.height = (int) (ivNobleHead.getLayoutParams().height / 240f * ht);
        LogUtils2.debug("自定义-frameRelativeold_rs", "   wd=" + wd + "   ht=" + ht + "   head.width=" + ivNobleHead.getLayoutParams().width + "   head.height=" + ivNobleHead.getLayoutParams().height + "" +
                "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
        ivNobleCar.setLayoutParams(layoutParams);
        ivNobleCar.setImageResource(resource);
    }


    //获取认证名称
    private static String getCertificationName(Context context, int certificationType) {
        // Returns an empty string for a null context or for a type that is not in the cached list.
        if (context == null) {
            return "";
        }
        // The anonymous TypeToken subclass captures List<CertificationEntity> so Gson can build
        // typed entities from the cached JSON string.
        Type type = new TypeToken<List<CertificationEntity>>() {
        }.getType();
        // UI 缓存的用于显示的列表内容
        List<CertificationEntity> list = GsonUtils.fromJson(AppPreferences.getInstance(context).getString("key_param_certification"), type);

        // A null result is logged and replaced with an empty list, so the loop finds nothing and
        // the method returns an empty string.
        if (list == null) {
            StatisticsUtils.log("Utils", "getCertification() list is null");

            list = new ArrayList<>();
        }
        // The first entry whose id matches wins, and its name is returned as stored.
        for (CertificationEntity entity : list) {
            if (entity.id == certificationType) {
                return entity.name;
            }
        }
        return "";
    }

    private static SharedPreferences getRemarksPrefs(Context context) {
        // The file is always resolved through the application context, so every caller, whatever
        // context it passes, reaches the same private user_remarks.dbfile store.
        return context.getApplicationContext().getSharedPreferences("user_remarks.dbfile", Context.MODE_PRIVATE);
    }

    public static String getRemark(Context context, String userId, String nickname) {
        String text = getRemarksPrefs(context).getString(userId, "");
        // Falls back to the nickname when no remark is stored or userId is empty. For example,
        // userId "42" with no entry returns nickname unchanged.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(userId)) {
            text = nickname;
        }
        return text;
    }

    public static String getStoredRemark(Context context, String userId) {
        // Unlike getRemark, this returns an empty string rather than a nickname when nothing is
        // stored.
        String text = getRemarksPrefs(context).getString(userId, "");
        return text;
    }

    /**
     * 获取对应等级的背景
     */
    public static Drawable getTitleDrawable(Context context, int level) {
        Drawable drawable = new ColorDrawable();
        // A null context returns a transparent ColorDrawable instead of null. Otherwise the level
        // picks the resource through getTitleBackgroundRes.
        if (context == null) return drawable;
        drawable = ResourcesCompat.getDrawable(context.getResources(), getTitleBackgroundRes(level), null);
        return drawable;
    }

    public static void initAppServices() {
        // The order matters: the SDK is initialized, then started, then AppServices is set up.
        // Only after that is ServicesInitEvent posted on the default EventBus, so subscribers run
        // once these calls have returned.
        Context appContext = YZBApplication.getInstance().getApplicationContext();
        SdkSetup.init(appContext);
        SdkSetup.start();
        AppServices.init(appContext);
        EventBus.getDefault().post(new ServicesInitEvent());

    }

    public static void reinitAppServices() {
        // This runs the full sequence again, including a second ServicesInitEvent post.
        initAppServices();
    }


    public static boolean isLocalUserId(String userId) {
        // An empty id never counts as local, even if the stored local id is also empty.
        return !TextUtils.isEmpty(userId) && userId.equals(AppLocalConfig.INSTANCE.getUserId());
    }

    /**
     * 设置用户头像
     */
    public static void loadAvatar(Context context, String image, ImageView img) {
        // The placeholder argument follows the theme, and loadAvatarWithPlaceholder then applies
        // its own theme-specific rules.
        if (ThemeUtils.isYsTheme()) {
            loadAvatarWithPlaceholder(context, image, img, R.mipmap.ys_default_profile);
        } else {
            loadAvatarWithPlaceholder(context, image, img, R.mipmap.zj_head_n_img);
        }
    }

    public static void loadAvatarWithPlaceholder(Context context, String image, ImageView img, @DrawableRes int holder) {
        if (context == null) {
            return;
        }
        // In the Ys branch the later error(holder) call replaces the earlier error setting, so
        // holder is the error image and no placeholder is set.
        if (ThemeUtils.isYsTheme()) {
            Glide.with(context).load(image).error(R.mipmap.ys_default_profile)
                    .error(holder)

                    .into(img);
        } else {
            // Other themes ignore holder and always use zj_head_n_img as both placeholder and
            // error image.
            Glide.with(context).load(image).placeholder(R.mipmap.zj_head_n_img)
                    .error(R.mipmap.zj_head_n_img)
                    .into(img);
        }

    }

    public static void confirmLogout(Activity activity, Boolean isConfirm) {
        // isConfirm is a boxed Boolean that is unboxed here, so it must not be null. With
        // confirmation, the dialog action clears the playback-resume keys, sets flags and clears
        // the network session before logging out. Without confirmation, logout runs at once and
        // those clears are skipped.
        if (isConfirm) {
            DialogUtils.createConfirmDialog(activity, activity.getString(R.string.content_confirm_exit),
                    (dialog, which) -> {
                        AppPreferences.getInstance(activity).remove("last_watch_playback_vid");
                        AppPreferences.getInstance(activity).remove("last_watch_playback_position");
                        AppPreferences.getInstance(activity).putBoolean("user_show_set_password", true);
                        AppPreferences.getInstance().putBoolean("ling_qu_big_bless_bag_status", false);
                        EVBaseNetworkClient.getInstance().clearSession();
                        logout(activity);
                    }).show();
        } else {
            logout(activity);
        }
    }


    public static void logout(Context context) {
        // Local config is cleared and the logout state set before LoginActivity starts. The
        // broadcast lets registered receivers react, and finishAll closes the activities tracked
        // by ActivityStack.
        AppLocalConfig.INSTANCE.logout();
        AppPreferences.getInstance(YZBApplication.getInstance()).setLogoutState(true);

        context.startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        context.sendBroadcast(new Intent("action_go_login_out"));
        ActivityStack.getInstance().finishAll();
    }

    private static void putRemark(Context context, String userId, String remarks) {
        SharedPreferences.Editor editor = getRemarksPrefs(context).edit();
        // The key is the user id and the value is the remark, replacing any earlier remark for
        // that key.
        editor.putString(userId, remarks);
        editor.apply();
    }

    public static void showSessionInvalid() {
        // Does nothing when the current activity name recorded by ActivityStack2 equals this fixed
        // class-name string, which avoids a second toast and another login launch.
        if ("com.yizhibo.flavor.activity.LoginActivity".equals(ActivityStack2.currentActivityName)) {
            return;
        }
        ToastUtils2.show(YZBApplication.getInstance(), R.string.msg_session_invalid, Toast.LENGTH_LONG);
        Intent intent = new Intent(YZBApplication.getInstance(), LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK starts login in a fresh task from the application
        // context and drops the existing back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YZBApplication.getInstance().startActivity(intent);
        // This writes false to the logout state, whereas logout writes true.
        AppPreferences.getInstance(YZBApplication.getInstance()).setLogoutState(false);
    }

    /**
     * 获取对应等级的背景id
     */
    public static int getTitleBackgroundRes(int level) {
        // Levels 1 to 3 get blue, black and purple backgrounds. Every other level, 0 and negatives
        // included, keeps the red default.
        int resId = R.drawable.bg_title_red_new;
        switch (level) {
            case 1:
                resId = R.drawable.bg_title_blue_new;
                break;
            case 2:
                resId = R.drawable.bg_title_black_new;
                break;
            case 3:
                resId = R.drawable.bg_title_purple_new;
                break;

        }
        return resId;

    }

    public static void saveRemarks(Context context, List<UserRemarks.RemarkListEntity> entityList) {
        // Each entity's name is used as the key. Remarks saved here are found by getRemark only
        // when callers pass that same value as userId, and a later duplicate name overwrites an
        // earlier one.
        for (int i = 0; i < entityList.size(); i++) {
            UserRemarks.RemarkListEntity entity = entityList.get(i);
            putRemark(context, entity.getName(), entity.getRemarks());
        }
    }

    /**
     * 认证文字
     */
    public static void setCertificationText(Context context, TextView view, int certificationType) {
        if (context == null || view == null) {
            return;
        }
        // Types below 1 hide the view without reading preferences. A positive type with no
        // matching cached entry is hidden too, through the empty-name check.
        if (certificationType < 1) {
            view.setVisibility(View.GONE);
        } else {
            String name = getCertificationName(context, certificationType);
            if (TextUtils.isEmpty(name)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(name);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
    //备注
    public static void setRemarkText(TextView view, String name) {
        if (view == null) {
            return;
        }
        // An empty name hides the view without calling AgeCalculator. Otherwise the remark is
        // resolved from the name, and a blank result hides the view as well.
        String remark = TextUtils.isEmpty(name) ? "" : AgeCalculator.getRemarkName(view.getContext(), name);

        if (TextUtils.isEmpty(remark)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(remark);
            view.setVisibility(View.VISIBLE);
        }
    }
    //设置性别标识
    public static void setGenderBadge(Context context, View iv_male_female_bg, TextView tv_age_, ImageView iv_male_female, String gender, String birth) {
        // The age is always shown, as 0 when birth is empty, unlike the icon-only handling in
        // setGenderAgeBadgeWithAge.
        int age = TextUtils.isEmpty(birth) ? 0 : AgeCalculator.getAge(birth);

        tv_age_.setText("" + age);
        tv_age_.setVisibility(View.VISIBLE);

        // The default shapes and icons are set first. Under the Ys theme only the background is
        // then replaced; the icon chosen here stays.
        if ("male".equals(gender)) {
            iv_male_female_bg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_male_bg));
            iv_male_female.setImageResource(R.drawable.ic_male);
        } else {
            iv_male_female_bg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_female_bg));
            iv_male_female.setImageResource(R.drawable.ic_female);
        }

        if (ThemeUtils.isYsTheme()) {
            if ("male".equals(gender)) {
                iv_male_female_bg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_man_bg_ys));
            } else {
                iv_male_female_bg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_woman_bg_ys));
            }
        }
    }

    //设置性别标识(没有年龄)
    public static void setGenderBadgeSimple(TextView tvGenderAge, String gender) {
        // An empty birth forces age 0, so this always takes the icon-only path below, with empty
        // text and no Ys age style.
        setGenderAgeBadgeWithAge(tvGenderAge, gender, "");
    }

    //设置星座，无生日时为空
    public static void setConstellation(TextView textView, String birthday) {
        // An empty birthday clears the text. Otherwise the sign is computed from the date by
        // AgeCalculator.
        textView.setText(TextUtils.isEmpty(birthday) ? "" : AgeCalculator.getConstellationByDate(textView.getContext(), birthday));
    }

    //设置性别标识(大多数)
    public static void setGenderAgeBadgeWithAge(TextView tvGenderAge, String gender, String birth) {
        if (tvGenderAge == null) {
            return;
        }
        // An age above 0 gets a badge background with the number. Age 0, from an empty birth or a
        // computed 0, gets a plain gender icon on the right with empty text. For example, male at
        // age 25 outside the Ys theme gets the personal_icon_boy_with_age background and the text
        // "25".
        int age = TextUtils.isEmpty(birth) ? 0 : AgeCalculator.getAge(birth);
        Drawable drawable;
        if ("male".equals(gender)) {
            if (age > 0) {
                drawable = ResourcesCompat.getDrawable(tvGenderAge.getResources(), R.drawable.personal_icon_boy_with_age, null);
            } else {
                // Only the male icon-only case has a Ys variant; female uses personal_icon_girl
                // under every theme.
                if (ThemeUtils.isYsTheme()) {
                    drawable = ResourcesCompat.getDrawable(tvGenderAge.getResources(), R.mipmap.icon_man, null);
                } else {
                    drawable = ResourcesCompat.getDrawable(tvGenderAge.getResources(), R.drawable.personal_icon_boy, null);
                }
            }
        } else {
            if (age > 0) {
                drawable = ResourcesCompat.getDrawable(tvGenderAge.getResources(), R.drawable.personal_icon_girl_with_age, null);
            } else {
                drawable = ResourcesCompat.getDrawable(tvGenderAge.getResources(), R.drawable.personal_icon_girl, null);
            }
        }
        if (drawable == null) {
            tvGenderAge.setVisibility(View.GONE);
        } else if (age > 0) {
            // With the Ys theme and a known age, setGenderAgeStyle picks its own resources, so the
            // drawable chosen above is not used.
            if (ThemeUtils.isYsTheme()) {
                setGenderAgeStyle(tvGenderAge, gender, age);
                return;
            }
            tvGenderAge.setBackgroundDrawable(drawable);
            // Clears any compound drawable that an earlier icon-only bind of this view may have
            // left.
            tvGenderAge.setCompoundDrawables(null, null, null, null);
            tvGenderAge.setText("" + age);
        } else {
            // Removes an earlier badge background and places the icon on the right with explicit
            // bounds, because setCompoundDrawables does not size it by itself.
            tvGenderAge.setBackgroundDrawable(null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGenderAge.setCompoundDrawables(null, null, drawable, null);
            tvGenderAge.setText("");
        }

    }
}
