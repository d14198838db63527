// Stand-in for the Meiqia customer-service SDK's settings.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;

public final class MQConfig {
    public static boolean isShowClientAvatar = false;

    public static final class ui {
        public enum MQTitleGravity { LEFT, CENTER }

        public static MQTitleGravity titleGravity = MQTitleGravity.CENTER;
        public static int backArrowIconResId = -1;
    }

    /**
     * Always ends in onFailure here, posted on the main thread.
     */
    public static void init(Context context, String appKey, OnInitCallback callback) {
        MQManager.init(context, appKey, callback);
    }
}
