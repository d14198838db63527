/*
 * Provides one shared, lazily created client for the IM SDK. Creation is guarded by a lock, so all
 * callers get the same instance. The client hands out the chat manager and message monitor,
 * reports the socket status and the session user, and forwards subscribe and disconnect calls.
 * init2 is meant to run first. It stores the application context, virtual host and debug flag in
 * the companion and starts network monitoring. Calling getApplicationContext before the context is
 * set throws, because the field is lateinit.
 */
package com.lorvedor.sdk.im

import android.app.Application
import android.content.Context
import app.msgservice.MsgSocketClient
import qjly.msgservice.enums.IMSocketStatus
import com.lorvedor.sdk.im.annotation.EVIMMessageMonitor
import com.lorvedor.sdk.im.util.ImLog
import com.lorvedor.sdk.im.util.ImSessionManager
import com.kongqw.network.monitor.NetworkMonitorManager

class EVIMClient private constructor() {

    companion object {

        private val lazyInstance: EVIMClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EVIMClient() }

        @JvmStatic
        fun getInstance(): EVIMClient = lazyInstance

        /**
         * 虚拟域名
         */
        var virtualHost: String? = null
            private set

        private lateinit var applicationContext: Context

        fun getApplicationContext(): Context {
            return applicationContext
        }

        fun setApplicationContext(applicationContext: Context) {
            this.applicationContext = applicationContext
        }

        /**
         * 是否 debug 模式
         */
        var isDebugEnabled: Boolean = true
            private set

    }


    init {
        ImLog.i("MsgSocketClient" + this, "EVIMClient")
    }


    fun getChatManager(): EVIMChatManager {
        return EVIMChatManager.getInstance()
    }

    val messageMonitor: EVIMMessageMonitor
        get() = EVIMMessageMonitor.getInstance()


    fun getCurrentUserId(): String? {
        return ImSessionManager.getUserId()
    }

    fun getSocketStatus(): IMSocketStatus {
        return MsgSocketClient.instance.getStatus()
    }


    fun init2(context: Application, virtualHost: String, xdebugEnabled: Boolean) {

        //初始化context
        setApplicationContext(context)
        // The qualifier Companion is needed because the parameter virtualHost shadows the
        // companion property of the same name.
        Companion.virtualHost = virtualHost
        // Until init2 runs, isDebugEnabled keeps its default of true.
        isDebugEnabled = xdebugEnabled
        NetworkMonitorManager.getInstance()
            .init(context, 1000) //监听网络变化
    }


    fun isSubscribed(channel: String?): Boolean {
        return MsgSocketClient.instance.isSubscribed(channel)
    }

    fun setUserSession(sessionId: String, ownerImId: String) {
        ImSessionManager.setSessionId(sessionId)
        ImSessionManager.setOwnerImId(ownerImId)
    }


    /**
     * 断开连接，清理一些参数
     */
    fun disconnect() {
        ImSessionManager.clear()
        // Session data is cleared first, then every channel is unsubscribed on the socket.
        MsgSocketClient.instance.unsubscribeAll()
    }

    /**
     * 订阅信息通道
     */
    fun subscribe(channel: String?) {
        ImLog.i("subscribe========", channel ?: "")
        // The call goes through EVIMSocketClient, so the channel gets its message callback as well
        // as the socket subscription.
        EVIMSocketClient.subscribe(channel)
    }



}
