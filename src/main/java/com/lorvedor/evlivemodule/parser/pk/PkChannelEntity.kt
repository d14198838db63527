package com.lorvedor.evlivemodule.parser.pk

/** PK通道: the RTC channel of a PK with [otherName]; pkType 2 is a one-way PK, which joins no RTC. */
class PkChannelEntity {
    var pkId: Long = 0
    var pkType: Int = 0
    var otherName: String? = null
    var agoraToken: String? = null
    var channel: String? = null
    var thirdPartType: String? = null
}
