/*
 * Shows a full-screen retry prompt with recreate, edit-prompt (or change-photo) and close actions,
 * worded by the "howToPlay" fragment argument. onCreate sets the style and logs the show event.
 * onCreateView inflates the layout, checks each child and builds the binding. onStart then adjusts
 * the dialog window. The binding exists only between onCreateView and onDestroyView.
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
import app.ui.binding.DialogRetryBinding
import theme.Color2
import theme.Style
import com.ai.lib.model.HowToPlay
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ActionClickListener
import com.example.aiart.ui.chris.EditPromptClickListener
import com.example.aiart.ui.chris.RecreateClickListener
import androidx.viewbinding.ViewBindings

class RetryDialog : DialogFragment() {

    /**
     * Non-null only from a successful onCreateView until onDestroyView; the !! reads below rely on
     * the assignment just before them.
     */
    @JvmField
    var binding: DialogRetryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before the framework builds the Dialog, so it goes in onCreate
        // ahead of super.
        setStyle(STYLE_NORMAL, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
        // onCreate runs again whenever the fragment is recreated, so the show event can be logged
        // more than once for what looks like one dialog.
        EventTracker.instance.logEvent("RecNotifyPopWndwShw")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(Layout.dialog_retry, container, false)
        // Each required child is looked up in turn; the first one missing is reported by its ID
        var id = ViewIds.guideline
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
                                id = ViewIds.tv_editPrompt
                                val tvEditPrompt: TextView? = ViewBindings.findChildViewById(view, id)
                                if (tvEditPrompt != null) {
                                    id = ViewIds.tv_recreate
                                    val tvRecreate: TextView? = ViewBindings.findChildViewById(view, id)
                                    if (tvRecreate != null) {
                                        id = ViewIds.tv_title
                                        val tvTitle: TextView? = ViewBindings.findChildViewById(view, id)
                                        if (tvTitle != null) {
                                            // The inflated root is cast to ConstraintLayout, so a
                                            // layout with another root type throws
                                            // ClassCastException here.
                                            binding = DialogRetryBinding(view as ConstraintLayout, guideline, ivBg, ivClose, ivHand, spacer, tvContent, tvEditPrompt, tvRecreate, tvTitle)
                                            // Only an exact match with the CREATIVITY code selects
                                            // the edit-prompt texts; any other value, or none,
                                            // takes the change-photo texts.
                                            if (arguments?.getString("howToPlay") == HowToPlay.CREATIVITY.code) {
                                                binding!!.tvEditPrompt.text = getString(StringResourceIds.edit_prompt)
                                                binding!!.tvContent.text = getString(StringResourceIds.satisfied_desc)
                                            } else {
                                                binding!!.tvEditPrompt.text = getString(StringResourceIds.change_photo)
                                                binding!!.tvContent.text = getString(StringResourceIds.satisfied_desc_template)
                                            }
                                            // Each listener is handed this fragment plus an
                                            // integer; the recreate and edit-prompt buttons share
                                            // the same value.
                                            binding!!.tvRecreate.setOnClickListener(RecreateClickListener(this, 7))
                                            binding!!.tvEditPrompt.setOnClickListener(EditPromptClickListener(this, 7))
                                            binding!!.ivClose.setOnClickListener(ActionClickListener(this, 8))
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails. id was reassigned right before each lookup, so it
        // still names the view that was not found.
        val resourceName = view.resources.getResourceName(id)
        // Failing here exposes a layout and binding mismatch at inflation instead of as a later
        // null access.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance itself may live on.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The back key cancels the dialog, but taps outside it do not.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        // dialog is null when the fragment is not shown as a dialog, so every call is null-safe.
        dialog?.window?.let { window ->
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // A null theme resolves the colour from resources alone, without theme attributes.
            window.navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
    }
}
