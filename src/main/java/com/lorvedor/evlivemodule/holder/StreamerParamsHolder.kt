/*
 * Holds one StreamerParams for the whole process; save replaces it, clear nulls it, and
 * HeartbeatsManager reads its vid each tick.
 */
package com.lorvedor.evlivemodule.holder

import com.lorvedor.evlivemodule.StreamerParams

/**
 * 当前推流的参数: 开始推流时保存, 结束后清除
 */
object StreamerParamsHolder {
    private var params: StreamerParams? = null

    @JvmStatic
    fun current(): StreamerParams? = params

    @JvmStatic
    fun save(streamerParams: StreamerParams) {
        params = streamerParams
    }

    @JvmStatic
    fun clear() {
        params = null
    }
}
