/*
 * Holds a boolean status and a noble level, both mutable and starting at false and zero.
 */
package com.talteren.network.bean

/**
 * 开通贵族结果
 */
class VipEntity {
    var status: Boolean = false
    var nobleLevel: Int = 0
}
