/*
 * Builds an overlay view for the generate page from view_generate_page_mask. It looks up each
 * required child by id and packs them into an ItemViewBinding held in vb. Construction throws a
 * NullPointerException naming the first missing id, so vb is set only when every child exists.
 * Once built, view_clicker is wired to GoToSettingsListener, and each attach to a window reapplies
 * a gradient to the prompt panel's title. Callers can read the binding through binding and store a
 * callback with setInputViewListener.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.R
import com.example.aiart.comm.view.gradient
import com.example.aiart.ui.inspiration.FlowLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ItemViewBinding
import app.ui.binding.PromptPanelBinding
import app.permission.GoToSettingsListener

/**
 * Only the two-argument constructor is declared, so the view can be inflated from XML but not
 * created with a Context alone.
 */
class GeneratePageMaskView : ConstraintLayout {
    lateinit var vb: ItemViewBinding

    companion object {
        val DEFAULT_VALUE = 0
    }
    /**
     * Passing this as parent with attachToRoot false gives root layout params from this
     * ConstraintLayout but returns the layout's own root view, which the FrameLayout cast below
     * needs; root is then added by hand.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_generate_page_mask, this, false)
        addView(root)
        // 依次查找布局中的子 View，缺少任何一个都会抛出异常
        var missingId = R.id.flowLayout
        // missingId is set before each lookup, so when a lookup returns null it still holds the id
        // that failed.
        val flowLayout = ViewBindings.findChildViewById(root, missingId) as FlowLayout?
        if (flowLayout != null) {
            missingId = R.id.guideFirstGroup
            val guideFirstGroup = ViewBindings.findChildViewById(root, missingId) as ConstraintLayout?
            if (guideFirstGroup != null) {
                missingId = R.id.guideSecondGroup
                val guideSecondGroup = ViewBindings.findChildViewById(root, missingId) as ConstraintLayout?
                if (guideSecondGroup != null) {
                    missingId = R.id.moreTv
                    val moreTv = ViewBindings.findChildViewById(root, missingId) as TextView?
                    if (moreTv != null) {
                        missingId = R.id.newStyleTag
                        val newStyleTag = ViewBindings.findChildViewById(root, missingId) as ImageView?
                        if (newStyleTag != null) {
                            missingId = R.id.optionTv
                            val optionTv = ViewBindings.findChildViewById(root, missingId) as TextView?
                            if (optionTv != null) {
                                missingId = R.id.styleRv
                                val styleRv = ViewBindings.findChildViewById(root, missingId) as RecyclerView?
                                if (styleRv != null) {
                                    missingId = R.id.styleTitleLl
                                    val styleTitleLl = ViewBindings.findChildViewById(root, missingId) as ConstraintLayout?
                                    if (styleTitleLl != null) {
                                        missingId = R.id.styleTitleTv
                                        val styleTitleTv = ViewBindings.findChildViewById(root, missingId) as TextView?
                                        if (styleTitleTv != null) {
                                            missingId = R.id.topPromptContainer
                                            val topPromptContainer = ViewBindings.findChildViewById(root, missingId) as View?
                                            if (topPromptContainer != null) {
                                                // The prompt panel is bound from its container view
                                                // as its own nested binding.
                                                val promptBinding = PromptPanelBinding.bind(topPromptContainer)
                                                missingId = R.id.view_clicker
                                                val viewClicker = ViewBindings.findChildViewById(root, missingId) as View?
                                                if (viewClicker != null) {
                                                    vb = ItemViewBinding(
                                                        root as FrameLayout, flowLayout, guideFirstGroup,
                                                        guideSecondGroup, moreTv, newStyleTag, optionTv, styleRv,
                                                        styleTitleLl, styleTitleTv, promptBinding, viewClicker
                                                    )
                                                    // The listener is attached only once every view is
                                                    // found, and the early return skips the throw below.
                                                    viewClicker.setOnClickListener(GoToSettingsListener(this, 6))
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the resource name, e.g.
        // com.example.aiart:id/moreTv, instead of the raw integer id.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Kotlin runs property initializers before the secondary constructor body, so these fields are
     * already set while the constructor runs, though they are declared below it.
     */
    val itemDecoration: RecyclerView.ItemDecoration = ItemSpacingDecoration(firstItemInset = true)
    var inputCallback: (() -> Unit)? = null
    var currentState = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // vb is always set here, since a failed constructor throws; this runs on every attach, so
        // the gradient returns after a detach and reattach, and both colors are fully opaque ARGB
        // values.
        vb.topPromptContainer.titleText.gradient(
            intArrayOf(Color.parseColor("#FFFFD0F1"), Color.parseColor("#FFD7CEFF"))
        )
    }


    /** The fragment's name for the guide's views. */
    val binding get() = vb

    /**
     * Overwrites inputCallback, so only the latest callback is kept.
     */
    fun setInputViewListener(callBack: () -> Unit) {
        inputCallback = callBack
    }
}
