/*
 * Holds one remote control message of the capture module: module and sender, then one Detail under
 * the field named for the message type. The companion constants spell the same names as the
 * fields, so a type string can be matched to a constant and the field of that name read.
 * INITIALIZATION has no field of its own here. Field names and constants must change together, or
 * the match breaks.
 */
package com.lorvedor.module.livestudio.bean

/**
 * 采集模块的遥控消息: module, sender 和一个以消息类型为键的内容
 */
class CaptureMessageEntity {
    var module: String? = null
    var sender: String? = null
    var live_prepare: Detail? = null
    var live_start: Detail? = null
    var live_start_time: Detail? = null
    var live_stop: Detail? = null
    var mute_local_audio: Detail? = null
    var mute_remote_user: Detail? = null
    var join_channel: Detail? = null
    var streamer_status: Detail? = null
    var streamer_prompt: Detail? = null
    var streamer_stop: Detail? = null
    var rtc_anchor_enter_success: Detail? = null
    var rtc_other_entered: Detail? = null
    var rtc_other_exited: Detail? = null
    var rtc_room_destoryed: Detail? = null

    /**
     * 消息内容, 字段与 [CaptureDetailEntity] 发出的键一致
     */
    class Detail {
        var vid: String? = null
        var pushUrl: String? = null
        var ip: String? = null
        var port: String? = null
        var time: Long? = null
        var mute: Boolean? = null
        // 0 连麦, 2 PK
        var scene: Int = 0
        var service: String? = null
        var token: String? = null
        var channel: String? = null
        /**
         * Unlike the nullable fields, scene and pushStatus have plain defaults of 0 and false. A
         * missing value therefore reads the same as one sent as 0 or false.
         */
        var pushStatus: Boolean = false
        var msg: String? = null
    }

    companion object {
        const val MODULE_CAPTURE = "capture"
        const val INITIALIZATION = "initialization"
        const val JOIN_CHANNEL = "join_channel"
        const val LIVE_PREPARE = "live_prepare"
        const val LIVE_START = "live_start"
        const val LIVE_START_TIME = "live_start_time"
        const val LIVE_STOP = "live_stop"
        const val MUTE_LOCAL_AUDIO = "mute_local_audio"
        const val MUTE_REMOTE_USER = "mute_remote_user"
        const val STREAMER_STATUS = "streamer_status"
        const val STREAMER_PROMPT = "streamer_prompt"
        const val STREAMER_STOP = "streamer_stop"
        const val RTC_ANCHOR_ENTER_SUCCESS = "rtc_anchor_enter_success"
        const val RTC_OTHER_ENTERED = "rtc_other_entered"
        const val RTC_OTHER_EXITED = "rtc_other_exited"
        /**
         * Spelled exactly as the field rtc_room_destoryed, so both must stay the same.
         */
        const val RTC_ROOM_DESTORYED = "rtc_room_destoryed"
    }
}
