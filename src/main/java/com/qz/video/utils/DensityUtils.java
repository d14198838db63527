package com.qz.video.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivatix.common.util.GsonUtils;
import com.brivatix.resources.bean.GiftsBean;
import com.google.gson.reflect.TypeToken;
import com.well.model.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.core.base.prefs.AppPreferences;

/** Unit conversion and the small view-text helpers of the qz screens. */
public class DensityUtils {
    /** Share type of a short video. */
    private static final int SHARE_TYPE_VIDEO = 17;
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Title and text for sharing: a short video (type 17) is titled by its author and described by
     * its description; anything else is someone's page. A goods name, when given, is the text.
     */
    public static String[] getShareTexts(Context context, int shareType, String nickname, String description,
                                         String userName, String goodName) {
        String name = TextUtils.isEmpty(nickname) ? userName : nickname;
        String title;
        String content;
        if (shareType == SHARE_TYPE_VIDEO) {
            title = context.getString(R.string.common_share_video_title, name);
            content = TextUtils.isEmpty(description) ? context.getString(R.string.common_share_video_text) : description;
        } else {
            title = context.getString(R.string.common_share_user_title, name);
            content = context.getString(R.string.common_share_user_text);
        }
        if (!TextUtils.isEmpty(goodName)) {
            content = goodName;
        }
        return new String[]{title, content};
    }

    /** The first number in a rank description, or "" when it has none. */
    public static String parseRankDesc(String rankDesc) {
        if (rankDesc == null) {
            return "";
        }
        Matcher m = NUMBER.matcher(rankDesc);
        return m.find() ? m.group() : "";
    }

    /**
     * Shows [text] in [normalColorRes] with its numbers in [numberColorRes]; a [textSizeSp] above 0
     * also sets the size.
     */
    public static void setColoredText(Context context, TextView textView, String text, int normalColorRes,
                                      int numberColorRes, int textSizeSp) {
        String value = text == null ? "" : text;
        SpannableString span = new SpannableString(value);
        Matcher m = NUMBER.matcher(value);
        int color = ContextCompat.getColor(context, numberColorRes);
        while (m.find()) {
            span.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setTextColor(ContextCompat.getColor(context, normalColorRes));
        if (textSizeSp > 0) {
            textView.setTextSize(textSizeSp);
        }
        textView.setText(span);
    }

    /** [first] then [second], each in its colour and typeface style (Typeface.NORMAL, BOLD ...). */
    public static void setSpanText(Context context, TextView textView, String first, String second,
                                   int firstColorRes, int secondColorRes, int firstStyle, int secondStyle) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendStyled(builder, first, ContextCompat.getColor(context, firstColorRes), firstStyle);
        appendStyled(builder, second, ContextCompat.getColor(context, secondColorRes), secondStyle);
        textView.setText(builder);
    }

    /** [content] with each of [keys] found in it given the colour, style and size (sp) at its index. */
    public static void setSpanText(Context context, TextView textView, String content, String[] keys,
                                   int[] colorRes, int[] styles, int[] sizesSp) {
        SpannableString span = new SpannableString(content);
        for (int i = 0; i < keys.length; i++) {
            int start = content.indexOf(keys[i]);
            if (start < 0) {
                continue;
            }
            int end = start + keys[i].length();
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes[i])), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(styles[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(sizesSp[i], true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    private static void appendStyled(SpannableStringBuilder builder, String text, int color, int style) {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(style), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The gift list kept in the app preferences under "gift_list"; empty when none is stored. */
    public static List<GiftsBean> getGiftBeans(Context context) {
        String json = AppPreferences.getInstance(context).getString("gift_list");
        List<GiftsBean> gifts = TextUtils.isEmpty(json) ? null
                : GsonUtils.<List<GiftsBean>>fromJson(json, new TypeToken<List<GiftsBean>>() {
                }.getType());
        return gifts == null ? new ArrayList<>() : gifts;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Asks the system cropper for a [width] x [height] crop of [uri]; the result is written to the
     * returned file and reported to [activity] under [requestCode].
     */
    public static File cropImage(Activity activity, Uri uri, int width, int height, int requestCode) {
        File out = new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", width)
                .putExtra("aspectY", height)
                .putExtra("outputX", width)
                .putExtra("outputY", height)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("output", Uri.fromFile(out));
        activity.startActivityForResult(intent, requestCode);
        return out;
    }
}
