package com.example.aiart.ui.tools

import android.content.Context
import com.ai.lib.browser.BrowserActivity

/** Opens url in the app's browser page. */
fun Context.jumpToWeb(url: String) = BrowserActivity.launch(this, url)
