/*
 * Points the IM client at the logged-in user's channel. login leaves the previous user's channel
 * when the IM id changes. It then, given both a session id and an IM id, stores the session and
 * subscribes. logOut leaves the current channel and wipes the stored IM session.
 */
package com.lorvedor.sdk.im.autoservice

import app.msgservice.MsgSocketClient
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.im.util.ImSessionManager
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.bridge.auto_service.IImModuleService

/**
 * IM 模块给外部的能力: 登录的用户收听自己的 IM 通道(私信、来电), 换了用户或登出时离开原来的通道。
 */
class ImModuleServiceImpl : IImModuleService {

    override fun login(userName: String, imUser: String) {
        val client = EVIMClient.getInstance()
        val previous = client.getCurrentUserId()
        // Logging in again as the same user keeps the existing subscription.
        if (!previous.isNullOrEmpty() && previous != imUser) MsgSocketClient.instance.unsubscribe(previous)
        val sessionId = UserSession.getSessionId()
        // Returns after the unsubscribe. A login without a session still leaves the old channel.
        if (sessionId.isNullOrEmpty() || imUser.isEmpty()) return
        client.setUserSession(sessionId, imUser)
        client.subscribe(imUser)
    }

    override fun logOut() {
        // An empty or null current id skips the unsubscribe, but the session is cleared either
        // way.
        EVIMClient.getInstance().getCurrentUserId()?.takeIf { it.isNotEmpty() }?.let { MsgSocketClient.instance.unsubscribe(it) }
        ImSessionManager.clear()
    }
}
