/*
 * A title bar view reads an optional title and navigation icon from XML attributes, inflates a
 * center layout, and applies them to the title text and back button. The bar first registers
 * itself as the back button's click listener, finishing the hosting Activity. setBackListener can
 * replace that handler, and setTitle updates both the stored title and the shown text after
 * construction.
 */
package com.example.aiart.comm.view

import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.example.aiart.Layout
import com.example.aiart.StyleableAttributes
import com.example.aiart.ViewIds

class AITitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), View.OnClickListener {

    @JvmField
    var backButton: ImageView? = null
    @JvmField
    var titleView: TextView? = null

    @JvmField
    var title: String? = null
    @JvmField
    var navIcon: Drawable? = null

    init {
        attrs?.run {
            val styles = context.obtainStyledAttributes(this, StyleableAttributes.Title_Bar)
            try {
                title = styles.getString(StyleableAttributes.Title_Bar_title)
                navIcon = styles.getDrawable(StyleableAttributes.Title_Bar_navIcon)
            } catch (exception: Exception) {

            } finally {
                // Recycling in finally releases the TypedArray even when a read throws.
                styles.recycle()
            }
        }
        // Inflated without attaching, then added once at the end of init.
        val centerView = LayoutInflater.from(context).inflate(Layout.view_title_center, this, false)
        titleView = centerView.findViewById(ViewIds.tv_title)
        backButton = centerView.findViewById(ViewIds.nav_back)
        // A missing or empty title keeps whatever text the layout defines.
        if (title.isNullOrEmpty().not()) {
            titleView!!.text = title
        }
        if (navIcon != null) {
            backButton!!.setImageDrawable(navIcon)
        }
        backButton!!.setOnClickListener(this)
        addView(centerView)
    }


    override fun onClick(v: View) {
        val id = v.id
        // Only back button clicks act, and only when the view's context is an Activity.
        if (id == ViewIds.nav_back) {
            val context = getContext()
            if (context is Activity) {
                // The close event is logged only when the host class name matches exactly, before
                // finishing.
                if (getContext().javaClass.name == "com.example.aiart.ui.more.FeedbackActivity") {
                    EventTracker.instance.logEvent(
                        "FebCloseClk"
                    )
                }
                (context as Activity).finish()
            }
        }
    }

    /**
     * Replacing the listener drops this view's default finish behaviour.
     */
    fun setBackListener(listener: OnClickListener) {
        backButton?.setOnClickListener(listener)
    }

    fun setTitle(title: CharSequence) {
        this.title = title.toString()
        titleView!!.text = this.title
    }

}
