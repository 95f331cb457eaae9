/*
 * Kotlin shortcuts over ViewUtils: several names forward to the same dp conversion, visibility
 * change, corner clipping or gradient-text call. It also adds gradient backgrounds, content Uri
 * file names and Intent extras read in a way that works on every API level.
 */
package com.example.aiart.comm.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.Serializable

/** dp to px, see [ViewUtils.dpToPx]. */
val Int.dp: Int
    get() = ViewUtils.dpToPx(this)

@JvmName("dpOf")
fun Int.dp(): Int = ViewUtils.dpToPx(this)

/**
 * Same rounding as ViewUtils.dpToPx: 10 dp at density 3.0 gives 30 px.
 */
fun dp(value: Int): Int = ViewUtils.dpToPx(value)

fun dpToPx(value: Int): Int = ViewUtils.dpToPx(value)

fun dp2px(value: Int): Int = ViewUtils.dpToPx(value)

/**
 * Sets VISIBLE; the next three functions do exactly the same.
 */
fun View.show() = ViewUtils.show(this)

fun View.visible() = ViewUtils.show(this)

fun View.visiable() = ViewUtils.show(this)

fun View.ViewUtils_show() = ViewUtils.show(this)

/**
 * GONE frees the layout space, while invisible() keeps it.
 */
fun View.hide() = ViewUtils.gone(this)

fun View.gone() = ViewUtils.gone(this)

fun View.ViewUtils_hide() = ViewUtils.gone(this)

fun View.invisible() = ViewUtils.invisible(this)

/**
 * Null when the view has no layout params or they carry no margins.
 */
fun View.ViewUtils_marginParams(): ViewGroup.MarginLayoutParams? = ViewUtils.marginLayoutParams(this)

/** Rounded clipping in px, see [ViewUtils.roundCorners]. */
fun View.cornerRadius(radius: Int) = ViewUtils.roundCorners(this, radius)

fun View.applyCornerRadius(radius: Int) = ViewUtils.roundCorners(this, radius)

fun View.setRoundCorner(radius: Int) = ViewUtils.roundCorners(this, radius)

/**
 * The colours are spaced evenly, at the angle ViewUtils.setGradientText uses.
 */
fun TextView.gradient(colors: IntArray) = ViewUtils.setGradientText(this, colors)

fun TextView.gradientText(colors: IntArray) = ViewUtils.setGradientText(this, colors)

fun TextView.setGradientColors(colors: IntArray) = ViewUtils.setGradientText(this, colors)

/** Left-to-right gradient background; positions default to an even spread. */
fun View.setGradientBackground(gradientColors: IntArray, gradientPositions: FloatArray? = null) {
    background = GradientDrawable().apply {
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
        // GradientDrawable.setColors with offsets exists only from API 29. Older devices, and
        // calls with null positions, get evenly spaced colours, and any given positions are
        // dropped.
        if (gradientPositions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setColors(gradientColors, gradientPositions)
        } else {
            colors = gradientColors
        }
    }
}

fun View.applyGradient(gradientColors: IntArray, gradientPositions: FloatArray? = null) =
    setGradientBackground(gradientColors, gradientPositions)

/** Display name of a content Uri, else its last path segment. */
fun Context.getFileName(uri: Uri): String? {
    // Only content Uris have a display-name column to query; other schemes go straight to the path
    // segment.
    if (uri.scheme == "content") {
        // query can return null, which skips to the fallback; use closes the cursor.
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // getColumnIndex gives -1 when the provider lacks the column, which also falls
                // back.
                if (index >= 0) return cursor.getString(index)
            }
        }
    }
    return uri.lastPathSegment
}

/**
 * The reified T passes its class to the typed API 33 overload; older releases cast instead, giving
 * null on a type mismatch.
 */
inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key) as? T
    }

/**
 * On API 33 and up this uses the typed overload; older releases use the deprecated untyped call.
 */
fun Intent.getSerializableCompat(key: String): Serializable? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, Serializable::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key)
    }

/**
 * One more name for roundCorners; radius is in pixels.
 */
fun View.setCornerRadius(radius: Int) = ViewUtils.roundCorners(this, radius)
