/*
 * Routes a click by kind. Kind 0 passes a StyleDetailItemBean to its StyleDetailAdapter's item
 * listener. Any other kind closes a DiscordDialogFragment: it reads cached Discord JSON from
 * shared preferences, opens the invite URL in BrowserActivity when one exists, dismisses the
 * dialog and logs a close event.
 */
package com.example.aiart.ui.inspiration.generate

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ai.lib.browser.BrowserActivity
import com.ai.lib.network.server.response_model.DiscordBean
import com.ai.lib.network.server.response_model.StyleDetailItemBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.sub.DiscordDialogFragment
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import analytics.EventTracker

class GenerateClickListener(val owner: Any, val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Owner and target are cast without checks, so they must match the kind or the click
            // throws ClassCastException; a null item listener makes the click do nothing.
            0 -> (owner as StyleDetailAdapter).let { adapter ->
                val model = target as StyleDetailItemBean
                adapter.itemClickListener?.onItemClick(model)
            }

            else -> (owner as DiscordDialogFragment).let { dialog ->
                val root = target as View
                val context = AppGlobal.context
                var discordInfo: DiscordBean? = null
                // Mode 0 is Context.MODE_PRIVATE. A missing key yields an empty string, which
                // skips parsing and leaves discordInfo null.
                val info = context.getSharedPreferences("ai_art_sp", 0).getString("discordInfo", "")
                if (!TextUtils.isEmpty(info)) {
                    try {
                        val type: Type = object : TypeToken<DiscordBean>() {}.type
                        discordInfo = GsonBuilder().create().fromJson<DiscordBean>(info, type)
                    } catch (e: Exception) {
                        // malformed cached data is treated as missing
                    }
                }

                // With no cached record the browser is skipped, but the dialog is still dismissed
                // and the event is still logged.
                discordInfo?.let { discordInfo ->
                    discordInfo.inviteChannelUrl?.let { linkToBrowse ->
                        BrowserActivity.launch(root.context, linkToBrowse)
                    }
                    Log.d("DiscordTag", "url : " + discordInfo.inviteChannelUrl)
                }
                dialog.dismiss()
                val fromTag = dialog.fromTag
                var eventName = if (fromTag == "fromSub") "Sub_close_discordJoin" else "Result_close_discordJoin"

                 EventTracker.logEvent(eventName)
            }
        }
    }
}
