/*
 * Plain holder of mlId and heartBtInt; both are zero until set.
 */
package com.lorvedor.module.livestudio.bean.solo

/**
 * 主播开启一对一
 */
class AnchorCallEntity2 {
    var mlId: Long = 0
    // 心跳间隔
    var heartBtInt: Int = 0
}
