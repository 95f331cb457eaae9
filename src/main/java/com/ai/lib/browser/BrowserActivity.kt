package com.ai.lib.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a web page (a banner's link, the Discord invite) inside the app. Links the page opens stay
 * in the same view.
 */
class BrowserActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val KEY_URL = "url"

        fun launch(context: Context, url: String) {
            context.startActivity(Intent(context, BrowserActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
