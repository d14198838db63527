package com.lorvedor.module.livestudio.util

import android.content.Context
import com.qz.video.activity_new.BaseLoginActivity
import com.talteren.bridge.utils.AppLocalConfig

/**
 * Checks before a room action that needs a signed-in user: a guest is sent to sign in and the
 * action stops.
 */
object ActionCheckUtil {
    /** True when the action is stopped (no one is signed in; the sign-in screen opens). */
    @JvmStatic
    fun isIntercepted(context: Context): Boolean {
        if (AppLocalConfig.isLoggedIn()) return false
        BaseLoginActivity.startLogin(context, false)
        return true
    }
}
