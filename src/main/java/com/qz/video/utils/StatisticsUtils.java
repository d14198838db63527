package com.qz.video.utils;

import com.brivatix.common.util.LogUtil;

/**
 * Usage events. This build reports them to no analytics service; they go to the log.
 */
public class StatisticsUtils {
    private static final String TAG = "Statistics";

    public static void onEvent(String eventId) {
        LogUtil.INSTANCE.info(TAG, eventId);
    }

    public static void trackClickEvent(String eventId) {
        onEvent(eventId);
    }

    public static void log(String tag, String message) {
        LogUtil.INSTANCE.info(tag, message);
    }
}
