// Stand-in for kongqw WeChatHelper (WeChat sign-in and share): there is no WeChat app to register with.
package com.kongqw.wechathelper;

import android.content.Context;

public class WeChatHelper {
    private static WeChatHelper instance;

    private WeChatHelper() {
    }

    public static synchronized WeChatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatHelper();
        }
        return instance;
    }

    /** Returns whether the app was registered with WeChat: never here. */
    public boolean init(boolean isLoggable) {
        return false;
    }
}
