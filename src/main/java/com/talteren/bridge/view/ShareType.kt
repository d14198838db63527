package com.talteren.bridge.view

/** A place to share to: [num] is the platform number web pages send, [title] its name. */
enum class ShareType(val num: Int, val title: String) {
    WECHAT(1, "微信")
}
