/*
 * Handles one click in one of two ways chosen by flag, casting bind and view to the types that
 * branch needs. With flag 0 it reads saved Discord info as JSON from shared preferences, opens its
 * invite URL in the in-app browser, closes the risk dialog and logs a click event. Any other flag
 * treats view as a shared image counter, lowers it by one but not below the activity's minimum,
 * and shows and saves the new count.
 */
package com.example.aiart.ui.dialog

import analytics.EventTracker
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ai.lib.browser.BrowserActivity
import com.ai.lib.network.server.response_model.DiscordBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import okio.s_2

class DialogClickListener2(private val bind: Any, private val view: Any, private val flag: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (flag) {
            0 -> {
                bind as RiskDialogFragment
                view as View
                // An empty string or JSON that fails to parse yields null, so a broken saved value
                // never throws out of the click.
                val discordBean: DiscordBean? = run {
                    val discordInfoString = AppGlobal.application.getSharedPreferences(
                        "ai_art_sp", Context.MODE_PRIVATE
                    ).getString("discordInfo", "")
                    try {
                        if (!TextUtils.isEmpty(discordInfoString)) GsonBuilder().create().fromJson<DiscordBean>(
                            discordInfoString,
                            object : TypeToken<DiscordBean?>() {}.type
                        ) else null
                    } catch (e: Exception) {
                        null
                    }
                }

                // Without saved info nothing opens and the dialog stays open.
                if (discordBean != null) {
                    discordBean.inviteChannelUrl?.let { url ->
                        BrowserActivity.launch(view.context, url)
                    }

                    Log.d("DiscordTag", "url : ${discordBean.inviteChannelUrl}")
                    bind.dismiss()
                }
                // Logged whether or not the info was found.
                EventTracker.logParamEvent("DiscordPopupClk", bind.eventParams())
            }
            else -> {
                bind as CreateArtworkFromTextActivity
                view as Ref.IntRef
                if (!s_2.g.g()) {
                    bind.binding!!.etInput.clearFocus()
                    EventTracker.logEvent("TxtToArtPgGenLessClk")
                    // Lowers only above the minimum: with a minimum of 1, a count of 3 becomes 2,
                    // and a count of 1 stays 1.
                    if (view.element > bind.minImageCount) {
                        view.element--
                    }
                    bind.updateImageCountButtons(view.element)
                    // The count is shown and saved only when it is at or above the minimum, so a
                    // count of 1 with a minimum of 1 is saved again as 1.
                    if (view.element >= bind.minImageCount) {
                        bind.binding!!.tvChooseImages.text = view.element.toString()
                        val count = view.element
                        AILog.tag("SpUtils").i("setSharedIntPreferences  ca_choose_images_account  $count")
                        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                            .putInt("ca_choose_images_account", count).apply()
                    }
                }
            }
        }
    }
}
