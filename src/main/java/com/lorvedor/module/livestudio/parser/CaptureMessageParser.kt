/*
 * Relays remote-control signals between the anchor side and the capturer side of a live stream
 * over IM messages. On the sending side, the init block subscribes to LiveDataBus for mic
 * channels, PK channels and integer command codes. It stores the mic or PK id and forwards each
 * signal through CaptureMessenger. On the receiving side, onUnknownChatMessage parses each IM
 * payload and keeps only capture-module messages, then branches on the sender name. As capturer it
 * drives the capture activity and PusherManager; as anchor it updates the remote-control activity
 * and reports mic and PK state. IM delivery is switched on in the ON_CREATE callback and off in
 * ON_DESTROY.
 */
package com.lorvedor.module.livestudio.parser

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.brivatix.commen.util.LogUtils2
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.evlivemodule.HeartbeatsManager
import com.lorvedor.evlivemodule.StreamerParams
import com.lorvedor.evlivemodule.holder.StreamerParamsHolder
import com.lorvedor.evlivemodule.manager.PusherManager
import com.lorvedor.evlivemodule.net.model.MicModel
import com.lorvedor.evlivemodule.net.model.PKModel
import com.lorvedor.evlivemodule.parser.mic.MicChannelEntity
import com.lorvedor.evlivemodule.parser.pk.PkChannelEntity
import com.lorvedor.module.livestudio.activity.RemoteControlActivity
import com.lorvedor.module.livestudio.activity.RemoteControlCaptureActivity
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.INITIALIZATION
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.JOIN_CHANNEL
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.LIVE_PREPARE
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.LIVE_START
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.LIVE_START_TIME
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.LIVE_STOP
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.MODULE_CAPTURE
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.MUTE_LOCAL_AUDIO
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.MUTE_REMOTE_USER
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.RTC_ANCHOR_ENTER_SUCCESS
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.RTC_OTHER_ENTERED
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.RTC_OTHER_EXITED
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.RTC_ROOM_DESTORYED
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.STREAMER_PROMPT
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.STREAMER_STATUS
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity.Companion.STREAMER_STOP
import com.lorvedor.module.livestudio.manager.CaptureMessenger
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.im.annotation.EVIMUnknownMessageType
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.jetpackmvvm.LiveDataBus
import com.talteren.network.zeus.GsonUtil

/**
 * 主播端对采集员端的消息解析类
 */
class CaptureMessageParser(val activity: FragmentActivity, private val pusherManager: PusherManager) : LifecycleObserver {

    /**
     * Built from the live-prepare payload on the capturer side and read later when live-start
     * arrives. If live-start comes before any live-prepare, it is still null and pushing is not
     * started.
     */
    private var streamerParams: StreamerParams? = null
    //连麦ID
    private var micId: String? = null
    /**
     * Text form of the last PK id posted on the bus. It is passed to reportRtcEntered when the
     * capturer confirms it has joined the PK channel, and is null if no PK event has arrived yet.
     */
    private var pkId: String? = null

    /**
     * Resolved on first use through the activity-scoped ViewModelProvider, so the same MicModel
     * instance is reused for every later mic report.
     */
    private val micModelLazy by lazy {
        ViewModelProvider(activity).get(MicModel::class.java)
    }

    private val micModel get() = micModelLazy

    /**
     * Same lazy, activity-scoped lookup as micModelLazy, used for PK reports.
     */
    private val pkModelLazy by lazy {
        ViewModelProvider(activity).get(PKModel::class.java)
    }

    private val pkModel get() = pkModelLazy

    /**
     * Each subscription uses the activity as LifecycleOwner, so it runs from construction,
     * independent of the IM registration in onParentCreate. The third subscription treats every
     * Int it receives as a command code for onCaptureCommand.
     */
    init {
        LiveDataBus.with(MicChannelEntity::class.java).observe(activity) {
            onMicChannelChanged(it)
        }

        LiveDataBus.with(PkChannelEntity::class.java).observe(activity) {
            onPkChannelChanged(it)
        }

        LiveDataBus.with(Int::class.java).observe(activity) {
            onCaptureCommand(it)
        }

    }

    /**
     * 当前页面为 RemoteControlCaptureActivity 时返回，否则为 null
     */
    private val captureActivity get() = activity as? RemoteControlCaptureActivity

    /**
     * 当前页面为 RemoteControlActivity 时返回，否则为 null
     */
    private val remoteControlActivity get() = activity as? RemoteControlActivity

    /**
     * 主播端通知连麦信令发送到采集员端
     */
    private fun onMicChannelChanged(mic: MicChannelEntity) {
        // Stored before sending, so later RTC_OTHER_ENTERED and RTC_OTHER_EXITED receipts with
        // scene 0 can report against this mic session.
        micId = mic.micId
        //信令发送
        CaptureMessenger.sendJoinMicChannel(StreamerParamsHolder.current(), mic)
    }

    /**
     * 主播端通知PK信令发送到采集员端
     */
    private fun onPkChannelChanged(pk: PkChannelEntity) {
        // Kept so the scene-2 RTC_ANCHOR_ENTER_SUCCESS receipt can report RTC entry for this PK.
        pkId = pk.pkId.toString()
        //信令发送
        CaptureMessenger.sendJoinPkChannel(StreamerParamsHolder.current(), pk)
    }

    /**
     * 连麦和PK中的人员进入消息和人员退出消息（主播）
     * 连麦和PK的发送信令
     */
    private fun onCaptureCommand(command: Int?) {
        // Codes 1 to 3 are the mic steps and send scene 0; codes 4 to 6 repeat the same steps for
        // PK and send scene 2. These scene numbers are the values the receiving branches later
        // switch on. Null or any other code does nothing. For example, command 6 sends
        // other-exited with scene 2, an empty name and 0, then sends room-destroyed for the
        // current vid.
        when (command) {
            //连麦采集端加入频道成功
            1 -> {
                CaptureMessenger.sendRtcAnchorEnterSuccess(StreamerParamsHolder.current(), 0)
            }
            2 -> {
                //有人接入
                //主播端：发送信令到采集端
                //前提：有人进入连麦
                CaptureMessenger.sendRtcOtherEntered(StreamerParamsHolder.current(), 0)
            }
            // Exit sends two signals in order: the exit notice, then room destruction keyed by the
            // current vid. The vid is null when StreamerParamsHolder has no current params.
            3 -> {
                //人员退出
                //主播端：发送信令到采集端
                //前提：有人退出连麦
                CaptureMessenger.sendRtcOtherExited(StreamerParamsHolder.current(), 0, "", 0)

                //结束连麦
                //主播端：发送信令到采集端
                CaptureMessenger.sendRtcRoomDestroyed(StreamerParamsHolder.current()?.vid)
            }

            //PK采集端加入频道成功
            4 -> {
                CaptureMessenger.sendRtcAnchorEnterSuccess(StreamerParamsHolder.current(), 2)
            }
            5 -> {
                //有人接入
                //主播端：发送信令到采集端
                //前提：有人进入PK
                CaptureMessenger.sendRtcOtherEntered(StreamerParamsHolder.current(), 2)
            }

            6 -> {
                //人员退出
                //主播端：发送信令到采集端
                //前提：有人退出PK
                CaptureMessenger.sendRtcOtherExited(StreamerParamsHolder.current(), 2, "", 0)

                //PK结束
                //主播端：发送信令到采集端
                CaptureMessenger.sendRtcRoomDestroyed(StreamerParamsHolder.current()?.vid)
            }
        }
    }

    /**
     * Runs on the owner's ON_CREATE, so IM registration happens only after this object has been
     * added as an observer of that lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onParentCreate() {
        //注册监听器
        EVIMClient.getInstance().messageMonitor.register(this)
    }


    /**
     * Pairs with onParentCreate, so the IM monitor stops calling this parser once the activity is
     * destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onParentDestroy() {
        //移除监听器
        EVIMClient.getInstance().messageMonitor.unregister(this)
    }

    /**
     * 接收消息处理。
     * 采集端执行主播端发来的控制指令，主播端处理采集端发来的状态回执。
     */
    @EVIMUnknownMessageType
    fun onUnknownChatMessage(data: String) {
        // If the payload does not parse to a CaptureMessageEntity and a null comes back, handling
        // ends here.
        val msg =
            GsonUtil.fromJson<CaptureMessageEntity>(data, CaptureMessageEntity::class.java) ?: return
        //只处理采集模块的消息
        if (TextUtils.equals(MODULE_CAPTURE, msg.module)) {
            //采集员接收消息
            if(msg.sender == AppLocalConfig.getCaptureAccountInfo()?.userInfo?.name) {
                val captureMsg = "收到遥控消息a。。。。$data"
                //重置到准备状态
                    if (data.contains(INITIALIZATION)) {
                        // Each branch checks whether the raw JSON text contains a key constant,
                        // rather than reading a typed field. Only the first key found along this
                        // else-if chain is acted on. A key appearing anywhere in the text, even
                        // inside a value, selects its branch.
                        captureActivity?.resetToPreparing()
                    } else if (data.contains(LIVE_PREPARE)) {
                        //建立推流地址
                        msg.live_prepare?.let {
                            // vid and pushUrl are required: a live-prepare payload missing either
                            // throws NullPointerException here. A missing ip or port becomes an
                            // empty string instead.
                            val vid = it.vid!!
                            val pushURL = it.pushUrl!!
                            val ip: String = it.ip ?: ""
                            val port: String = it.port ?: ""
                            // Replaces any earlier params; they are kept until the next
                            // live-prepare arrives.
                            streamerParams = StreamerParams(vid, pushURL, ip, port)
                        }
                    } else if (data.contains(LIVE_START_TIME)) {
                        // Acts only when the host activity is RemoteControlCaptureActivity and the
                        // payload carries live_start_time.
                        msg.live_start_time?.let { captureActivity?.startObserving(it.time) }
                    } else if (data.contains(LIVE_STOP)) {
                        //停止推流，重置页面
                        captureActivity?.stopPushing()
                    } else if (data.contains(LIVE_START)) {
                        // The live_start content itself is not read; it only has to be non-null.
                        // Pushing uses the params from the earlier live-prepare.
                        msg.live_start?.let { streamerParams?.let { p -> captureActivity?.startPushing(p) } }

                    } else if (data.contains(MUTE_LOCAL_AUDIO)) {
                        //设置采集端本地音频静音
                        msg.mute_local_audio?.run {
                            // A mute_local_audio entry without a mute flag throws here.
                            pusherManager.muteLocalAudio(mute!!)
                        }
                    } else if (data.contains(MUTE_REMOTE_USER)) {
                        //设置远端用户静音
                        msg.mute_remote_user?.run {
                            // The completion callback is empty, so the result of muting remote
                            // audio is ignored.
                            pusherManager.muteRemoteAudio(mute!!){

                            }
                        }
                    } else if (data.contains(JOIN_CHANNEL)) {
                        // Scene 0 joins the mic channel and scene 2 joins the PK channel; other
                        // scenes are ignored. Service, token and channel must all be present, or
                        // the call throws.
                        msg.join_channel?.let {
                            //连麦
                            if (it.scene == 0) {
                                //采集端：加入连麦
                                pusherManager.joinLinkMic(it.service!!, it.token!!, it.channel!!)
                                //PK
                            } else if (it.scene == 2) {
                                pusherManager.joinPk(it.service!!, it.token!!, it.channel!!)
                            }
                        }
                    }
                }
                //主播端接收消息
                if(msg.sender == AppLocalConfig.getCaptureAccountInfo()?.captureUserInfo?.name) {
                    val captureMsg = "收到遥控消息b。。。。$data"
                    // This block is a separate if, not an else, so a message whose sender matches
                    // both account names runs both blocks. As on the capturer side, the first key
                    // found in the raw text picks the branch.
                    if (data.contains(STREAMER_STATUS)) {
                        msg.streamer_status?.let {
                            // The push status is forwarded only when the host is
                            // RemoteControlActivity.
                            remoteControlActivity?.updateAuthorState(it.pushStatus)
                        }
                    } else if (data.contains(STREAMER_PROMPT)) {
                        // Shows the capturer's prompt text as a toast on the host activity.
                        msg.streamer_prompt?.let { ToastUtils2.show(activity, it.msg) }
                    } else if (data.contains(STREAMER_STOP)) {
                        // The stop payload is not read; its presence alone ends the live session.
                        remoteControlActivity?.stopLive()
                    } else if (data.contains(RTC_ANCHOR_ENTER_SUCCESS)) {
                        msg.rtc_anchor_enter_success?.run {
                            // Only scene 2 acts: it reports RTC entry using the stored pkId, with
                            // empty success and failure callbacks. Scene 0 and any other scene are
                            // received without action.
                            when (scene) {
                                //采集端加入连麦频道后的回执
                                0 -> {
                                }
                                //采集端加入PK频道后的回执
                                2 -> {
                                    //上报已进入RTC，连接PK
                                    pkModel.reportRtcEntered(pkId, {

                                    }, { code, msg ->

                                    })
                                }
                                else -> {
                                }
                            }
                        }
                    } else if (data.contains(RTC_OTHER_ENTERED)) {
                        msg.rtc_other_entered?.run {
                            // Scene 0 marks the mic session identified by micId as state "1";
                            // scene 2 and other scenes do nothing.
                            when (scene) {
                                0 -> {
                                    //上报连麦已开始
                                    pusherManager.updateMicState(micId, "1")
                                }

                                2 -> {
                                }
                                else -> {
                                }
                            }
                        }
                    } else if (data.contains(RTC_OTHER_EXITED)) {
                        //对方已退出频道
                        msg.rtc_other_exited?.run {
                            when (scene){
                                0 -> {
                                    // Reports the mic stop for the current vid and the stored
                                    // micId. The mic heartbeat is stopped inside the callback
                                    // passed here, not right away.
                                    micModel.reportMicStop(StreamerParamsHolder.current()?.vid, micId, {
                                        HeartbeatsManager.stopMicHeartbeat()
                                    })
                                }

                                2 -> {
                                    // The PK heartbeat stops only when the callback receives true.
                                    // The log line is written either way.
                                    pkModel.reportRemoteOffline {
                                        if (it) HeartbeatsManager.stopPkHeartbeat()
                                        LogUtils2.log("pk", "onPKChannel onRemoteUserOffline() ---- 上报远端已离开或掉线 上报结果 ：$this")
                                    }
                                }
                                else -> {
                                }
                            }
                        }

                    } else if (data.contains(RTC_ROOM_DESTORYED)) {
                        msg.rtc_room_destoryed?.run {

                        }
                    }
                }
        }
    }

}
