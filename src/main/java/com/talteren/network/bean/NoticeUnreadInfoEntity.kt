/*
 * One count, noticeCount, starting at 0.
 */
package com.talteren.network.bean

/**
 * 未读通知数
 */
class NoticeUnreadInfoEntity {
    var noticeCount: Int = 0
}
