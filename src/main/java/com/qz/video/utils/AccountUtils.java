package com.qz.video.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talteren.bridge.utils.AppLocalConfig;

/**
 * The account side of the app: the market channel it was installed from and whether a user is
 * signed in.
 */
public class AccountUtils {
    private static final String DEFAULT_CHANNEL = "official";
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The channel in the manifest's UMENG_CHANNEL meta-data, "official" without one. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            return channel == null || channel.isEmpty() ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    public static boolean isLoggedIn() {
        return AppLocalConfig.isLoggedIn();
    }
}
