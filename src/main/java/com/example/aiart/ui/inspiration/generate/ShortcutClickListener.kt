/*
 * Two shortcut buttons, each an enum constant with its own click handler: one opens the generation
 * history screen and logs the tap, and the other opens the follow link from the app config in
 * whatever app can view it.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Intent
import android.net.Uri
import android.view.View
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.history.HistoryActivity

/** Shortcuts: the history of generations, and the app's TikTok page. */
enum class ShortcutClickListener : View.OnClickListener {
    HISTORY {
        override fun onClick(v: View) {
            v.context.startActivity(Intent(v.context, HistoryActivity::class.java))
            analytics.AnalyticsTracker.logEvent("AIArtPgHistoryClk")
        }
    },
    TIKTOK {
        override fun onClick(v: View) {
            val url = AppGlobal.getConfigInfo().followConfig?.tiktokUrl
            // A missing or blank link in the config makes the tap do nothing.
            if (url.isNullOrBlank()) return
            // If no app can handle the link, the thrown exception is caught, so the tap only
            // prints a stack trace.
            try {
                v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    },
}
