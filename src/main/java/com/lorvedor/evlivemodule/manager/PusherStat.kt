package com.lorvedor.evlivemodule.manager

/**
 * 推流状态: NONE 未推流, LIVE 推流中
 */
enum class PusherStat {
    NONE,
    LIVE
}
