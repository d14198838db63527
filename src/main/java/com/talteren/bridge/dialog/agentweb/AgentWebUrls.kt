package com.talteren.bridge.dialog.agentweb

import android.net.Uri

/**
 * Urls of the web pages the app opens.
 */
object AgentWebUrls {
    /** The url with the given query parameters added, e.g. ("tab", "anchor") gives "...?tab=anchor". */
    @JvmStatic
    fun appendParams(url: String, vararg params: Pair<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { builder.appendQueryParameter(it.first, it.second) }
        return builder.build().toString()
    }
}
