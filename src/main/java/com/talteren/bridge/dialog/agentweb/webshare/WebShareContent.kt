package com.talteren.bridge.dialog.agentweb.webshare

import java.io.Serializable

/** What a web page asks to share. */
class WebShareContent : Serializable {
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var image: String? = null
}
