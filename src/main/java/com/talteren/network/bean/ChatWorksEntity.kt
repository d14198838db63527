/*
 * One tag's text, content, which starts as an empty string.
 */
package com.talteren.network.bean

/**
 * 聊天快捷标签
 */
class ChatWorksEntity {
    var content: String = ""
}
