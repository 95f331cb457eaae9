package com.example.aiart.comm.view

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.webkit.MimeTypeMap
import android.widget.TextView

/**
 * View helpers: dp to px, visibility, rounded clipping and gradient text.
 */
object ViewUtils {
    /** dp to whole pixels, rounded: 12 dp at density 2.0 is 24 px. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Same as dpToPx; kept so callers using this name still compile.
     */
    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    /** Corner size in px for [applyInputConfig], given in dp. */
    @JvmStatic
    fun inputConfig(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View) = show(view)

    @JvmStatic
    fun setVisible(view: View) = show(view)

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun hide(view: View) = gone(view)

    @JvmStatic
    fun setGone(view: View) = gone(view)

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** Clips the view, background and content, to a rounded rectangle of the given radius in px. */
    @JvmStatic
    fun roundCorners(view: View, radius: Int) {
        view.outlineProvider = RoundedOutline(radius)
        // Without this the outline only shapes the shadow; clipping is what rounds the drawn
        // content.
        view.clipToOutline = true
    }

    class RoundedOutline(val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Read from the current size on every call, so the shape follows resizes; before
            // layout the size is 0 by 0.
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    @JvmStatic
    fun setRoundCorners(view: View, radius: Int) = roundCorners(view, radius)

    @JvmStatic
    fun setCornerRadius(view: View, radius: Int) = roundCorners(view, radius)

    @JvmStatic
    fun setBlurRadius(view: View, radius: Int) = roundCorners(view, radius)

    @JvmStatic
    fun applyInputConfig(view: View, radius: Int) = roundCorners(view, radius)

    /** Paints the text left to right through the colors, spread evenly, once the view is laid out. */
    @JvmStatic
    fun setGradientText(textView: TextView, colors: IntArray) {
        // Stops are spread evenly: 3 colors give 0, 0.5, 1. A single color sits at 0, and an empty
        // array gives no stops.
        val positions = FloatArray(colors.size) { if (colors.size > 1) it / (colors.size - 1f) else 0f }
        // Posted to the view's queue so it runs after the pending layout pass, when the text has a
        // size to span.
        textView.post(GradientTextRunnable(270, textView, colors, positions))
    }

    @JvmStatic
    fun applyGradient(textView: TextView, colors: IntArray) = setGradientText(textView, colors)

    @JvmStatic
    fun setGradient(textView: TextView, colors: IntArray) = setGradientText(textView, colors)

    @JvmStatic
    fun setGradientColors(textView: TextView, colors: IntArray) = setGradientText(textView, colors)

    @JvmStatic
    fun marginLayoutParams(view: View): ViewGroup.MarginLayoutParams? =
        view.layoutParams as? ViewGroup.MarginLayoutParams

    @JvmStatic
    fun getMarginLayoutParams(view: View): ViewGroup.MarginLayoutParams? = marginLayoutParams(view)

    /** Extension without the dot, from the content type or else the file name; null when neither tells. */
    @JvmStatic
    fun getFileExtension(context: Context, uri: Uri): String? =
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // A content URI's name need not carry an extension, so the resolver's type is mapped
            // instead.
            MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            // "photo.jpg" gives "jpg", "a.tar.gz" gives "gz", and "photo" or a name ending in a
            // dot gives null.
            uri.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
        }
}
