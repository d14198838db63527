/*
 * Only wraps the nested CanvasBean; the outer class has no fields.
 */
package com.talteren.network.bean

/**
 * 礼物配置
 */
class GiftAllBean {

    /**
     * 涂鸦画板: 最少/最多礼物数和每个礼物的间距
     */
    class CanvasBean {
        var minNum: Int = 0
        var maxNum: Int = 0
        var granularity: Int = 0
    }
}
