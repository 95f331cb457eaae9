package com.example.aiart.ui.inspiration.generate

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.network.server.response_model.GenerateStyleResp
import com.ai.lib.utils.AppGlobal

/** Done on the keyboard leaves the typing mode of the generate tab. */
class PromptEditorActionListener(private val fragment: GenerateV2Fragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.hideKeyboard()
            fragment.exitInputMode()
            return true
        }
        return false
    }
}

/**
 * Focusing the prompt enters the typing mode: the style panel fades out for the prompt matches,
 * and the done button replaces the shortcuts.
 */
class PromptFocusListener(private val fragment: GenerateV2Fragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) return
        fragment.binding.topPromptContainer.doneText.visibility = View.VISIBLE
        fragment.binding.topPromptContainer.historyLayout.visibility = View.GONE
        fragment.binding.topPromptContainer.imageBackground.visibility = View.GONE
        fragment.binding.topPromptContainer.promptGuideLayout.visibility = View.GONE
        fragment.binding.stylesAndWanFaContainer.llGenerate.visibility = View.GONE
        GenerateV2Fragment.enterInputtingMode(fragment)
    }
}

/** Lets a long prompt scroll inside its box instead of scrolling the page. */
class PromptTouchListener(private val fragment: GenerateV2Fragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val input = fragment.binding.topPromptContainer.etInputPrompt
        val layout = input.layout
        val maxY = if (layout == null) 0 else layout.height - (input.height - input.compoundPaddingTop - input.compoundPaddingBottom)
        if (maxY > 0) v.parent.requestDisallowInterceptTouchEvent(true)
        if (event.action == MotionEvent.ACTION_UP) v.parent.requestDisallowInterceptTouchEvent(false)
        return false
    }
}

/** A touch on the page folds the aspect-ratio list back up. */
class ScrollTouchListener(private val fragment: GenerateV2Fragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) fragment.ratioAdapter?.collapse()
        return false
    }
}

/** A style tag chip: shows that tag's styles, keeping the chosen style. */
class TagClickListener(
    private val view: View,
    private val fragment: GenerateV2Fragment,
    private val list: List<GenerateStyleResp>,
    private val resp: GenerateStyleResp,
) : View.OnClickListener {
    override fun onClick(v: View) {
        view.isEnabled = false
        fragment.selectedStyleView?.isEnabled = true
        fragment.selectedStyleView = view
        val styleCode = fragment.viewModel.selectedStyle.value?.second ?: ""
        fragment.viewModel.selectedStyle.value = Pair(resp.tagCode, styleCode)
        val index = fragment.updateStyleList(resp.styleList ?: emptyList())
        fragment.scrollToCenter(fragment.binding.stylesAndWanFaContainer.styleRv, index / 2)
        analytics.AnalyticsTracker.logEvent("AIArtPgStyleTagClk", Pair("Tag", resp.tag ?: ""))
    }
}

/**
 * Results for the generate tab: 0 is the photo picker (the picked photo is read, then cropped),
 * 1 a screen that may have sold a subscription (then the remaining times are fetched again).
 */
class GenerateResultListener(private val fragment: GenerateV2Fragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val uri = result.data?.data ?: return
                if (result.resultCode == Activity.RESULT_OK) fragment.viewModel.parseAlbumImage(uri.toString())
            }
            else -> if (result.resultCode == Activity.RESULT_OK && AppGlobal.hasPaidProduct()) {
                fragment.viewModel.remainFreeGenerationTimes()
            }
        }
    }
}

/** Back from the paywall: once subscribed the generation goes on. */
class ResultCallbackListener(private val fragment: GenerateV2Fragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && AppGlobal.hasPaidProduct()) fragment.generator.start()
    }
}
