package com.ai.lib.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's own web page: shows the given url in a WebView, following links inside it; back goes
 * back in the page history before it closes the screen.
 */
class BrowserActivity : AppCompatActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super to free its native resources along with the
        // screen.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"

        /** Opens url in the app's page; from a non-activity context it starts a new task. */
        @JvmStatic
        fun launch(context: Context, url: String) {
            val intent = Intent(context, BrowserActivity::class.java).putExtra(EXTRA_URL, url)
            if (context !is Activity) {
                // Starting an activity from a non-activity context without this flag throws, for
                // example from the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
