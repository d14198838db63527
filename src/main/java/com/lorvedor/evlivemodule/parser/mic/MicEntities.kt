/*
 * Plain holders for link-mic messages; MicWaitingUser and MicStopEntity carry no fields.
 */
package com.lorvedor.evlivemodule.parser.mic

/**
 * 连麦申请: 当前等待连麦的用户
 */
class MicApplyEntity {
    /**
     * Null until a list is set; there is no empty list by default.
     */
    var waitList: ArrayList<MicWaitingUser>? = null
}

/**
 * 等待连麦的用户
 */
class MicWaitingUser

/**
 * 辅播(观众)连麦确认
 */
class MicAssistConfirmEntity {
    var micId: String? = null
    var confirmName: String? = null

    /**
     * Prints both fields, for example MicAssistConfirmEntity(micId=null, confirmName=null) before
     * it is filled.
     */
    override fun toString() = "MicAssistConfirmEntity(micId=$micId, confirmName=$confirmName)"
}

/**
 * 连麦开始, heartbeatTime 为心跳间隔(秒)
 */
class MicStartEntity {
    var micId: String? = null
    var heartbeatTime: Long = 0

    override fun toString() = "MicStartEntity(micId=$micId, heartbeatTime=$heartbeatTime)"
}

/**
 * 连麦结束
 */
class MicStopEntity
