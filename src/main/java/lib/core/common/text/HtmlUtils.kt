package lib.core.common.text

import android.text.Html
import android.text.Spanned

object HtmlUtils {
    /** Text with simple HTML tags (font colour and the like) as styled text. */
    @JvmStatic
    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
