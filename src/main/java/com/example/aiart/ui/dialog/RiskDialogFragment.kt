/*
 * Shows a full-screen dialog whose text can be replaced from remote config, with a blurred,
 * rounded background and two buttons, each wired to a shared listener class. Category and prompt
 * are read lazily from the fragment arguments. They feed the analytics parameters logged when the
 * view is created, which are also returned by eventParams. The binding lives from onCreateView to
 * onDestroyView, onStart applies the cancel rules and edge-to-edge window flags, and onResume
 * applies the blur again.
 */
package com.example.aiart.ui.dialog

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.applyBlur
import com.example.aiart.comm.view.applyCornerRadius
import com.example.aiart.comm.view.dp
import com.example.aiart.ui.christmas.ChristmasItemClickListener
import common.R
import app.ui.binding.RiskDialogBinding

class RiskDialogFragment : DialogFragment() {

    var binding: RiskDialogBinding? = null
    /**
     * Each lazy reads its argument on first use, and a missing key gives null.
     */
    private val categoryLazy = lazy { arguments?.getString("category") }
    private val promptLazy = lazy { arguments?.getString("prompt") }

    /**
     * Category and Prompt are added only when non-empty, and For is always "Join". For example,
     * category "Anime" with no prompt gives {Category=Anime, For=Join}.
     */
    fun buildEventParams(): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        if (!categoryLazy.value.isNullOrEmpty())
            params["Category"] = categoryLazy.value ?: ""
        if (!promptLazy.value.isNullOrEmpty())
            params["Prompt"] = promptLazy.value ?: ""
        params["For"] = "Join"
        return params
    }

    /** buildEventParams under the name the Discord click calls. */
    fun eventParams(): Map<String, Any> = buildEventParams()

    /** Closes the dialog; allowStateLoss lets it close after the state was saved. */
    fun hideDialog(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RiskDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * This runs on every resume, so returning to the dialog rounds the background to 12dp and
     * blurs it against the host activity's decor view again. With no activity or window, the step
     * is skipped.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.decorView?.let { decorView ->
            binding!!.ivContentBlurBg.applyCornerRadius(12.dp)
            binding!!.ivContentBlurBg.applyBlur(decorView as ViewGroup)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.let {
            // 获取Decor View
            val decorView = it.decorView
            // 设置View的SYSTEM_UI_FLAG属性
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // 设置颜色
            it.navigationBarColor = resources.getColor(R.color.activity_background, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A blank or missing config text keeps the layout's default content.
        AppGlobal.getConfigInfo().riskPopupText?.let {
            if (it.isNotBlank()) binding!!.tvContent.text = it
        }
        binding!!.tvDiscord.setOnClickListener(ChristmasItemClickListener(this, 1))
        // Both listeners receive this dialog. The later button also gets the root view, with
        // action 0 against the Discord button's 1.
        binding!!.tvLater.setOnClickListener(DialogViewClickListener(this, view, 0))
        // The event is logged once per view creation, so recreating the view logs it again.
        AnalyticsTracker.send(
            "DiscordPopupShw",
            buildEventParams()
        )
    }
}
