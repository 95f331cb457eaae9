/*
 * Full-screen dialog that completes a Discord account link. It reads the "Uri" argument, takes
 * that link's "code" query parameter and passes it to DiscordVm.bindDiscord. Observing bindResult
 * then swaps the in-progress group for a success or a failure group and logs the matching
 * analytics event. Its buttons try to open the Discord app. Dismissing the dialog for any reason
 * posts a LinkUtils event on the default EventBus, which ManagerLinksActivity uses to finish
 * itself.
 */
package com.example.aiart.links

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import binding.DiscordBindBinding
import com.example.aiart.ColorResources
import com.example.aiart.Layout
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.homepage.DiscordVm
import org.greenrobot.eventbus.EventBus
import theme.Style
import analytics.EventTracker

class DiscordBindDialog : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated and in
     * the observer depend on that.
     */
    var binding: DiscordBindBinding? = null
    val discordVm: DiscordVm by lazy {
        ViewModelProvider(this)[DiscordVm::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so the full-screen theme is in place before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layout.dialog_bind_discord, container, false)
            .let { v -> DiscordBindBinding.bind(v).also { b -> binding = b }.root }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal, whether it comes from close, from an opened Discord link or
        // from the back key.
        EventBus.getDefault().post(LinkUtils())
    }

    override fun onStart() {
        super.onStart()
        // The back key can cancel the dialog, but taps outside it cannot.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.run {
            // The layout flags let the content draw behind the status bar; the navigation bar
            // takes the app's navbar color.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            navigationBarColor = resources.getColor(ColorResources.navbar_color,null)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.ivClose.setOnClickListener { this.dismiss() }
        binding!!.ivBackToDiscord.setOnClickListener {
            openDiscordApp()
        }
        binding!!.ivBackToDiscord2.setOnClickListener {
            openDiscordApp()
        }


        // prepare is called on the view model before its result is observed and before bindDiscord
        // starts the request.
        discordVm.prepare()
        discordVm.bindResult.observe(this) {
            // Every result, true or false, first hides the in-progress group.
            ViewUtils.hide(binding!!.bindingGroup)
            if (it) {
                ViewUtils.show(binding!!.successGroup)
                ViewUtils.hide(binding!!.failedGroup)
                EventTracker.AnalyticsTracker.logEvent("DiscordBindSucc")
            } else {
                ViewUtils.hide(binding!!.successGroup)
                ViewUtils.show(binding!!.failedGroup)
                EventTracker.AnalyticsTracker.logEvent("DiscordBindFail")
            }
        }
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // untyped call.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("Uri", Uri::class.java)
        } else {
            arguments?.getParcelable<Uri>("Uri")
        }
        // A missing argument or a missing code query gives an empty string. For example, a link
        // ending in bind?code=abc gives "abc".
        val code = uri?.getQueryParameter("code") ?: kotlin.run { "" }
        discordVm.bindDiscord(code)
        EventTracker.AnalyticsTracker.logEvent("DiscordBindPopup")
    }

    fun openDiscordApp() {
        val url =
            "intent://discordapp.page.link/?link=https://discord.com/channels/@me?fingerprint%3DFINGERPRINT_PLACEHOLDER%26attemptId%3DATTEMPT_ID_PLACEHOLDER&apn=com.discord&isi=985746746&ibi=com.hammerandchisel.discord&ifl=https://discord.com/api/download/mobile?invite_code%3Dundefined&sd=Your+place+to+talk+with+communities+and+friends.&utm_source=invite&efr=1#Intent;package=com.google.android.gms;action=com.google.firebase.dynamiclinks.VIEW_DYNAMIC_LINK;scheme=https;S.browser_fallback_url=https://play.google.com/store/apps/details%3Fid%3Dcom.discord&pcampaignid%3Dfdl_long&url%3Dhttps://discord.com/channels/@me%3Ffingerprint%253DFINGERPRINT_PLACEHOLDER%2526attemptId%253DATTEMPT_ID_PLACEHOLDER;end;"
        try {
            // The hard-coded intent-scheme URI is parsed into an Intent; a malformed string throws
            // and lands in the catch.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Adding BROWSABLE and clearing component and selector stops the parsed URI from
                // naming an explicit target, so only browsable activities can match.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
            }
            val infos = context?.run {
                packageManager?.queryIntentActivities(intent, 0)
            }
            // The intent is started only when at least one activity resolves it; otherwise nothing
            // is launched.
            if ((infos?.size ?: 0) > 0) {
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The dialog is dismissed whether or not Discord opened, which also triggers the LinkUtils
        // post in onDismiss.
        this.dismiss()
    }
}
