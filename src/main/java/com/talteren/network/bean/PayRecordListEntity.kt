/*
 * One record's id, text and time, with its barley and ecoin amounts.
 */
package com.talteren.network.bean

/**
 * 收支记录
 */
class PayRecordListEntity {
    var id: Int = 0
    var description: String? = null
    var time: String? = null
    var barley: Long = 0
    var ecoin: Long = 0
}
