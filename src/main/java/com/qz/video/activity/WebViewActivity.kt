/*
 * Builds a WebView in code as the whole content view, turns JavaScript on and loads the page after
 * the view is attached.
 */
package com.qz.video.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * A web page full screen: extra_key_url is the address, extra_title the title.
 */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("extra_title")
        val webView = WebView(this)
        // A plain WebViewClient keeps link taps inside this WebView rather than handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        // When the address extra is missing, nothing loads and the page stays blank.
        intent.getStringExtra("extra_key_url")?.let { webView.loadUrl(it) }
    }
}
