/*
 * Shows a full-screen prompt whose main button opens ArtSubActivity through a shared listener and
 * whose close icon uses NavClickListener. Its two texts depend on whether a free trial has been
 * used. The lifecycle matches RetryDialog: style and show event in onCreate, checked inflation and
 * binding in onCreateView, window setup in onStart, binding cleared in onDestroyView.
 */
package com.example.aiart.ui.result.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import analytics.EventTracker
import app.click.NavClickListener
import app.ui.binding.DialogGoSubBinding
import theme.Color2
import theme.Style
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import androidx.viewbinding.ViewBindings

class SaveNotifyDialog : DialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    @JvmField
    var binding: DialogGoSubBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
        // Logged on every creation, including recreation after a configuration change.
        EventTracker.instance.logEvent("SaveNotifyPopWndwShw")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(Layout.dialog_go_sub, container, false)
        // Each required child is looked up in turn; the first one missing is reported by its ID
        var id = ViewIds.guideline
        // Lookups run in a fixed order. The dialog_go_sub layout must contain all eight children,
        // or inflation fails with the first missing ID.
        val guideline: Guideline? = ViewBindings.findChildViewById(view, id)
        if (guideline != null) {
            id = ViewIds.iv_bg
            val ivBg: ImageView? = ViewBindings.findChildViewById(view, id)
            if (ivBg != null) {
                id = ViewIds.iv_close
                val ivClose: ImageView? = ViewBindings.findChildViewById(view, id)
                if (ivClose != null) {
                    id = ViewIds.ivHand
                    val ivHand: ImageView? = ViewBindings.findChildViewById(view, id)
                    if (ivHand != null) {
                        id = ViewIds.spacer
                        val spacer: Space? = ViewBindings.findChildViewById(view, id)
                        if (spacer != null) {
                            id = ViewIds.tv_content
                            val tvContent: TextView? = ViewBindings.findChildViewById(view, id)
                            if (tvContent != null) {
                                id = ViewIds.tv_recreate
                                val tvRecreate: TextView? = ViewBindings.findChildViewById(view, id)
                                if (tvRecreate != null) {
                                    id = ViewIds.tv_title
                                    val tvTitle: TextView? = ViewBindings.findChildViewById(view, id)
                                    if (tvTitle != null) {
                                        // Requires the layout root to be a ConstraintLayout.
                                        binding = DialogGoSubBinding(view as ConstraintLayout, guideline, ivBg, ivClose, ivHand, spacer, tvContent, tvRecreate, tvTitle)
                                        // hasHadFreeTrial is queried once per text. When it is
                                        // true, both views take the go_premium strings; otherwise
                                        // they show stunning_artworks and try_free.
                                        binding!!.tvContent.setText(if (AppGlobal.hasHadFreeTrial()) StringResourceIds.go_premium_desc else StringResourceIds.stunning_artworks)
                                        binding!!.tvRecreate.setText(if (AppGlobal.hasHadFreeTrial()) StringResourceIds.go_premium else StringResourceIds.try_free)
                                        // One shared listener serves every dialog instance. It
                                        // keeps no state and takes its context from the clicked
                                        // view.
                                        binding!!.tvRecreate.setOnClickListener(SaveNotifySaveClickListener.instance)
                                        binding!!.ivClose.setOnClickListener(NavClickListener(this, 13))
                                        return binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID attempted, which is the missing one.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not hold the old view tree after its view is destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Back cancels; outside taps are ignored.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        // Skipped entirely when the fragment has no dialog.
        dialog?.window?.let { window ->
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Colour comes from resources without theme resolution.
            window.navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
    }
}
