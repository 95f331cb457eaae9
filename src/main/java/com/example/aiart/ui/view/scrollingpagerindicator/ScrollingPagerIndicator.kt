/*
 * Draws dotCount circles in a row, each dotSize across with a gap of one dotSize between them. The
 * current dot is opaque white and the rest are 40% white (alpha 102 of 255). Setting the count or
 * the position redraws. Only the latest ViewPagerAttacher stays attached.
 */
package com.example.aiart.ui.view.scrollingpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import attacher.ViewPagerAttacher

/**
 * A row of dots for a pager: one dot per page, the current one highlighted. Looped pagers wrap the
 * current position into the dot range.
 */
class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This is 6 dp in pixels. With density 2, dots are 12 px wide and their centres sit at 12, 36
     * and 60 px.
     */
    private val dotSize = 6 * resources.displayMetrics.density
    private var attacher: ViewPagerAttacher? = null
    private var current = 0

    private var looped = false

    var dotCount = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setLooped(looped: Boolean) {
        this.looped = looped
    }

    fun setCurrentPosition(position: Int) {
        // floorMod keeps the index in 0..dotCount-1, even for negatives: with 5 dots, -1 gives 4
        // and 7 gives 2. Unlooped positions are stored as given, so an out-of-range one highlights
        // no dot.
        current = if (looped && dotCount > 0) Math.floorMod(position, dotCount) else position
        invalidate()
    }

    fun attachToViewPager(pager: ViewPager, attacher: ViewPagerAttacher) {
        // The previous attacher is detached first, so two pagers never drive this view at once.
        this.attacher?.detachFromPager()
        this.attacher = attacher
        attacher.attachToPager(this, pager)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        for (i in 0 until dotCount) {
            paint.color = if (i == current) Color.WHITE else Color.argb(102, 255, 255, 255)
            canvas.drawCircle(dotSize * (2 * i + 1), y, dotSize / 2, paint)
        }
    }
}
