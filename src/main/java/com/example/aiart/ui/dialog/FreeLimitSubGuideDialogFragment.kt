/*
 * Shows a full-screen dialog that logs its appearance and hands clicks on its icon and caption to
 * two shared listener classes. The view binding is created in onCreateView and cleared in
 * onDestroyView. onStart sets the cancel rules and draws the window edge to edge with a themed
 * navigation bar.
 */
package com.example.aiart.ui.dialog

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.example.aiart.SwitchClickListener
import com.example.aiart.ui.chris.ChrisClickListener2
import common.R
import app.ui.binding.CardBinding2

class FreeLimitSubGuideDialogFragment : DialogFragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated
     * rely on that.
     */
    var binding: CardBinding2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The back press dismisses the dialog, but a touch outside its content does not.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
        // The flags let content draw behind the system bars with stable insets, and the navigation
        // bar takes the activity background colour. With no dialog or window, this step is
        // skipped.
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

    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsTracker.sendEvent("UnlckArtGenDlgShw")
        binding!!.icon.setOnClickListener(ChrisClickListener2(this, 1))
        binding!!.caption.setOnClickListener(SwitchClickListener(this, 1))
    }
}
