/*
 * Price change message naming the affected live by vid.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 直播间改价消息
 */
class VideoModifyPrice {
    var vid: String? = null
}
