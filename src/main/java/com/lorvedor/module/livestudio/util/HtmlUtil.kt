package com.lorvedor.module.livestudio.util

import android.text.Html
import android.text.Spanned

object HtmlUtil {
    /** The HTML text as styled text. */
    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
