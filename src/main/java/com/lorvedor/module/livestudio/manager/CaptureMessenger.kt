/*
 * Builds JSON control messages about the live session (mic and PK channel joins, live prepare,
 * start and stop, mute, streamer prompts and status, RTC room events, start time, initialization)
 * and sends them over the IM chat manager to a capture channel read from local config. Every send
 * method follows the same path: buildBaseMessage supplies a fresh map with the module marker and
 * sender name, the method adds one entry whose key names the event and whose value is a
 * CaptureDetailEntity, then GsonUtils serializes the map and EVIMClient sends it. The receiver
 * tells events apart by that top-level key, so two methods with identical details still mean
 * different things. The channel is read once, so every send depends on it being present when the
 * object first loads.
 */
package com.lorvedor.module.livestudio.manager

import com.lorvedor.evlivemodule.StreamerParams
import com.lorvedor.evlivemodule.parser.mic.MicChannelEntity
import com.lorvedor.evlivemodule.parser.pk.PkChannelEntity
import com.lorvedor.module.livestudio.bean.CaptureDetailEntity
import com.lorvedor.module.livestudio.bean.CaptureMessageEntity
import com.lorvedor.sdk.im.EVIMClient
import com.brivatix.common.util.GsonUtils
import com.talteren.bridge.utils.AppLocalConfig

object CaptureMessenger {

    /**
     * Evaluated once, when the object is first accessed; later config changes are not seen. Each
     * send applies `!!` to it, so if the account info or its channel was null at that moment,
     * every send throws NullPointerException.
     */
    private val captureChannel = AppLocalConfig.getCaptureAccountInfo()?.captureChannel

    /**
     * The sender is the userInfo name when getFlag() is true and the captureUserInfo name
     * otherwise. The `!!` throws if the account info or the chosen name is null, so any send can
     * fail before the channel is even checked. A new map is returned on each call, so callers can
     * add their event key without affecting other messages.
     */
    private fun buildBaseMessage(): HashMap<String, Any?> {
        val sender = if (AppLocalConfig.getFlag()) {
            AppLocalConfig.getCaptureAccountInfo()?.userInfo?.name!!
        } else {
            AppLocalConfig.getCaptureAccountInfo()?.captureUserInfo?.name!!
        }
        val messageMap = hashMapOf<String, Any?>().apply {
            this["module"] = CaptureMessageEntity.MODULE_CAPTURE
            this["sender"] = sender
        }

        return messageMap
    }

    /**
     * 发送加入麦位频道
     */
    fun sendJoinMicChannel(params: StreamerParams?, entity: MicChannelEntity) {
        val messageMap = buildBaseMessage()
        // Mic joins send code 0 and seatType 0, and take the token from entity.token. The PK join
        // uses the same JOIN_CHANNEL key with code 2, so the receiver relies on code to tell the
        // two kinds apart. A null params leaves vid and publicUrl null.
        val detailMap = CaptureDetailEntity(
            vid = params?.vid,
            channelId = entity.channel,
            token = entity.token,
            publicUrl = params?.pushUrl,
            thirdPart = entity.thirdPartType,
            code = 0,
            seatType = 0
        )
        messageMap[CaptureMessageEntity.JOIN_CHANNEL] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 发送加入PK频道
     */
    fun sendJoinPkChannel(params: StreamerParams?, entity: PkChannelEntity) {
        val messageMap = buildBaseMessage()
        // Same shape as the mic join, except code is 2 and the token comes from agoraToken.
        val detailMap = CaptureDetailEntity(
            vid = params?.vid,
            channelId = entity.channel,
            token = entity.agoraToken,
            publicUrl = params?.pushUrl,
            thirdPart = entity.thirdPartType,
            code = 2,
            seatType = 0
        )
        messageMap[CaptureMessageEntity.JOIN_CHANNEL] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 将vid emit给抓取账号（直播准备）
     */
    fun sendLivePrepare(params: StreamerParams) {
        val messageMap = buildBaseMessage()
        // sendLivePrepare and sendLiveStart build identical details, with isLiving set to true.
        // Only the top-level key (LIVE_PREPARE versus LIVE_START) marks the phase, so changing one
        // key changes what the capture side does.
        val detailMap = CaptureDetailEntity(
            vid = params.vid,
            streamerUrl = params.pushUrl,
            ip = params.ip,
            port = params.port,
            isLiving = true
        )
        messageMap[CaptureMessageEntity.LIVE_PREPARE] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 将vid emit给抓取账号（直播开始）
     */
    fun sendLiveStart(params: StreamerParams) {
        val messageMap = buildBaseMessage()
        val detailMap = CaptureDetailEntity(
            vid = params.vid,
            streamerUrl = params.pushUrl,
            ip = params.ip,
            port = params.port,
            isLiving = true
        )
        messageMap[CaptureMessageEntity.LIVE_START] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 将vid emit给抓取账号
     */
    fun sendLiveStop(vid: String) {
        val messageMap = buildBaseMessage()
        // Stop carries only the vid; every other detail field keeps its CaptureDetailEntity
        // default.
        val detailMap = CaptureDetailEntity(
            vid = vid
        )
        messageMap[CaptureMessageEntity.LIVE_STOP] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 开播时把推流地址交给采集账号（直播准备）
     */
    fun sendWhenStartLive(params: StreamerParams) = sendLivePrepare(params)

    /**
     * 让采集账号按准备好的地址推流（直播开始）
     */
    fun sendContinueLive(params: StreamerParams) = sendLiveStart(params)

    /**
     * 开播时间, 采集端从此计时（抢板凳等按开播时间计）
     */
    fun sendGrabBenchInfo(params: StreamerParams) = sendLiveStartTime(params)

    /**
     * 发送静音
     */
    fun sendMuteLocalAudio(vid: String, muted: Boolean) {
        val messageMap = buildBaseMessage()
        // The muted argument goes into the field named enabled unchanged, so true here means audio
        // is muted.
        val detailMap = CaptureDetailEntity(
            vid = vid,
            enabled = muted
        )
        messageMap[CaptureMessageEntity.MUTE_LOCAL_AUDIO] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 发送主播状态提示
     */
    fun sendStreamerPrompt(vid: String, message: String) {
        val messageMap = buildBaseMessage()
        // The prompt text travels in message. sendStreamerStop sends the same shape under the
        // STREAMER_STOP key.
        val detailMap = CaptureDetailEntity(
            vid = vid,
            message = message
        )
        messageMap[CaptureMessageEntity.STREAMER_PROMPT] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 主播在线不在线状态
     */
    fun sendStreamerStatus(vid: String, anchorStatus: Boolean) {
        val messageMap = buildBaseMessage()
        // True or false in anchorStatus reports whether the streamer is online, keyed by
        // STREAMER_STATUS.
        val detailMap = CaptureDetailEntity(
            vid = vid,
            anchorStatus = anchorStatus
        )
        messageMap[CaptureMessageEntity.STREAMER_STATUS] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /** -----------------RTC回调相关-------------------- **/
    /**
     * 主播远端流暂停状态
     */
    fun sendStreamerStop(vid: String, message: String) {
        val messageMap = buildBaseMessage()
        val detailMap = CaptureDetailEntity(
            vid = vid,
            message = message
        )
        messageMap[CaptureMessageEntity.STREAMER_STOP] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * ---------RTC SDK相关-----------
     */
    /**
     * 发送RTC主播加入频道成功信息
     */
    fun sendRtcAnchorEnterSuccess(params: StreamerParams?, code: Int) {
        val messageMap = buildBaseMessage()
        // The RTC event code from the caller is passed through as given. A null params gives a
        // null vid, not an exception.
        val detailMap = CaptureDetailEntity(
            vid = params?.vid,
            code = code
        )
        messageMap[CaptureMessageEntity.RTC_ANCHOR_ENTER_SUCCESS] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 发送RTC其他主播加入频道信息
     */
    fun sendRtcOtherEntered(params: StreamerParams?, code: Int) {
        val messageMap = buildBaseMessage()
        val detailMap = CaptureDetailEntity(
            vid = params?.vid,
            code = code
        )
        messageMap[CaptureMessageEntity.RTC_OTHER_ENTERED] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 发送RTC频道离开信息
     */
    fun sendRtcOtherExited(params: StreamerParams?, code: Int, userId: String, reason: Int) {
        val messageMap = buildBaseMessage()
        // Besides the code, this carries the id of the user who left (uid) and the numeric offline
        // reason, both passed through unchanged.
        val detailMap = CaptureDetailEntity(
            vid = params?.vid,
            code = code,
            uid = userId,
            offlineReason = reason
        )
        messageMap[CaptureMessageEntity.RTC_OTHER_EXITED] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 发送RTC房间被销毁信息
     */
    fun sendRtcRoomDestroyed(vid: String?) {
        val messageMap = buildBaseMessage()
        // Takes a nullable vid directly, so a destroyed room can still be reported when no vid is
        // known.
        val detailMap = CaptureDetailEntity(
            vid = vid
        )
        messageMap[CaptureMessageEntity.RTC_ROOM_DESTORYED] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 发送开始直播时间
     */
    fun sendLiveStartTime(params: StreamerParams) {
        val messageMap = buildBaseMessage()
        // Integer division truncates milliseconds to whole seconds, for example 12_345_678 ms
        // becomes 12_345. The receiver gets the start time in seconds at the moment of this call,
        // not the moment the stream actually began.
        val detailMap = CaptureDetailEntity(
            vid = params.vid,
            startTime = System.currentTimeMillis()/1000
        )

        messageMap[CaptureMessageEntity.LIVE_START_TIME] = detailMap
        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }

    /**
     * 发送初始化信息
     */
    fun sendInitialization() {
        // Unlike the other methods, the INITIALIZATION entry holds an empty string instead of a
        // CaptureDetailEntity.
        val messageMap = buildBaseMessage()
        //init内容传为空值
        messageMap[CaptureMessageEntity.INITIALIZATION] = ""

        EVIMClient.getInstance().getChatManager().sendMessage(
            captureChannel!!,
            GsonUtils.toJson(messageMap)
        )
    }
}
