package com.lorvedor.sdk.viewlibrary.util

/**
 * 评论内容的显示文字: 去掉开头的 "@名字:" 回复前缀 (被回复人另行显示), 以及 ":::::" 之后的附加部分。
 */
object ContentTextConverter {
    fun convert(content: String): String =
        content.substringBefore(":::::").replaceFirst(Regex("^@[^:]*:"), "")
}
