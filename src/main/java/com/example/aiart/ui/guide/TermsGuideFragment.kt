/*
 * Shows the first guide page: a background image enlarged on tall screens, a terms sentence with
 * two tappable links, and a continue button. The continue button sets code 1 on the hosting
 * Guide313Activity's view model, which swaps in the next guide page. Tapping a link opens the
 * policy or terms address in an external viewer.
 */
package com.example.aiart.ui.guide

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.lib.model.Constants
import com.example.aiart.R
import databinding.FragmentGuide1Binding
import fragment.BaseFragment
import okio.s_2
import viewmodel.BaseViewModel

class TermsGuideFragment : BaseFragment<BaseViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var _binding: FragmentGuide1Binding? = null
    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    private val binding get() = _binding!!

    override fun initView(savedInstanceState: Bundle?) {
        val context = context

        val screenHeight = if (context != null) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            dm.heightPixels
        } else {
            // Without a context the height is 0, so the enlarged image is never applied.
            0
        }

        if (screenHeight > Guide313Activity.MIN_SCREEN_HEIGHT) {
            //修改图片高度
            binding.ivBg.run {
                val clp = layoutParams as ConstraintLayout.LayoutParams
                // H means the height is derived from the width: for a view 1080 px wide, height =
                // 1080 × 2436 / 1125 ≈ 2338 px.
                clp.dimensionRatio = "H,1125:2436"
                layoutParams = clp
                setImageResource(R.drawable.bg_guide_1_big)
            }
        }

        val builder = SpannableStringBuilder()
        // Literal spaces around the plain pieces keep the linked words separated in the assembled
        // sentence.
        val spannableString = SpannableString(getString(R.string.terms_1) + " ")
        builder.append(spannableString)
        val text2 = getString(R.string.terms_2)
        val term2 = createTermsSpan(text2, 1)
        builder.append(term2)
        val policyText = getString(R.string.terms_and)
        val spannableString2 = SpannableString(" $policyText ")
        builder.append(spannableString2)
        val text3 = getString(R.string.terms_3)
        val term3 = createTermsSpan(text3, 2)
        builder.append(term3)
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // not react.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.text = builder
        binding.tvContinue.setOnClickListener(ctl)
        EventTracker.logUserBehavior("WcPg2Sh")
    }

    override fun initData() {
    }

    /**
     * Initialized at construction, so it exists before initView attaches it. If any other activity
     * hosts the fragment, the click does nothing.
     */
    private val ctl = View.OnClickListener {
        val activity = (activity as? Guide313Activity)
        if (activity == null) {
            return@OnClickListener
        }
        activity.viewModel.setCode(1)
    }

    /**
     * Covers the whole text with both a click span and the app color. The exclusive flags keep
     * text appended next to it in the builder from inheriting either span.
     */
    fun createTermsSpan(text: String, linkName: Int): SpannableString {
        val spannableString = SpannableString(text)
        val termsSpan = TermsLinkSpan(linkName, this)
        spannableString.setSpan(termsSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.app_color, null)),
            0,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGuide1Binding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * linkName 1 opens Constants.URL_Policy, and every other value opens Constants.URL_Terms. Both
     * paths need the fragment still attached, since a null context skips the launch.
     */
    class TermsLinkSpan(
        private val linkName: Int,
        private val fragment: TermsGuideFragment,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Returns without opening anything when s_2.g.g() is true.
            if (s_2.g.g()) return
            if (1 == linkName) {
                val context = fragment.context
                context?.let {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(Constants.URL_Policy)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // No app can open the link
                    }
                }
            } else {
                val context = fragment.context
                context?.let {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(Constants.URL_Terms)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // No app can open the link
                    }
                }
            }
        }
    }

}
