/*
 * Full-screen guide dialog with a blurred rounded background, a pulsing hand image and a
 * six-second countdown. When the countdown ends while the dialog is visible, it posts
 * ShareToTikTokEvent; it then dismisses itself either way. The timer and both animators start in
 * onStart and are cancelled or paused in onPause. The binding exists only from onCreateView to
 * onDestroyView, and every use of it goes through !!.
 */
package com.example.aiart.ui.christmas

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ai.lib.utils.applyBlur
import com.example.aiart.R
import com.example.aiart.comm.view.ViewUtils
import app.ui.binding.TikTokGuideBinding
import events.EventDispatcher
import res.Color2
import res.Style

/**TikTok上传引导弹框*/
// TikTok share guide dialog
class TikTokGuideDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; any access outside that window throws.
     */
    private var binding: TikTokGuideBinding? = null

    /**
     * 存在的时间
     */
    private val countDownTimer = object : CountDownTimer(6000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 5,400 ms left shows "5".
            val second = millisUntilFinished / 1000
            binding!!.tvLater.text = second.toString()
        }

        override fun onFinish() {
            // dialog可见才执行回调
            // Executive callbacks only if dialog is visible.
            if (isVisible) {
                EventDispatcher.getDefault().post(ShareToTikTokEvent())
            }
            // Dismisses even when the event was not posted because the dialog was hidden.
            dismiss()
        }
    }

    private val scaleXAnimator by lazy {
        // Created on first use, which is in onStart after the view exists. Keyframes 1, 1.2, 1.2,
        // 1 over 800 ms, repeated without end; the Y animator runs the same values so the pulse
        // stays uniform.
        ObjectAnimator.ofFloat(binding!!.ivHandAni, "scaleX", 1f, 1.2f, 1.2f, 1f).apply {
            duration = 800
            repeatCount = ObjectAnimator.INFINITE
        }
    }
    private val scaleYAnimator by lazy {
        ObjectAnimator.ofFloat(binding!!.ivHandAni, "scaleY", 1f, 1.2f, 1.2f, 1f).apply {
            duration = 800
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, Style.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TikTokGuideBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here keeps onFinish from posting the event or dismissing while the screen is
        // in the background.
        countDownTimer.cancel()
        scaleXAnimator.pause()
        scaleYAnimator.pause()
    }

    override fun onResume() {
        super.onResume()
        // Blurs the host activity's decor view into the background image with 12 dp corners;
        // skipped when there is no activity or window.
        activity?.window?.decorView?.let {
            with(binding!!.ivContentBlurBg) {
                ViewUtils.setRoundCorners(this, ViewUtils.dpToPx(12))
                applyBlur(it as ViewGroup)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Back can close the dialog, but a touch outside cannot.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let {
            // Lay the content out behind the status bar
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            it.navigationBarColor = resources.getColor(Color2.activity_background, null)
        }
        // start() begins again from the full 6,000 ms, so returning from the background resets the
        // countdown.
        countDownTimer.start()
        scaleXAnimator.start()
        scaleYAnimator.start()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Highlight from the first 't' up to the last quote
        val text = getString(R.string.tiktok_guide)
        val sbld = SpannableStringBuilder(text)
        try {
            val spanColor = ForegroundColorSpan(Color.parseColor("#FF9551FF"))
            // If there is no 't' or no '"', an index is -1 and setSpan throws; the catch then
            // leaves the text without a highlight. end + 1 puts the last quote inside the span.
            val start = text.indexOfFirst { it == 't' }
            val end = text.indexOfLast { it == '"' }
            sbld.setSpan(spanColor, start, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
        }
        binding!!.tvContent.text = sbld
    }
}
