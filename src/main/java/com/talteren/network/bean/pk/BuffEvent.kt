/*
 * buffEnum starts as an empty list, and pkTm stays null until it is set.
 */
package com.talteren.network.bean.pk

/**
 * PK 加成变化
 */
class BuffEvent {
    var vid: String? = null
    var buff: Boolean = false
    var buffEnum: List<Int> = ArrayList()
    var pkTm: Int? = null
}
