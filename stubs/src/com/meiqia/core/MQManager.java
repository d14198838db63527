// Stand-in for the Meiqia customer-service SDK: the service is not present, so init always fails.
package com.meiqia.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

public class MQManager {
    public static final int ERROR_CODE_UNAVAILABLE = -1;
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, String appKey, final OnInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(ERROR_CODE_UNAVAILABLE, "customer service is not available"));
    }
}
