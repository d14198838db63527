/*
 * Routes live-studio custom messages to two inner command parsers and turns their link-mic and PK
 * commands into status updates, RTC channel joins and callbacks. The anchor's messages go to the
 * PK parser and then to the link-mic parser, while every other role gets link-mic parsing only.
 * Every RTC join reads the engine type first: Agora joins at once with the delivered token and
 * user id "0", while TRTC first fetches a signature, joins with the session user name and calls
 * stopMicService if the fetch fails. Subclasses supply prepareRtcChannel, stopMicService and the
 * single and double PK channel hooks.
 */
package com.lorvedor.evlivemodule.manager

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStoreOwner
import com.lorvedor.evlivemodule.HeartbeatsManager
import com.lorvedor.evlivemodule.command.LinkMicCommandListener
import com.lorvedor.evlivemodule.command.PkCommandListener
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveCustomMessage
import com.lorvedor.evlivemodule.net.model.MicStatus
import com.lorvedor.evlivemodule.net.model.PKModel
import com.lorvedor.evlivemodule.parser.mic.MicAssistConfirmEntity
import com.lorvedor.evlivemodule.parser.mic.MicChannelEntity
import com.lorvedor.evlivemodule.parser.mic.MicStartEntity
import com.lorvedor.evlivemodule.parser.mic.MicStopEntity
import com.lorvedor.evlivemodule.parser.mic.MicWaitingUser
import com.lorvedor.evlivemodule.parser.pk.PkChannelEntity
import com.lorvedor.evlivemodule.parser.pk.PkEndEntity
import com.lorvedor.evlivemodule.parser.pk.PkExceptionEntity
import com.lorvedor.evlivemodule.parser.pk.PkInfoEntity
import com.lorvedor.evlivemodule.parser.pk.PkMatchEntity
import com.lorvedor.evlivemodule.parser.pk.PkRefuseEntity
import com.lorvedor.evlivemodule.parser.pk.PkRevengeAcceptEntity
import com.lorvedor.evlivemodule.parser.pk.PkRevengeApplyEntity
import com.lorvedor.evlivemodule.parser.pk.PkTimeoutEntity
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.commen.util.LogUtils2
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.evlive.EVLiveClient
import com.brivatix.live.pusher.view.PusherPreviewView
import com.brivatix.live.rtc.enums.RTCEngineType
import com.brivatix.live.rtc.enums.RTCPreviewType
import com.brivatix.live.rtc.interfaces.BaseRTC
import com.brivatix.live.rtc.interfaces.RTCEventListener
import com.brivatix.live.watcher.view.EVMediaPlayerView
import com.talteren.network.bean.pk.PkResultEntity
import com.talteren.network.jetpackmvvm.LiveDataBus

/**
 * 直播间管理者封装
 *
 * 主要包含：
 * 1. LinkMicCommandParser 处理连麦事件
 * 2. PKCommandParser 处理PK相关事件
 */
abstract class StudioManager constructor(
        applicationContext: Context,
        private val storeOwner: ViewModelStoreOwner
) : BaseStudioManager(applicationContext, storeOwner), LifecycleObserver {

    companion object {
        /**
         * TAG is used by every log line here, including the nested listener classes, which can
         * read this private companion value because they are declared inside this class.
         */
        private val TAG: String = StudioManager::class.java.simpleName
    }

    /**
     * Both parsers are inner classes, so they read and change this manager's inherited state
     * directly; each is created once per manager and reused for every incoming message.
     */
    private val linkMicParser: LinkMicCommandParser = LinkMicCommandParser()
    private val pkParser: PKCommandParser = PKCommandParser()

    //region 主播状态相关

    /**
     * 推流预览布局
     */
    protected var pusherPreview: PusherPreviewView? = null

    /**
     * 播放器view
     */
    protected var playerView: EVMediaPlayerView? = null

    //endregion

    /**
     * 初始化消息服务
     */
    fun initMessageService2(parent: Any, hcsIp: String, hcsPort: String) {
        LogUtils2.log(TAG, "BaseLiveManager initMessageService()")
        // The receiver is initialized on every call, even when vid turns out to be null and the
        // session is neither registered nor started.
        initMessageReceiver()

        // The property is copied into a local so the null check holds for the value used below;
        // with vid null, nothing is registered and initMessageService is never called.
        val vid = vid
        if (vid != null) {
            // 设置消息监听
            messageSession.register(storeOwner, vid, liveId)

            // 初始化消息服务
            initMessageService(parent, vid, hcsIp, hcsPort)
        }
    }


    /**
     * 加入连麦通道 统一处理连麦相关RTC的操作
     */
    fun joinLinkMic(
            thirdPartType: String,
            token: String,
            channel: String,
    ) {
        // An unsupported thirdPartType stops here with a toast and diagnostic logs, before
        // prepareRtcChannel runs, so no subclass preparation happens.
        if (!isSupportRTC(thirdPartType)) {
            ToastUtils2.show(application, "暂不支持RTC")
            LogUtils2.log(TAG, "暂不支持RTC - $thirdPartType  - ${rtcEngine == null}")
            LogUtils2.log(TAG, "EVLiveClient.isSupportTRTC = ${EVLiveClient.isSupportTRTC()}")
            LogUtils2.log(TAG, "EVLiveClient.isSupportAgoraRTC = ${EVLiveClient.isSupportAgoraRTC()}")

            return
        }

        // The type is read once up front; a null rtcEngine gives a null type, which falls to the
        // empty else branch below after prepareRtcChannel has already run.
        val rtcEngineType = rtcEngine?.engineType()

        // 加入前先准备RTC通道
        prepareRtcChannel()
        // Each event posts a different integer on the Int-typed LiveDataBus channel: 1 on local
        // join, 2 on remote join, 3 on remote offline. Remote offline also stops the mic, using
        // the vid and micId read at callback time.
        val mRtcListener: RTCEventListener = object : RTCEventListener {
            override fun onLocalUserJoined() {
                LogUtils2.log(TAG, "onLinkMicChannel onLocalUserJoined() ---- 本端已加入")
                LiveDataBus.with(Int::class.java).post(1)
            }

            override fun onRemoteUserJoined() {
                LogUtils2.log(TAG, "onLinkMicChannel onRemoteUserJoined() ---- 远端已加入")
                LiveDataBus.with(Int::class.java).post(2)
            }

            override fun onRemoteUserOffline() {
                LogUtils2.log(TAG, "onLinkMicChannel onRemoteUserOffline() ---- 远端已离开或掉线")
                mic.stopMic(vid, micId)
                LiveDataBus.with(Int::class.java).post(3)
            }
        }
        // Example: with AGORA_RTC the join uses the delivered token and user id "0"; with TRCT the
        // token argument is not used, and the join waits for the signature callback and uses
        // UserSession.userName() as the user id.
        when (rtcEngineType) {
            // 声网直接使用下发的token加入，TRTC需先获取签名再加入
            RTCEngineType.AGORA_RTC -> rtcEngine?.joinChannel(BaseRTC.RTCConnectType.MIC, RTCPreviewType.MIC_PREVIEW, token, channel, "0", mRtcListener)
            RTCEngineType.TRCT ->
                rtcModel.getTRTCSign(
                        { trtcUserSign -> rtcEngine?.joinChannel(BaseRTC.RTCConnectType.MIC, RTCPreviewType.MIC_PREVIEW, trtcUserSign, channel, UserSession.userName(), mRtcListener) },
                        {
                            LogUtils2.log(TAG, "onLinkMicChannel 进入连麦失败")
                            // The failure path only logs and tears down through the subclass hook;
                            // no toast is shown and nothing is posted on the bus.
                            stopMicService()
                        })
            else -> {
            }
        }
    }

    /**
     * 连麦通道Listener
     */
    private class LinkMicRtcListener constructor(private val manager: StudioManager, private val micId: String) : RTCEventListener {
        /**
         * Unlike the anonymous listener in joinLinkMic, this one posts nothing on the bus for a
         * local join.
         */
        override fun onLocalUserJoined() {
            LogUtils2.log(TAG, "onLinkMicChannel onLocalUserJoined() ---- 本端已加入")
        }

        override fun onRemoteUserJoined() {
            LogUtils2.log(TAG, "onLinkMicChannel onRemoteUserJoined() ---- 远端已加入")
            // micId was fixed when this listener was created in onLinkMicChannel2, so the status
            // is reported for that mic even if the manager's micId has changed since.
            manager.sendLinkMicRemoteStatus(micId, "1")
        }

        override fun onRemoteUserOffline() {
            LogUtils2.log(TAG, "onLinkMicChannel onRemoteUserOffline() ---- 远端已离开或掉线")
            // Stops the mic with the captured micId but with the manager's vid as read at callback
            // time.
            manager.mic.stopMic(manager.vid, micId)
        }
    }

    /**
     * 加入PK通道
     */
    fun joinPk(thirdPartType: String, agoraToken: String, channel: String) {
        // Unlike joinLinkMic, an unsupported type here only shows a toast and writes no logs.
        if (!isSupportRTC(thirdPartType)) {
            ToastUtils2.show(application, "暂不支持RTC")
            return
        }
        val rtcEngineType = rtcEngine?.engineType()
        // onDoublePkChannel is called with null before any join, so subclass implementations must
        // accept a null entity; prepareRtcChannel is not called on this path.
        onDoublePkChannel(null)
        val mRtcListener: RTCEventListener = PkRtcListener()
        when (rtcEngineType) {
            // This branch is reached only when the engine type was just read from a non-null
            // rtcEngine.
            RTCEngineType.AGORA_RTC -> rtcEngine!!.joinChannel(BaseRTC.RTCConnectType.PK, RTCPreviewType.PK_DOUBLE_PREVIEW, agoraToken, channel, "0", mRtcListener)
            RTCEngineType.TRCT ->
                rtcModel.getTRTCSign(
                        { trtcUserSign ->
                            rtcEngine?.joinChannel(BaseRTC.RTCConnectType.PK, RTCPreviewType.PK_DOUBLE_PREVIEW, trtcUserSign, channel, UserSession.userName(), mRtcListener)
                        },
                        {
                            // The failure value is logged as is, and teardown goes through
                            // stopMicService, the same hook the link-mic failures use.
                            LogUtils2.log(TAG, "getTRTCSign 失败:$it")
                            stopMicService()
                        })
            else -> {
            }
        }
    }

    /**
     * 双端PK RTC通道
     */
    private class PkRtcListener : RTCEventListener {

        /**
         * Posts 4, 5 and 6 on the same Int channel as the link-mic listener, whose values are 1 to
         * 3, so the two sets do not overlap; this listener holds no state and reports nothing
         * beyond the bus.
         */
        override fun onLocalUserJoined() {
            LogUtils2.log(TAG, "onPKChannel onLocalUserJoined() ---- 本端已加入")
            LiveDataBus.with(Int::class.java).post(4)
        }

        override fun onRemoteUserJoined() {
            LogUtils2.log(TAG, "onPKChannel onRemoteUserJoined() ---- 远端已加入")
            LiveDataBus.with(Int::class.java).post(5)
        }

        override fun onRemoteUserOffline() {
            LogUtils2.log(TAG, "onPKChannel onRemoteUserOffline() ---- 远端已离开或掉线")
            LiveDataBus.with(Int::class.java).post(6)
        }
    }

    /**
     * 收到透传消息，主播端交给PK解析，所有端交给连麦解析
     */
    @EVLiveStudioReceiveCustomMessage
    open fun onEVLiveStudioReceiveCustomMessage(json: String) {
        // The framed log prints the role and the raw JSON before any parsing, so each message is
        // logged even if neither parser acts on it.
        LogUtils2.log(TAG, "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtils2.log(TAG, "┃ 收到透传消息 onEVLiveStudioReceiveCustomMessage ClientRole = $clientRole")
        LogUtils2.log(TAG, "┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtils2.log(TAG, "┃ $json")
        LogUtils2.log(TAG, "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // For the anchor, the PK parser runs first and the link-mic parser then gets the same
        // string; any other role skips PK parsing, and every role gets link-mic parsing.
        if (clientRole == BaseStudioManager.ClientRole.ANCHOR) {
            pkParser.parseCommand(json)
        }
        linkMicParser.parseCommand(json)
    }


    /**
     * 连麦命令解析回调
     */
    inner class LinkMicCommandParser : LinkMicCommandListener() {
        /**
         * 观众(辅播)连麦确认 如果确认的是本人 那么开启连麦流
         */
        override fun onLinkMicAssistConfirm2(linkMicAssistConfirmEntity: MicAssistConfirmEntity) {
            LogUtils2.log(TAG, "BaseLiveManager 辅播（观众）确认 onLinkMicAssistConfirm($linkMicAssistConfirmEntity)")
            // Matching is by user name, so a confirm for anyone else sets this user's
            // isMicAssistConfirm to false and the latest confirm decides the flag. Example:
            // confirmName "a" with session user "b" clears the flag and opens no stream.
            if (linkMicAssistConfirmEntity.confirmName == UserSession.userName()) {
                isMicAssistConfirm = true
                setWatchLinkMicStreamOpen(linkMicAssistConfirmEntity.micId)
            } else {
                isMicAssistConfirm = false
            }
        }

        /**
         * 连麦通道信息:
         *
         * micId 连麦ID
         * startTimeout 本次连麦的倒计时时长
         * token RTC 的 token 参数
         * thirdPartType 第三方类型 用于区分调用的哪个RTC
         */
        override fun onLinkMicChannel2(linkMicChannelEntity: MicChannelEntity) {
            // 观众端只有连麦观众才加入连麦通道
            if (clientRole == BaseStudioManager.ClientRole.WATCHER && !isHost) {
                // Such a watcher returns before the mic status is touched; a watcher with isHost
                // true, and any other role, continues.
                LogUtils2.log(TAG, "onLinkMicChannel 当前不是连麦观众，不执行下面加入连麦的动作。")
                return
            }

            // A null micId, token, channel or thirdPartType drops the command silently, before the
            // status changes; startTimeOut is only logged.
            val micId: String = linkMicChannelEntity.micId ?: return
            val startTimeOut: Long = linkMicChannelEntity.startTimeOut
            val token: String = linkMicChannelEntity.token ?: return
            val channel: String = linkMicChannelEntity.channel ?: return
            val thirdPartType: String = linkMicChannelEntity.thirdPartType ?: return

            // 状态改为连接中
            mic.updateMicStatus(MicStatus.MIC_CONNECTING)

            // 已在连麦中则不再加入RTC，只把通道信息发出去
            if (!isMicing) {
                // The status is already MIC_CONNECTING when this check runs, so an unsupported
                // type returns with that status left in place.
                if (!isSupportRTC(thirdPartType)) {
                    ToastUtils2.show(application, "暂不支持RTC")
                    LogUtils2.log(TAG, "暂不支持RTC - $thirdPartType  - ${rtcEngine == null}")
                    LogUtils2.log(TAG, "EVLiveClient.isSupportTRTC = ${EVLiveClient.isSupportTRTC()}")
                    LogUtils2.log(TAG, "EVLiveClient.isSupportAgoraRTC = ${EVLiveClient.isSupportAgoraRTC()}")
                    return
                }

                val rtcEngineType: RTCEngineType? = rtcEngine?.engineType()

                LogUtils2.log(TAG, "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                LogUtils2.log(TAG, "┃ 连麦信息")
                LogUtils2.log(TAG, "┃ onLinkMicChannel($linkMicChannelEntity)")
                LogUtils2.log(TAG, "┃ RTC引擎：$rtcEngineType")
                LogUtils2.log(TAG, "┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                LogUtils2.log(TAG, "┃ micId = $micId")
                LogUtils2.log(TAG, "┃ startTimeOut = $startTimeOut")
                // The token is masked in the log, while every other field is printed.
                LogUtils2.log(TAG, "┃ token = ******")
                LogUtils2.log(TAG, "┃ channel = $channel")
                LogUtils2.log(TAG, "┃ thirdPartType = $thirdPartType")
                LogUtils2.log(TAG, "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                // 准备加入rtc RTC_CHANNEL_TYPE:MIC
                prepareRtcChannel()
                // A fresh listener captures this command's micId, so later RTC events refer to
                // this mic even after the manager's micId changes.
                val mRtcListener: RTCEventListener = LinkMicRtcListener(this@StudioManager, micId)
                when (rtcEngineType) {
                    RTCEngineType.AGORA_RTC -> rtcEngine?.joinChannel(BaseRTC.RTCConnectType.MIC, RTCPreviewType.MIC_PREVIEW, token, channel, "0", mRtcListener)
                    RTCEngineType.TRCT -> rtcModel.getTRTCSign(
                            { trtcUserSign ->
                                rtcEngine?.joinChannel(BaseRTC.RTCConnectType.MIC, RTCPreviewType.MIC_PREVIEW, trtcUserSign, channel, UserSession.userName(), mRtcListener)
                            },
                            {
                                LogUtils2.log(TAG, "onLinkMicChannel 进入连麦失败")
                                stopMicService()
                            })
                    else -> {
                    }
                }
            } else {
                // When a mic session is already active, no RTC join happens; the entity is posted
                // on the MicChannelEntity bus channel for observers instead.
                LiveDataBus.with(MicChannelEntity::class.java).post(linkMicChannelEntity)
            }
        }

        // 连麦开始
        override fun onLinkMicStart2(linkMicStartEntity: MicStartEntity) {

            LogUtils2.log(TAG, "onLinkMicStart($linkMicStartEntity) ---- 连麦开始")

            // The status becomes MIC_CONNECTED and micId is stored before heartbeats start,
            // whatever the role.
            mic.updateMicStatus(MicStatus.MIC_CONNECTED)
            micId = linkMicStartEntity.micId

            // 如果是主播 或者是连麦观众(isHost=true) 都需要启动心跳
            when (clientRole) {
                // Heartbeats start for the anchor and for a watcher with isHost true, using the
                // interval from the start message; a plain watcher or any other role starts none.
                BaseStudioManager.ClientRole.ANCHOR -> HeartbeatsManager.start(linkMicStartEntity.heartbeatTime, true, false)
                BaseStudioManager.ClientRole.WATCHER -> if (isHost) {
                    HeartbeatsManager.start(linkMicStartEntity.heartbeatTime, true, false)
                }
                else -> {
                }
            }
        }

        /**
         * 连麦结束
         */
        override fun onLinkMicStop2(linkMicStopEntity: MicStopEntity) {
            // Teardown runs in this order: status to NONE, micId cleared, assist confirm reset,
            // then stopMicService, so the subclass hook already sees the cleared micId and flag.
            LogUtils2.log(TAG, "onLinkMicStop($linkMicStopEntity) ---- 连麦结束")

            // 修改连麦状态
            mic.updateMicStatus(MicStatus.NONE)
            // 清空当前连麦ID
            micId = null
            // 重置辅播确定状态
            isMicAssistConfirm = false
            // 连麦结束，销毁参数
            stopMicService()
        }

        /**
         * 连麦列表已更新
         * @param arr 等待连麦的用户
         */
        override fun onLinkMicWaitingUsers(arr: ArrayList<MicWaitingUser>?) {
            //更新当前连麦列表
            mic.setWaitingUsers(arr)
        }
    }

    /**
     * PK命令解析回调
     */
    inner class PKCommandParser : PkCommandListener() {

        /**
         * Each PK override calls the base listener first, then forwards to pkOpenCallback only
         * when it is set; with no callback set, only the base handling runs.
         */
        override fun onPkMatchStart(entity: PkMatchEntity?) {
            super.onPkMatchStart(entity)
            pkOpenCallback?.onPkMatchStart(entity)
        }

        override fun onPkRevengeApply(pkRevengeApplyEntity: PkRevengeApplyEntity) {
            super.onPkRevengeApply(pkRevengeApplyEntity)
            pkOpenCallback?.onPkRevengeApply(pkRevengeApplyEntity)
        }

        override fun onPkResult(pkResultEntity: PkResultEntity) {
            super.onPkResult(pkResultEntity)
            // Only a pkResult of 1 with isCanRevenge true notifies the callback, passing pkId as a
            // string; any other result value gets only the base handling.
            when (pkResultEntity.pkResult) {
                1 -> if (pkResultEntity.isCanRevenge) {
                    pkOpenCallback?.onPkRevengeAvailable(pkResultEntity.pkId.toString())
                }
                else -> {

                }
            }
        }

        override fun onPkRevengeAccept(pkRevengeAcceptEntity: PkRevengeAcceptEntity) {
            super.onPkRevengeAccept(pkRevengeAcceptEntity)
            pkOpenCallback?.onPkRevengeAccept(pkRevengeAcceptEntity)
        }

        override fun onPkInfo(entity: PkInfoEntity?) {
            super.onPkInfo(entity)
            // PK info is what marks the PK as connected; onPkChannel only sets PK_CONNECTING.
            pk.updatePkStatus(PKModel.PKStatus.PK_CONNECTED)
        }

        /**
         * 开启PK通道
         * 收到后状态设置为连接中，单向PK不走RTC，双向PK加入RTC通道
         */
        override fun onPkChannel(pkChannelEntity: PkChannelEntity) {
            super.onPkChannel(pkChannelEntity)
            LogUtils2.log(TAG, "onPKChannel($pkChannelEntity)")
            // pkId is converted to a string before the null checks; a null thirdPartType,
            // agoraToken or channel drops the command silently, before the status changes.
            val pkId: String = pkChannelEntity.pkId.toString()
            val thirdPartType: String = pkChannelEntity.thirdPartType ?: return
            val agoraToken: String = pkChannelEntity.agoraToken ?: return
            val channel: String = pkChannelEntity.channel ?: return
            LogUtils2.log(
                    TAG,
                    "onPKChannel($pkChannelEntity)  otherName = " + pkChannelEntity.otherName
            )
            // 修改pk状态
            pk.updatePkStatus(PKModel.PKStatus.PK_CONNECTING)
            // While a mic session is active, no PK channel is opened; the entity is posted on the
            // PkChannelEntity bus channel instead, with the status already PK_CONNECTING.
            if (!isMicing) {
                // rtc 是否支持
                if (!isSupportRTC(thirdPartType)) {
                    // An unsupported type returns here with the status left at PK_CONNECTING and
                    // without logging.
                    ToastUtils2.show(application, "暂不支持RTC")
                    return
                }
                // rtc 引擎
                val rtcEngineType = rtcEngine?.engineType()
                LogUtils2.log(TAG, "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                LogUtils2.log(TAG, "┃ onPKChannel($pkChannelEntity)")
                LogUtils2.log(TAG, "┃ RTC引擎：$rtcEngineType")
                LogUtils2.log(TAG, "┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                LogUtils2.log(TAG, "┃ pkId = $pkId")
                LogUtils2.log(TAG, "┃ thirdPartType = $thirdPartType")
                LogUtils2.log(TAG, "┃ agoraToken = ******")
                LogUtils2.log(TAG, "┃ channel = $channel")
                LogUtils2.log(TAG, "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                // 如果只是一个单向pk 不需要走rtc
                if (pkChannelEntity.pkType == 2) {
                    // pkType 2 takes the single path: no RTC join, and the start is reported at
                    // once with empty callbacks. Any other pkType, for example 1, joins the RTC
                    // channel and reports the start only once the local user has joined.
                    LogUtils2.log(TAG, "onPKChannel 走单向PK通道。。。。")
                    onSinglePkChannel(pkChannelEntity)
                    pk.reportPkStart(pkId, {}, {})
                } else {
                    onDoublePkChannel(pkChannelEntity)
                    // The listener captures this pkId, so the start report made on local join
                    // refers to this PK.
                    val mRtcListener: RTCEventListener = PkChannelRtcListener(this@StudioManager, pkId)
                    when (rtcEngineType) {
                        RTCEngineType.AGORA_RTC -> rtcEngine!!.joinChannel(BaseRTC.RTCConnectType.PK, RTCPreviewType.PK_DOUBLE_PREVIEW, agoraToken, channel, "0", mRtcListener)
                        RTCEngineType.TRCT -> rtcModel.getTRTCSign(
                                { trtcUserSign -> rtcEngine?.joinChannel(BaseRTC.RTCConnectType.PK, RTCPreviewType.PK_DOUBLE_PREVIEW, trtcUserSign, channel, UserSession.userName(), mRtcListener)
                                },
                                {
                                    LogUtils2.log(TAG, "getTRTCSign 失败:$it")
                                    stopMicService()
                                })
                        else -> {
                        }
                    }
                }
            } else {
                LiveDataBus.with(PkChannelEntity::class.java).post(pkChannelEntity)
            }
        }

        /**
         * PK时间结束
         * isGotoRevenge为true时直接进入复仇，不结束当前PK
         * 否则正常结束当前PK
         */
        override fun onPkEnd(pkEndEntity: PkEndEntity) {
            super.onPkEnd(pkEndEntity)
            // With isGotoRevenge true, nothing else runs: the status, the RTC connection and the
            // resources stay as they are, and pkOpenCallback is not told.
            if (pkEndEntity.isGotoRevenge) {
                LogUtils2.log(TAG, "直接进入复仇 不用结束PK")
            } else {
                // Teardown order is status NONE, callback notified, RTC stopped through
                // stopMicService, then finishPkReleaseSource, so the callback runs before the RTC
                // connection is stopped.
                pk.updatePkStatus(PKModel.PKStatus.NONE)

                pkOpenCallback?.onPkEnd(pkEndEntity)
                stopMicService()

                finishPkReleaseSource()
            }
        }

        /**
         * pk异常结束 需要重置业务状态和RTC连接
         */
        override fun onPkException(pkExceptionEntity: PkExceptionEntity) {
            // Unlike onPkEnd, there is no revenge branch; every exception runs the full teardown
            // in the same order, and the formatted message is only built locally.
            super.onPkException(pkExceptionEntity)
            val exceptionMessage = "onPKEndException=====$pkExceptionEntity"
            pk.updatePkStatus(PKModel.PKStatus.NONE)
            pkOpenCallback?.onPkException(pkExceptionEntity)
            stopMicService()

            finishPkReleaseSource()
        }

        /**
         * PK邀请被拒绝
         */
        override fun onPkRefuse(pkRefuseEntity: PkRefuseEntity) {
            super.onPkRefuse(pkRefuseEntity)
            // A refusal moves the status to DESIGNATE_PK_WAITING rather than NONE and does not
            // stop RTC or release resources.
            pk.updatePkStatus(PKModel.PKStatus.DESIGNATE_PK_WAITING)
            pkOpenCallback?.onPkRefuse(pkRefuseEntity)
        }

        /**
         * PK超时
         */
        override fun onPkTimeout(timeOut: PkTimeoutEntity?) {
            super.onPkTimeout(timeOut)
            // A timeout resets the status to NONE but calls neither stopMicService nor
            // finishPkReleaseSource, and pkOpenCallback is not told.
            pk.updatePkStatus(PKModel.PKStatus.NONE)
        }

        /**
         * 匹配结果
         */
        override fun onPkMatchResult(entity: PkMatchEntity?) {
            super.onPkMatchResult(entity)
            pkOpenCallback?.onPkMatchResult(entity)
        }


    }

    /**
     * PK-单向PK通道
     */
    abstract fun onSinglePkChannel(pkChannelEntity: PkChannelEntity)

    /**
     * PK-视频连麦PK
     * @param pkChannelEntity PK通道信息
     */
    abstract fun onDoublePkChannel(pkChannelEntity: PkChannelEntity?)

    /**
     * PK-双向PK通道
     */
    private class PkChannelRtcListener constructor(private val manager: StudioManager, private val pkId: String) : RTCEventListener {
        override fun onLocalUserJoined() {
            LogUtils2.log(TAG, "onPKChannel onLocalUserJoined() ---- 本端已加入")
            // The PK start is reported only when the local user has joined the RTC channel, using
            // the pkId captured at creation; both result callbacks are empty.
            manager.pk.reportPkStart(pkId, {}, {})
        }

        override fun onRemoteUserJoined() {
            LogUtils2.log(TAG, "onPKChannel onRemoteUserJoined() ---- 远端已加入")
        }

        override fun onRemoteUserOffline() {
            // Remote join only logs. Remote offline calls reportRemoteOffline and logs its Boolean
            // result, without changing the PK status or stopping RTC.
            LogUtils2.log(TAG, "onPKChannel onRemoteUserOffline() ---- 远端已离开或掉线")
            //双向PK-离开频道 上报远端离开
            manager.pk.reportRemoteOffline { result: Boolean ->
                LogUtils2.log(TAG, "onPKChannel onRemoteUserOffline() ---- 上报远端已离开或掉线 上报结果 ：$result")
            }
        }
    }


    // 加入RTC通道前的准备
    abstract fun prepareRtcChannel()

    // 结束RTC连接
    abstract fun stopMicService()


    /**
     * 面对面PK-切换单人或双人PK模式
     * @param isSingle true 为单人PK模式，false 为双人PK模式
     */
    fun switchPkMode(isSingle: Boolean, listener: (Boolean) -> Unit) {
        // The mode string is "1" for single and "0" for double; the wrapper that matches the
        // requested mode updates the engine and the preview only when the result is true.
        if (isSingle) {
            pk.changePkMode("1", SwitchSinglePkModeListener(listener))
        } else {
            pk.changePkMode("0", SwitchDoublePkModeListener(listener))
        }
    }

    /**
     * 切换Single PK预览模式时 更新view（回调）
     */
    private fun SwitchSinglePkModeListener(callback: (Boolean) -> Unit) = { switchSinglePkModeResult: Boolean ->
        if (switchSinglePkModeResult) {
            // On a true result, the engine switches mode before the preview view changes, and a
            // null engine or preview skips its own step. On false nothing changes, but the
            // caller's callback always receives the result.
            rtcEngine?.enableSinglePkMode()
            pusherPreview?.setPreviewMode(PusherPreviewView.PreviewMode.PK_SINGLE_MODE)
        }
        callback(switchSinglePkModeResult)
    }

    /**
     * 切换Double PK预览模式时 更新view
     * PS： 面对面双PK预览
     */
    private fun SwitchDoublePkModeListener(callback: (Boolean) -> Unit) = { switchDoublePkModeResult: Boolean ->
        if (switchDoublePkModeResult) {
            // Same order as the single wrapper, but with the double mode on the engine and the PK
            // preview mode on the view.
            rtcEngine?.enableDoublePkMode()

            pusherPreview?.setPreviewMode(PusherPreviewView.PreviewMode.PK)
        }


        // 设置双PK模式回调
        callback(switchDoublePkModeResult)
    }


    /**
     * 远端音频静音结果回调
     */
    private fun muteRemoteAudio1(callback: (Boolean) -> Unit): (Boolean) -> Unit = { muteRemoteAudio1Result: Boolean ->
        callback(muteRemoteAudio1Result)
    }

    /**
     * 静音或取消静音远端音频
     * @param enable 是否静音
     * @param callback 结果回调
     */
    fun muteRemoteAudio(enable: Boolean, callback: (Boolean) -> Unit) {
        // With a null rtcEngine nothing is called and the callback never fires; otherwise the
        // result reaches the callback unchanged through muteRemoteAudio1.
        rtcEngine?.muteRemoteAudio(enable, muteRemoteAudio1(callback))
    }

}
