package com.talteren.network.web

/**
 * What a web page is opened with: its address and title.
 */
data class WebParams(val url: String, val title: String? = null)
