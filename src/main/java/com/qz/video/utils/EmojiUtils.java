package com.qz.video.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;

/** Message text for display: emoji, and web addresses and phone numbers as links. */
public class EmojiUtils {

    /**
     * The emoji the input panel offers are Unicode characters, which the text view draws itself,
     * so the text comes back as it is.
     */
    public static CharSequence parseEmoji(Context context, String content, boolean linkEnabled) {
        return content;
    }

    /** With [linkEnabled], web addresses and phone numbers in [text] become tappable links. */
    public static CharSequence parseLinks(Context context, CharSequence text, boolean linkEnabled) {
        if (!linkEnabled || TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        return spannable;
    }
}
