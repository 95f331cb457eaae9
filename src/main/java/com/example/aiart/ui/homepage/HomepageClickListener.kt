/*
 * Click listener with two shared instances picked by kind. Kind 0 opens the history screen and
 * tracks the click. Any other kind runs the same Discord flow as DiscordClickListener: it reads
 * the "discordInfo" JSON from the "ai_art_sp" preferences, parses it with Gson, and opens the
 * invite URL in BrowserActivity. That flow tracks the click with From set to "generate".
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ai.lib.browser.BrowserActivity
import com.ai.lib.network.server.response_model.DiscordBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.history.HistoryActivity
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import m2.EventTracker

/**
 * Click listener for the artworks entry (kind 0) and the Discord entry (other kinds).
 */
class HomepageClickListener(private val kind: Int) : View.OnClickListener {
    /**
     * historyClick has kind 0. discordClick has kind 1, which falls into the else branch.
     */
    companion object {
        val historyClick = HomepageClickListener(0)
        val discordClick = HomepageClickListener(1)
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The history screen starts from the clicked view's context before the click is
                // tracked.
                HistoryActivity.start(v.context)
                EventTracker.track("InspiringPgMyArtworksClk")
            }
            else -> {
                var discordBean: DiscordBean? = null
                AppGlobal.application
                    .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).let{
                        val discordInfoStr =
                            it.getString("discordInfo", "")
                        // TextUtils.isEmpty covers both null and "", so a missing entry skips
                        // parsing and discordBean stays null.
                        if(!TextUtils.isEmpty(discordInfoStr)){
                            // Any parse failure is swallowed, leaving discordBean null, so the
                            // click ends without opening, logging or tracking anything.
                            try {
                                discordBean = GsonBuilder().create().fromJson<DiscordBean>(discordInfoStr,
                                    object : TypeToken<DiscordBean>() {}.type)
                            } catch (e: Exception) {
                            }
                        }
                    }

                discordBean?.let {
                    // Without a URL nothing opens, but the log and the tracking event still run.
                    it.inviteChannelUrl?.apply {
                        BrowserActivity.launch(v.context, this)
                    }
                    Log.d("DiscordTag", "url : " + it.inviteChannelUrl)

                    // "generate" tells these clicks apart from DiscordClickListener, which sends
                    // "selfies".
                    EventTracker.track(
                        "DiscordIconClk", Pair("From", "generate")
                    )

                }
            }
        }
    }
}
