package com.lorvedor.evlivemodule.parser.mic

/** 连麦通道: the RTC channel a link-mic joins, with its token and RTC vendor. */
class MicChannelEntity {
    var micId: String? = null
    var startTimeOut: Long = 0
    var token: String? = null
    var channel: String? = null
    var thirdPartType: String? = null
}
