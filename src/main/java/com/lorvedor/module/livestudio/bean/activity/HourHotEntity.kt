/*
 * Hour ranking update message, carrying only its timeStamp.
 */
package com.lorvedor.module.livestudio.bean.activity

/**
 * 小时榜更新消息
 */
class HourHotEntity {
    var timeStamp: Long = 0
}
