/*
 * Holds live room counters, each zero until filled.
 */
package com.lorvedor.evlivemodule.message.bean.message

/**
 * 直播间实时数据: 在看人数, 饭团(收到的礼物价值)和主播进度条的百分比
 */
class LiveStudioRealTimeInfo {
    var watchingUserCount: Int = 0
    var riceBallCount: Long = 0
    var alp: Int = 0
}
