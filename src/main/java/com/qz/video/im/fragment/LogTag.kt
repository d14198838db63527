package com.qz.video.im.fragment

/** Log tag of the message centre. */
object LogTag {
    fun get(): String = "MessageCenter"
}
