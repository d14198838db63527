/*
 * Holds an ended live's summary; unset fields stay null or zero.
 */
package com.lorvedor.evlivemodule.bean

/**
 * 主播结束直播的汇总: 直播时长(秒), 结束时在看的观众数, 本场收到的饭团
 */
class AnchorLiveStopEntity {
    var vid: String? = null
    var duration: Long = 0
    var watchCount: Int = 0
    var riceBall: Long = 0
}
