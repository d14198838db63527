package com.qz.video.chat_new;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talteren.network.response.UserInfoEntity;

import lib.core.base.prefs.AppPreferences;

/**
 * The chat's cache of users, kept in the preferences by user number.
 */
public class ChatUserUtil {
    private static final String KEY_PREFIX = "chat_user_";

    /**
     * Moves a cached user from the old number to the new one, as after a number change.
     */
    public static void updateUserNumber(String oldNumber, String newNumber) {
        AppPreferences prefs = AppPreferences.getInstance();
        String user = prefs.getString(KEY_PREFIX + oldNumber);
        if (TextUtils.isEmpty(user) || TextUtils.equals(oldNumber, newNumber)) {
            return;
        }
        prefs.putString(KEY_PREFIX + newNumber, user);
        prefs.remove(KEY_PREFIX + oldNumber);
    }

    /** Keeps user in the cache under the user's number. */
    public static void saveUserinfoToCache(UserInfoEntity user) {
        AppPreferences.getInstance().putString(KEY_PREFIX + user.getName(), new Gson().toJson(user));
    }
}
