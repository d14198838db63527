package com.lorvedor.sdk.viewlibrary.util

/**
 * Text for a one-line message row: line breaks become spaces.
 */
object TextFormatter {
    fun format(text: String?): String = text.orEmpty().replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ')
}
