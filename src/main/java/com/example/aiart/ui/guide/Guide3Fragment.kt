/*
 * Shows a guide page much like Guide2Fragment: a background that grows on tall screens, a terms
 * sentence with two tappable links, and a continue button wired to a DispatchClickListener.
 * onCreateView must run first, because it sets the lateinit binding that onViewCreated and
 * onResume read. On resume, while mPopupPending is set and AppGlobal's config info says the score
 * popup should show, it posts a delayed task once and clears the flag.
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
import androidx.room.t_2
import base.BaseFragment
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.DispatchClickListener
import androidx.viewbinding.ViewBindings
import okio.s_2
import viewbinding.FragmentGuide3Binding
import viewmodel.BaseViewModel

class Guide3Fragment : BaseFragment<BaseViewModel?>() {

    /**
     * This is lateinit, so reading it before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentGuide3Binding
    /**
     * Stays true until the popup task is posted. Each resume therefore retries while the config
     * check fails, and none reposts after it succeeds.
     */
    private var mPopupPending = true
    @Override
    override fun onViewCreated(savedInstanceState: Bundle?) {
        val metrics = DisplayMetrics()
        val windowManager: WindowManager? =
            getContext()?.let { it.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
        //获取窗口管理器,获取当前的窗口
        windowManager?.defaultDisplay?.getMetrics(metrics)
        //获取窗口显示矩阵,这里取屏幕高度
        val heightPixels: Int = metrics.heightPixels
        // The big background with a fixed ratio is applied only when the screen height exceeds
        // Guide313Activity.MIN_SCREEN_HEIGHT pixels.
        if (heightPixels > Guide313Activity.MIN_SCREEN_HEIGHT) {
            val layoutParams: ConstraintLayout.LayoutParams =
                binding!!.ivBg.layoutParams as ConstraintLayout.LayoutParams
            // Height follows width at 1125:2433, so a 1080 px wide view becomes 1080 × 2433 / 1125
            // ≈ 2336 px tall.
            layoutParams.dimensionRatio = "H,1125:2433"
            binding!!.ivBg.layoutParams = layoutParams
            binding!!.ivBg.setImageResource(DrawableIds.bg_guide_3_big)
        }

        // 创建 SpannableStringBuilder 来处理多个部分的文字
        val spannable = SpannableStringBuilder().apply {
            // 第一部分文字
            append(SpannableString(getString(StringResourceIds.terms_1) + " "))

            // 添加 terms_2 链接
            val termsText = getString(StringResourceIds.terms_2)
            // Id 1 routes this span to Constants.URL_Policy; the id 2 used below takes the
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
            // Without a LinkMovementMethod, the TextView would not dispatch taps to the spans'
            // onClick.
            movementMethod = LinkMovementMethod.getInstance() // 启用点击
            text = spannable
        }
        binding!!.tvContinue.setOnClickListener(
            DispatchClickListener(
                this,
                MSG_ACTION_CONTINUE
            )
        )
        EventTracker.logEvent("WcPg3Sh")
    }

    /**
     * Wraps the text in a TermsLinkSpan and an app-colored ForegroundColorSpan over its full
     * length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either end out of both spans.
     */
    fun createClickableTerms(text: String, ssId: Int): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                TermsLinkSpan(ssId, this@Guide3Fragment), 0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(resources.getColor(ColorResources.app_color, null)),
                0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The context is fetched from the fragment on each tap, so a link tapped after detach finds
     * null and does nothing.
     */
    internal class TermsLinkSpan(
        private val mSsId: Int,
        private val mFragment: Guide3Fragment
    ) :
        ClickableSpan() {
        @Override
        override fun onClick(widget: View) {
            if (s_2.g.g()) {
                return
            }
            val context: Context? = mFragment.getContext()
            // Only id 1 opens the policy URL; all other ids open the terms URL.
            if (1.equals(mSsId)) {
                if (context != null) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(Constants.URL_Policy)
                        // Failures to start the viewer, for example when no app handles the URL,
                        // are caught and ignored.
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
        val id = inflater.inflate(Layout.fragment_guide3, container, false)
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
                            binding = FragmentGuide3Binding(
                                id as ConstraintLayout, ivBg, llBottom, tvContinue, tvTerms, tvTitle
                            )
                            return binding.root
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

    @Override
    override fun onResume() {
        super.onResume()
        if (mPopupPending) {
            if (AppGlobal.getConfigInfo().shouldShowWelcomePageShowScorePopup()) {
                mPopupPending = false
                // postDelayed on tvContinue runs the task on the UI thread after 500 ms.
                binding.tvContinue.postDelayed(
                    t_2(this, 1),
                    500
                )
            }
        }
    }

    companion object {
        /**
         * Message code given to DispatchClickListener, together with this fragment, for the
         * continue button.
         */
        private const val MSG_ACTION_CONTINUE = 4
    }
}
