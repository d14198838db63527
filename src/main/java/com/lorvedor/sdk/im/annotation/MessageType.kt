/*
 * String values of messageContentType for the two content kinds, held in type.
 */
package com.lorvedor.sdk.im.annotation

/**
 * 私信的 messageContentType
 */
enum class MessageType(val type: String) {
    HOOK_UP("hook_up"),
    OPEN_RED_ENVELOPE("open_red_envelope")
}
