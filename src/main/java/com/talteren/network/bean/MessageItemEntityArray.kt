/*
 * Nests each message as time, then content, then data with a logo URL and text; any of these
 * levels may be null.
 */
package com.talteren.network.bean

/**
 * 消息分组里的消息列表, next 为下一页起点
 */
class MessageItemEntityArray {
    var list: MutableList<ItemsEntity>? = null
    var next: Int = 0

    class ItemsEntity {
        var time: Long = 0
        var content: Content? = null
    }

    class Content {
        var data: Data? = null
    }

    class Data {
        var logourl: String? = null
        var text: String? = null
    }
}
