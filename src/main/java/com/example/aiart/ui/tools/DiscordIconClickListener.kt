/*
 * Handles a tap on the Discord icon. It reads cached Discord info JSON from the "ai_art_sp" shared
 * preferences, parses it into a DiscordBean and opens the bean's invite URL in BrowserActivity. A
 * missing, empty or unparseable cached value leaves the bean null, and then the tap does nothing
 * at all.
 */
package com.example.aiart.ui.tools

import analytics.EventTracker
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ai.lib.browser.BrowserActivity
import com.ai.lib.network.server.response_model.DiscordBean
import com.ai.lib.utils.AppGlobal
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object DiscordIconClickListener : View.OnClickListener {
    override fun onClick(view: View) {

        val shPreference =
            AppGlobal.application.getSharedPreferences(
                "ai_art_sp",
                Context.MODE_PRIVATE
            )

        val gsonDiscordBean = shPreference.getString("discordInfo", "")
        var discordBean: DiscordBean? = null

        if (!TextUtils.isEmpty(gsonDiscordBean)) {
            try {
                // The TypeToken carries the nullable DiscordBean type to Gson for deserialization.
                val collectionType =
                    object :
                        TypeToken<DiscordBean?>() {}.type
                discordBean = GsonBuilder().create().fromJson(gsonDiscordBean, collectionType)
            } catch (_: Exception) {

            }
        }

        if (discordBean != null) {
            discordBean.inviteChannelUrl?.let {
                BrowserActivity.launch(view.context, it)
            }
            // Logging and the analytics event run whenever a bean was parsed, even if its invite
            // URL is null and no browser was opened.
            Log.d("DiscordTag", "url : ${discordBean.inviteChannelUrl}")
            EventTracker.logEvent("DiscordIconClk", "From" to "aitool")

        }
    }
}
