/*
 * Shows a guide page with a background image, a terms sentence holding two tappable links, and a
 * continue button. onCreateView inflates the layout and builds the binding, and onViewCreated then
 * reads that binding, so the first must run before the second. onViewCreated switches to a taller
 * background on tall screens and builds the link text through createClickableTerms. It also hooks
 * the continue button to an ActionClickListener and logs an event. Each link is a TermsLinkSpan
 * that opens an external URL chosen by its id.
 */
package com.example.aiart.ui.guide

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import com.ai.lib.model.Constants
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.links.ActionClickListener
import androidx.viewbinding.ViewBindings
import databinding.FragmentGuide2Binding
import okio.s_2
import viewmodel.BaseViewModel

class Guide2Fragment : BaseFragment<BaseViewModel?>() {
    /**
     * Null until onCreateView assigns it. Later uses dereference it with !!, so they throw if
     * called earlier.
     */
    private var binding: FragmentGuide2Binding? = null

    @Override
    override fun onViewCreated(savedInstanceState: Bundle?) {
        val metrics = DisplayMetrics()
        val windowManager: WindowManager? =
            getContext()?.let { it.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
        //获取窗口管理器,获取当前的窗口
        windowManager?.defaultDisplay?.getMetrics(metrics)
        //获取窗口显示矩阵,这里取屏幕高度
        val heightPixels: Int = metrics.heightPixels
        // Only on screens taller than Guide313Activity.MIN_SCREEN_HEIGHT pixels is the background
        // switched to the big drawable with a fixed aspect ratio; otherwise the layout's own
        // settings stay.
        if (heightPixels > Guide313Activity.MIN_SCREEN_HEIGHT) {
            val layoutParams: ConstraintLayout.LayoutParams =
                binding!!.ivBg.layoutParams as ConstraintLayout.LayoutParams
            // The "H," prefix makes ConstraintLayout derive the height from the width. For
            // example, a 1080 px wide view gets 1080 × 2436 / 1125 ≈ 2339 px tall.
            layoutParams.dimensionRatio = "H,1125:2436"
            binding!!.ivBg.layoutParams = layoutParams
            binding!!.ivBg.setImageResource(DrawableIds.bg_guide_2_big)
        }

        // 创建 SpannableStringBuilder 来处理多个部分的文字
        val spannable = SpannableStringBuilder().apply {
            // 第一部分文字
            append(SpannableString(getString(StringResourceIds.terms_1) + " "))

            // 添加 terms_2 链接
            val termsText = getString(StringResourceIds.terms_2)
            // Id 1 makes this span open Constants.URL_Policy. The id 2 used below falls to the
            // URL_Terms branch.
            append(createClickableTerms(termsText, 1))

            // 添加 and
            append(SpannableString(" " + getString(StringResourceIds.terms_and) + " "))

            // 添加 terms_3 链接
            val privacyText = getString(StringResourceIds.terms_3)
            append(createClickableTerms(privacyText, 2))
        }

        // 设置 TextView
        binding!!.tvTerms.apply {
            // ClickableSpan taps reach onClick only when a LinkMovementMethod is set on the
            // TextView.
            movementMethod = LinkMovementMethod.getInstance() // 启用点击
            text = spannable
        }
        binding!!.tvContinue.setOnClickListener(
            ActionClickListener(
                this,
                MSG_ACTION_CONTINUE
            )
        )
        EventTracker.logEvent("WcPg3Sh")
    }

    /**
     * Covers the whole text with a click span and a foreground color span. Both use
     * SPAN_EXCLUSIVE_EXCLUSIVE, so characters later inserted at either edge stay outside them.
     */
    fun createClickableTerms(text: String,ssId: Int): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                TermsLinkSpan(ssId, this@Guide2Fragment), 0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(resources.getColor(ColorResources.app_color, null)),
                0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    internal class TermsLinkSpan(
        private val mSsId: Int,
        private val mFragment: Guide2Fragment
    ) :
        ClickableSpan() {
        @Override
        override fun onClick(widget: View) {
            if (s_2.g.g()) {
                return
            }
            val context: Context? = mFragment.getContext()
            // Id 1 opens the policy URL; every other id, including 2, opens the terms URL.
            if (1.equals(mSsId)) {
                // A detached fragment yields a null context, in which case the tap does nothing.
                if (context != null) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(Constants.URL_Policy)
                        // Any exception from startActivity, such as no app able to handle the view
                        // intent, is swallowed, so the tap simply has no effect.
                        context.startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                if (context != null) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(Constants.URL_Terms)
                        context.startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val id = inflater.inflate(Layout.fragment_guide2, container, false)
        // 逐个查找必需的子视图,缺失时抛出带资源名的异常
        var viewId = ViewIds.iv_bg
        val ivBg = ViewBindings.findChildViewById(id, viewId) as ImageView?
        if (ivBg != null) {
            viewId = ViewIds.ll_bottom
            val llBottom = ViewBindings.findChildViewById(id, viewId) as LinearLayoutCompat?
            if (llBottom != null) {
                viewId = ViewIds.tv_continue
                val tvContinue = ViewBindings.findChildViewById(id, viewId) as TextView?
                if (tvContinue != null) {
                    viewId = ViewIds.tv_terms
                    val tvTerms = ViewBindings.findChildViewById(id, viewId) as TextView?
                    if (tvTerms != null) {
                        viewId = ViewIds.tv_title
                        val tvTitle = ViewBindings.findChildViewById(id, viewId) as TextView?
                        if (tvTitle != null) {
                            val root = id as ConstraintLayout
                            binding = FragmentGuide2Binding(root, ivBg, llBottom, tvContinue, tvTerms, tvTitle)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = id.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Override
    override fun initData() {
    }

    companion object {
        private const val MSG_ACTION_CONTINUE = 2
    }
}
