/*
 * Keeps one zeus CentrifugeClient connection alive and manages channel subscriptions over it.
 * initialize calls fetchTokenAndConnect, which asks MsgServiceRepository for a token and URL when
 * either is missing, then connectSocket builds a fresh client with this object as its handler.
 * Connection callbacks move status through setStatus, and onConnect resubscribes every remembered
 * channel. scheduleReconnect queues a main-looper HeartbeatHandler tick after 15 s, which retries
 * while status is NONE or ERROR; a switch to Wi-Fi or cellular also queues a tick. Published data
 * is passed on to MsgDispatcher.
 */
package app.msgservice

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.kongqw.network.monitor.NetworkMonitorManager
import com.kongqw.network.monitor.enums.NetworkState
import com.kongqw.network.monitor.interfaces.NetworkMonitor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlin.text.Charsets
import qjly.msgservice.log.Logger
import qjly.msgservice.enums.IMSocketStatus
import qjly.msgservice.net.MsgServiceRepository
import zeus.CentrifugeClient
import zeus.CentrifugeConfig
import zeus.ConnectEvent
import zeus.ConnectHandler
import zeus.DisconnectEvent
import zeus.DisconnectHandler
import zeus.ErrorEvent
import zeus.ErrorHandler
import zeus.MessageEvent
import zeus.MessageHandler
import zeus.PublishEvent
import zeus.PublishHandler
import zeus.SubscribeErrorEvent
import zeus.SubscribeErrorHandler
import zeus.SubscribeSuccessEvent
import zeus.SubscribeSuccessHandler
import zeus.Subscription
import zeus.Zeus

class MsgSocketClient private constructor() : ConnectHandler, DisconnectHandler, ErrorHandler,
        MessageHandler, PublishHandler, SubscribeSuccessHandler, SubscribeErrorHandler {
    /**
     * Replaced on each connectSocket run, after the previous client is closed.
     */
    var centrifugeClient: CentrifugeClient? = null
        private set

    /**
     * Reused on later reconnects, because fetchTokenAndConnect only requests a new one when this
     * or webSocketUrl is null or empty.
     */
    private var token: String? = null

    companion object {
        // 实例化 ========= BEGIN
        val TAG: String = MsgSocketClient::class.java.simpleName + MsgSocketClient
        var virtualHost: String? = null
            private set
        var debug = true
            private set
        /**
         * Built once under a lock on first access, so every caller shares one client.
         */
        @JvmStatic
        val instance: MsgSocketClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MsgSocketClient() }
        // 实例化 ========= END


        class HeartbeatHandler(socketClient: MsgSocketClient) : Handler(Looper.getMainLooper()) {
            /**
             * Held weakly so a pending delayed tick doesn't keep the client reachable; if it was
             * collected, the tick does nothing.
             */
            private val clientRef: WeakReference<MsgSocketClient> = WeakReference(socketClient)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val client = clientRef.get() ?: return

                // Drops other queued ticks, so several scheduleReconnect calls within 15 s lead to
                // a single check.
                client.handler.removeMessages(0)
                when (client.status) {
                    // No tick is queued here; the loop continues because fetchTokenAndConnect
                    // calls scheduleReconnect again unless its guard returns early.
                    IMSocketStatus.NONE, IMSocketStatus.ERROR -> client.fetchTokenAndConnect() // 未初始化Token及WebSocket链接地址时，重新请求并链接
                    else -> Unit
                }
            }
        }
    }



    /**
     * True while the token request is in flight, so heartbeat ticks or initialize can't start a
     * second request; the request's callbacks reset it on an io thread.
     */
    private var isInitializing: Boolean = false

    init {
        registerNetworkMonitor()
    }

    // 连接 ======= BEGIN
    private val mCentrifugeConfig: CentrifugeConfig by lazy {
        Zeus.defaultConfig()
    }


    private var webSocketUrl: String? = null
    private var status: IMSocketStatus = IMSocketStatus.NONE

    fun getStatus(): IMSocketStatus = status

    private fun connectSocket() {
        // A NONE or ERROR state tears down the old client and builds a new one.
        if (status != IMSocketStatus.CONNECTED && status != IMSocketStatus.CONNECTING) {
            Logger.log(TAG, "Socket 准备初始化 init(***, $webSocketUrl)")
            try {
                centrifugeClient?.close()
                // Subscriptions belong to the old client, so they are dropped; channels survives,
                // and onConnect re-creates them on the new client.
                subscriptions.clear()
                centrifugeClient = Zeus.centrifugeNew(webSocketUrl, mCentrifugeConfig)
                centrifugeClient?.onConnect(this) // 建立连接
                centrifugeClient?.onDisconnect(this) // 断开连接
                centrifugeClient?.onError(this) // 链接异常
                centrifugeClient?.onMessage(this) // 拉取消息
                centrifugeClient?.setToken(token)
                centrifugeClient?.setHeader("", "")

                // Set before connect() so a heartbeat tick during the handshake doesn't build a
                // second client.
                setStatus(IMSocketStatus.CONNECTING)
                centrifugeClient?.connect()
            } catch (e: Exception) {
                e.printStackTrace()
                // If status was still NONE, setStatus leaves it NONE; the heartbeat retries in
                // both cases.
                setStatus(IMSocketStatus.ERROR)
                Logger.log(TAG, "Socket 初始化异常 init(***, $webSocketUrl)")
            }
        }
    }

    private fun fetchTokenAndConnect() {
        if (status == IMSocketStatus.CONNECTED || status == IMSocketStatus.CONNECTING || isInitializing) return
        // Example: the first call from initialize has no token and makes a request; later
        // reconnects find both values cached and go straight to connectSocket.
        if (token.isNullOrEmpty() || webSocketUrl.isNullOrEmpty()) {
            isInitializing = true
            // These callbacks run on an io thread; a failed request still queues a retry in 15 s.
            MsgServiceRepository.requestMsgServiceInfo().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        it.printStackTrace()
                        isInitializing = false
                        scheduleReconnect()
                    }, onComplete = {
                        isInitializing = false
                    }, onSuccess = {
                        token = it.tokenSecret
                        webSocketUrl = it.webSocketUrl
                        isInitializing = false
                        connectSocket()

                        // 定时检查链接
                        scheduleReconnect()
                    })
        } else {
            connectSocket()

            // 定时检查链接
            scheduleReconnect()
        }
    }


    override fun onConnect(client: CentrifugeClient?, event: ConnectEvent?) {
        Logger.log(TAG, "onConnect========连接成功$client")
        setStatus(IMSocketStatus.CONNECTED)

        // Includes channels added before any client existed, because subscribe records them first.
        for (channel in channels){
            subscribe(channel)
        }
    }

    override fun onDisconnect(client: CentrifugeClient?, event: DisconnectEvent?) {
        Logger.log(TAG, "Socket 连接已断开! >>> onDisconnect($client, $event)")
        // Sets NONE without queuing a tick, so reconnection waits for the next pending heartbeat.
        setStatus(IMSocketStatus.NONE)
    }

    override fun onError(client: CentrifugeClient?, event: ErrorEvent?) {
        Logger.log(TAG, "Socket 连接出现异常! >>> onError($client, $event)")
        setStatus(IMSocketStatus.ERROR)
    }

    override fun onMessage(client: CentrifugeClient?, event: MessageEvent?) {
        Logger.log(TAG, "onMessage($client, $event)")
    }

    /**
     * 网络状态变化监听
     */
    @NetworkMonitor
    fun onNetWorkStateChange(state: NetworkState) {
        Logger.print(TAG, "onNetWorkStateChange($state)")
        when (state) {
            NetworkState.WIFI, NetworkState.CELLULAR -> {
                // Marking a live link ERROR makes the heartbeat rebuild it on the new network.
                if (IMSocketStatus.NONE != status) {
                    setStatus(IMSocketStatus.ERROR)
                }
                scheduleReconnect()
            }
            else -> Unit
        }
    }
    // 链接 ======== END


    // 消息订阅 ======= BEGIN

    /**
     * 通道数据推送 >>>>
     */
    override fun onPublish(subscription: Subscription?, event: PublishEvent?) {
        // The payload is decoded as UTF-8 only for the log line.
        Logger.log(TAG, "onPublish(${subscription?.channel()}  ${event?.data?.toString(Charsets.UTF_8)} ")
        MsgDispatcher.dispatch(subscription,event)
    }

    /**
     * Only the cached subscription is dropped; the channel stays in channels, so the next
     * onConnect retries it.
     */
    override fun onSubscribeError(subscription: Subscription?, event: SubscribeErrorEvent?) {
        Logger.log(TAG, "onSubscribeError(${subscription?.channel()})")
        // 移除当前的配置
        subscriptions.remove(subscription?.channel() ?: "")
    }

    override fun onSubscribeSuccess(subscription: Subscription?, event: SubscribeSuccessEvent?) {
        Logger.log(TAG, "onSubscribeSuccess(${subscription?.channel()})")
    }

    /**
     * 已经订阅的消息通道  channel -> subscription
     */
    private var subscriptions = HashMap<String, Subscription>()






    /**
     * Clearing channels stops onConnect from resubscribing, and the null handlers stop stale
     * events reaching this object. An exception ends the loop early, leaving the later entries
     * attached.
     */
    fun unsubscribeAll() {
        try {
            channels.clear()
            subscriptions.forEach {
                it.value.unsubscribe()
                it.value.onPublish(null)
                it.value.onSubscribeSuccess(null)
                it.value.onSubscribeError(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // 消息订阅 ======= END
    //一些状态回调
    private var statusListeners = ArrayList<(status: IMSocketStatus) -> Unit>()

    /**
     * Listeners hear newStatus before the check below, so a failed first connect reports ERROR
     * while getStatus() still returns NONE.
     */
    private fun setStatus(newStatus: IMSocketStatus) {
        statusListeners?.forEach { it(newStatus) }
        //如果是初始化,连接异常直接早点返回
        if (status == IMSocketStatus.NONE && newStatus == IMSocketStatus.ERROR) {
            return
        } else {
            status = newStatus
        }

    }

    /**
     * Duplicates are found by equals, so one lambda instance is stored once.
     */
    fun addStatusListener(call: (status: IMSocketStatus) -> Unit) {
        if (!statusListeners.contains(call)) {
            statusListeners.add(call)
        }

    }

    // 消息体 ======== BEGIN
    private val channels = ArrayList<String>()
    private val handler: HeartbeatHandler = HeartbeatHandler(this)

    /**
     * 初始化
     */
    fun initialize(virtualHost: String, debug: Boolean) {
        // Kept on the companion so they can be read without the instance.
        MsgSocketClient.virtualHost = virtualHost
        MsgSocketClient.debug = debug
        fetchTokenAndConnect()

    }

    private fun registerNetworkMonitor() {
        Logger.log(TAG, "registerNetworkMonitorManager()")
        NetworkMonitorManager.getInstance().register(this)
    }

    /**
     * The channel is recorded before any client work, so it is subscribed on the next onConnect
     * even if this call fails. This also returns true when no client exists yet; function is
     * called only with false, on an exception.
     */
    @Synchronized
    fun subscribe(channel: String?, function: ((Boolean) -> Unit)? =null): Boolean {
        Logger.log(TAG,"subscribe========$channel")
        if (channel.isNullOrEmpty()) return false
        if (!channels.contains(channel)) channels.add(channel)

        try {
            val oldSubscriptionData = subscriptions[channel]
            val subscription = if (oldSubscriptionData == null) {
                centrifugeClient?.newSubscription(channel)?.apply { subscriptions[channel] = this }
            } else {
                oldSubscriptionData
            }
            // Handlers are attached again each time, which restores them after unsubscribe set
            // them to null.
            subscription?.onPublish(this)
            subscription?.onSubscribeSuccess(this)
            subscription?.onSubscribeError(this)
            subscription?.subscribe()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            function?.invoke(false)
            return false
        }
    }

    /**
     * The subscription stays cached, so a later subscribe reuses it; removing the channel keeps
     * onConnect from resubscribing it.
     */
    fun unsubscribe(channel: String?): Boolean {
        Logger.log(TAG, "unsubscribe($channel)")
        return try {
            subscriptions[channel]?.unsubscribe()
            subscriptions[channel]?.onPublish(null)
            subscriptions[channel]?.onSubscribeSuccess(null)
            subscriptions[channel]?.onSubscribeError(null)
            channels.remove(channel)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Both checks are needed: after a subscribe error the channel remains but the subscription is
     * gone, and after unsubscribe the reverse holds.
     */
    fun isSubscribed(channel: String?) = channels.contains(channel) && subscriptions.containsKey(channel)

    fun scheduleReconnect() {
        // The what value 0 matches removeMessages(0) in HeartbeatHandler; the delay is 15000 ms.
        handler.sendEmptyMessageDelayed(0, 15000)
    }
    // 消息体 ======== END


}
