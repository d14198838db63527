package com.qz.video.utils;

import lib.core.base.prefs.AppPreferences;

/**
 * What follows the server's answer on the stored session.
 */
public class SessionUtils {
    /** The server knows the session: the user need not sign in again. */
    public static void onSessionValid() {
        AppPreferences.getInstance().setNeedLogin(false);
    }
}
