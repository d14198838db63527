package com.qz.video.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;
import android.provider.Settings;

import java.util.Locale;

/** The app-wide context, the app's locale and process facts. */
public class ContextUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /** Keeps [context]'s application context for later calls. */
    public static void attach(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The base context in Simplified Chinese, the language of the app's texts. */
    public static Context wrapLocale(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(Locale.SIMPLIFIED_CHINESE);
        Context wrapped = base.createConfigurationContext(config);
        appContext = base;
        return wrapped;
    }

    /** The context kept by attach or wrapLocale, or null before either. */
    public static Context getContext() {
        return appContext;
    }

    /** The device's Android id; empty before any context is known. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The name of the process this runs in. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
