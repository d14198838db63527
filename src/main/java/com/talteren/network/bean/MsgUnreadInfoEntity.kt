/*
 * A single count, msgCount, starting at 0.
 */
package com.talteren.network.bean

/**
 * 未读私信数
 */
class MsgUnreadInfoEntity {
    var msgCount: Int = 0
}
