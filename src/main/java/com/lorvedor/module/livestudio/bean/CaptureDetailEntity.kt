package com.lorvedor.module.livestudio.bean

import com.google.gson.annotations.SerializedName

/**
 * 主播端与采集端之间的遥控消息内容, 由 [CaptureMessageEntity] 的对应字段解析
 */
class CaptureDetailEntity(
    val vid: String? = null,
    @SerializedName("channel")
    val channelId: String? = null,
    val token: String? = null,
    val publicUrl: String? = null,
    @SerializedName("service")
    val thirdPart: String? = null,
    // 0 连麦, 2 PK
    @SerializedName("scene")
    val code: Int? = null,
    val seatType: Int? = null,
    @SerializedName("pushUrl")
    val streamerUrl: String? = null,
    val ip: String? = null,
    val port: String? = null,
    val isLiving: Boolean? = null,
    // true 为静音
    @SerializedName("mute")
    val enabled: Boolean? = null,
    @SerializedName("msg")
    val message: String? = null,
    @SerializedName("pushStatus")
    val anchorStatus: Boolean? = null,
    val uid: String? = null,
    val offlineReason: Int? = null,
    // 秒
    @SerializedName("time")
    val startTime: Long? = null
)
