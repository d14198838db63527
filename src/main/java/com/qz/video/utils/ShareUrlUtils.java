package com.qz.video.utils;

import android.text.TextUtils;

import com.talteren.network.AppConfig;

/**
 * Links the app hands out when sharing.
 */
public class ShareUrlUtils {
    /** A shared link as given by the server; a path without a host is put under the server's address. */
    public static String formatShareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return AppConfig.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }
}
