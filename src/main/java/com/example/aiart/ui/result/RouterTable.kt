package com.example.aiart.ui.result

import android.app.Activity
import android.content.Intent
import com.ai.lib.model.Constants
import com.example.loglib.AILog

/**
 * Screens opened by route name. A screen joins the table with its route; a route no screen has
 * joined opens nothing.
 */
object RouterTable {
    /** Sharing a video result: gets INTENT_RESULT, the style, the local video and the unmarked video URL. */
    const val routerShareVideo = "aiart://share/video"

    val pages = mutableMapOf<String, Class<out Activity>>()
}

/** Opens the screen of route with intent's extras, telling it where the user came from. */
fun Activity.routerPage(route: String, intent: Intent = Intent(), from: String = "") {
    val page = RouterTable.pages[route]
    if (page == null) {
        AILog.tag("RouterTable").i("no page for $route")
        return
    }
    intent.setClass(this, page)
    intent.putExtra(Constants.INTENT_KEY_FROM, from)
    startActivity(intent)
}
