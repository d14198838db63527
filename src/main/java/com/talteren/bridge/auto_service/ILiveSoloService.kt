package com.talteren.bridge.auto_service

/**
 * 一对一模块给外部的能力
 */
interface ILiveSoloService {
    //推流页是否在前台
    fun isStreamActivityLive(isLive: Boolean)
}
