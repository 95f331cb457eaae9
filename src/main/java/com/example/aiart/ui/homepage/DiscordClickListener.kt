/*
 * Opens the Discord invite link from a single shared click listener. Each click reads the JSON
 * saved under "discordInfo" in the "ai_art_sp" preferences and parses it with Gson into a
 * DiscordBean. It then opens the bean's invite URL in BrowserActivity, logs it, and tracks the
 * click tagged as coming from selfies.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ai.lib.browser.BrowserActivity
import com.ai.lib.network.server.response_model.DiscordBean
import com.ai.lib.utils.AppGlobal
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import m2.EventTracker

/**
 * Opens the Discord invite link stored in the shared preferences.
 */
object DiscordClickListener : View.OnClickListener {
    /** The shared listener under the name the home page reads it by. */
    val instance: DiscordClickListener get() = this

    override fun onClick(v: View) {
        var discordBean: DiscordBean? = null
        val aiArtSharedPrefs = AppGlobal.application
            .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)

        // A missing or empty entry skips parsing, so discordBean stays null and the click does
        // nothing.
        aiArtSharedPrefs.getString("discordInfo", "").let{
            if(!TextUtils.isEmpty(it)) {
                try {
                    discordBean = GsonBuilder().create().fromJson<DiscordBean>(it,
                        object : TypeToken<DiscordBean>() {}.type)
                } catch (e: Exception) {
                }
            }
        }
        discordBean?.let {
            // A bean without a URL opens nothing, but the log and the tracking event below still
            // run.
            it.inviteChannelUrl?.apply {
                BrowserActivity.launch(v.context, this)
            }
            Log.d("DiscordTag", "url : " + it.inviteChannelUrl)

            // "selfies" tells these clicks apart from HomepageClickListener's Discord branch,
            // which sends "generate".
            EventTracker.track(
                "DiscordIconClk", Pair("From", "selfies")
            )

        }
    }
}
