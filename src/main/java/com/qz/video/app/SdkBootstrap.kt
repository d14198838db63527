package com.qz.video.app

import android.content.Context
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.bridge.utils.AppLocalConfig

/**
 * The last stage of the start, once the routes are known: the IM client gets the signed-in user's
 * session.
 */
object SdkBootstrap {
    @JvmStatic
    fun init3(context: Context) {
        val sessionId = UserSession.getSessionId()
        val imUser = AppLocalConfig.getUserInfo()?.imUser
        if (!sessionId.isNullOrEmpty() && !imUser.isNullOrEmpty()) {
            EVIMClient.getInstance().setUserSession(sessionId, imUser)
            // The user's own channel: what others send to this user, a call among them.
            EVIMClient.getInstance().subscribe(imUser)
        }
    }
}
