package com.lorvedor.evlivemodule.listener

/**
 * 推流状态回调: 推流开始/停止, 直播已开始, 以及推流状态与直播计时(time 为直播已进行的秒数)
 */
interface PusherStatusListener {
    /** 推流已到达 pushUrl, 直播 vid 的消息开始送达 */
    fun onStreamStart(vid: String, pushUrl: String)

    /** 直播 vid 已开始 */
    fun onLiveStarted(vid: String) {}

    /** 推流已停止 */
    fun onStreamStop(vid: String)

    /** 直播计时: show 为是否在推流 */
    fun onStreamStatus(show: Boolean, time: Long)

    /** 推流状态改变: show 为是否在推流 */
    fun onStreamStatusChanged(show: Boolean, time: Long)

    /** 推流开始(true)或停止(false) */
    fun onPushStatusChanged(pushing: Boolean) {}

    /** 推流已开始, 直播的状态开始轮询 */
    fun onPushStarted() {}

    /** 推流出错 */
    fun onStreamError(message: String) {}

    /** 开播/停播切换 */
    fun onToggleLive() {}

    /** 点击结束直播 */
    fun onStopLiveClick() {}
}
