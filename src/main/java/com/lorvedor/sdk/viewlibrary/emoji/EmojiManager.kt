package com.lorvedor.sdk.viewlibrary.emoji

import android.content.Context

/**
 * The emoji the input panel offers: the standard emoticons block (U+1F600 .. U+1F64F).
 */
object EmojiManager {

    class Emoji(val emojiChar: String)

    private var emojiList: MutableList<Emoji>? = null

    fun loadEmojiList(context: Context, callback: (MutableList<Emoji>) -> Unit) {
        val list = emojiList ?: (0x1F600..0x1F64F).map { Emoji(String(Character.toChars(it))) }
            .toMutableList().also { emojiList = it }
        callback(list)
    }
}
