package com.example.aiart.ui.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.example.aiart.comm.view.ViewUtils
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * Trim range bar over the frame strip: two handles select a window, in milliseconds, inside
 * [absoluteMin, absoluteMax]; the window is never narrower than minShootTime. Each change posts a
 * TrimProgressEvent with the selected length in seconds and tells the listeners.
 */
class RangeSeekBarView(context: Context, private var absoluteMin: Long, private var absoluteMax: Long) : View(context) {

    enum class Thumb { MIN, MAX }

    /** Told of the selected window, relative to the bar's range. */
    interface OnRangeChangeListener {
        fun onRangeChange(progressLeft: Long, progressRight: Long)
    }

    /** Told of each touch step: action is the MotionEvent action (0 down, 1 up, 2 move). */
    interface OnRangeSeekBarChangeListener {
        fun onRangeSeekBarChanged(
            seekBar: RangeSeekBarView?, minValue: Long, maxValue: Long, pos: Int, isTouching: Boolean, thumb: Thumb?
        )
    }

    var minShootTime = 0L
    /**
     * When false, drags only redraw, and the listeners hear only the press and the release.
     */
    var notifyWhileDragging = false

    private var normalizedMin = 0.0
    private var normalizedMax = 1.0
    // The selection in whole-video milliseconds (the bar's values plus the strip's scroll), shown
    // as time labels over the handles.
    private var startTime = absoluteMin
    private var endTime = absoluteMax
    private var pressedThumb: Thumb? = null
    private var rangeListener: OnRangeChangeListener? = null
    private var seekBarListener: OnRangeSeekBarChangeListener? = null

    private val padding = ViewUtils.dpToPx(35).toFloat()
    private val thumbWidth = ViewUtils.dpToPx(10).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val selectedMinValue: Long
        get() = toValue(normalizedMin)

    val selectedMaxValue: Long
        get() = toValue(normalizedMax)

    /** Sets the bar's range; the selected length is told at once. */
    fun setRangeValues(min: Long, max: Long) {
        absoluteMin = min
        absoluteMax = max
        startTime = min
        endTime = max
        // For example, 0 to 15000 ms posts 15.0 seconds.
        EventBus.getDefault().post(TrimProgressEvent((max - min) / 1000f))
    }

    fun setSelectedMinValue(value: Long) {
        // Equal bounds would divide by zero, so the handle is pinned to the start.
        normalizedMin = if (absoluteMax == absoluteMin) 0.0 else toNormalized(value)
        invalidate()
    }

    fun setSelectedMaxValue(value: Long) {
        // Equal bounds would divide by zero, so the handle is pinned to the end.
        normalizedMax = if (absoluteMax == absoluteMin) 1.0 else toNormalized(value)
        invalidate()
    }

    /**
     * The selection's start and end in the whole video, for the time labels; the handles keep
     * their place, as the strip under them scrolls.
     */
    fun setSelectedRange(start: Long, end: Long) {
        startTime = start
        endTime = end
        invalidate()
    }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeChangeListener) {
        rangeListener = listener
    }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener) {
        seekBarListener = listener
    }

    /**
     * For example, min 0, max 60000 and 0.25 give 15000 ms.
     */
    private fun toValue(normalized: Double): Long = (absoluteMin + normalized * (absoluteMax - absoluteMin)).toLong()

    private fun toNormalized(value: Long): Double =
        ((value - absoluteMin).toDouble() / (absoluteMax - absoluteMin)).coerceIn(0.0, 1.0)

    private fun toScreen(normalized: Double): Float = (padding + normalized * (width - 2 * padding)).toFloat()

    private fun screenToNormalized(x: Float): Double =
        if (width <= 2 * padding) 0.0 else ((x - padding) / (width - 2 * padding)).toDouble().coerceIn(0.0, 1.0)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = toScreen(normalizedMin)
        val right = toScreen(normalizedMax)
        paint.color = Color.parseColor("#99000000")
        canvas.drawRect(padding, 0f, left, height.toFloat(), paint)
        canvas.drawRect(right, 0f, width - padding, height.toFloat(), paint)
        paint.color = Color.WHITE
        // The handles sit outside the window, left of the start and right of the end, so they
        // never cover the selection.
        canvas.drawRect(left - thumbWidth, 0f, left, height.toFloat(), paint)
        canvas.drawRect(right, 0f, right + thumbWidth, height.toFloat(), paint)
        paint.textSize = ViewUtils.dpToPx(10).toFloat()
        canvas.drawText(formatTime(startTime), left, paint.textSize, paint)
        canvas.drawText(formatTime(endTime), right - paint.measureText(formatTime(endTime)), paint.textSize, paint)
    }

    private fun formatTime(ms: Long): String = String.format("%.1fs", ms / 1000f)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                pressedThumb = when {
                    // Each handle's hit zone is 2 * thumbWidth to either side. MIN is checked
                    // first, so MIN wins where the zones overlap.
                    abs(x - toScreen(normalizedMin)) <= 2 * thumbWidth -> Thumb.MIN
                    abs(x - toScreen(normalizedMax)) <= 2 * thumbWidth -> Thumb.MAX
                    else -> null
                }
                // A press that misses both handles gets View's default result, and the later
                // events of that gesture are ignored below.
                if (pressedThumb == null) return super.onTouchEvent(event)
                // This keeps the parent from taking over the drag as a scroll.
                parent?.requestDisallowInterceptTouchEvent(true)
                notifyChange(MotionEvent.ACTION_DOWN, true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (pressedThumb == null) return false
                trackTouch(event.x)
                if (notifyWhileDragging) notifyChange(MotionEvent.ACTION_MOVE, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pressedThumb == null) return false
                trackTouch(event.x)
                // A cancel is reported as ACTION_UP, with isTouching false.
                notifyChange(MotionEvent.ACTION_UP, false)
                // This is cleared only after notifying, so the listeners still get the handle that
                // moved.
                pressedThumb = null
            }
        }
        return true
    }

    /** Moves the pressed handle, keeping at least minShootTime between the two. */
    private fun trackTouch(x: Float) {
        val range = (absoluteMax - absoluteMin).toDouble()
        // For example, a range of 60000 ms and minShootTime 3000 give a gap of 0.05. The gap is
        // capped at 1.0 when minShootTime exceeds the range.
        val minGap = if (range > 0) (minShootTime / range).coerceAtMost(1.0) else 0.0
        val normalized = screenToNormalized(x)
        if (pressedThumb == Thumb.MIN) {
            // The clamp to 0 comes last, so it wins over the gap when normalizedMax sits within
            // minGap of the start.
            normalizedMin = normalized.coerceAtMost(normalizedMax - minGap).coerceAtLeast(0.0)
        } else {
            normalizedMax = normalized.coerceAtLeast(normalizedMin + minGap).coerceAtMost(1.0)
        }
        invalidate()
    }

    private fun notifyChange(action: Int, isTouching: Boolean) {
        EventBus.getDefault().post(TrimProgressEvent((selectedMaxValue - selectedMinValue) / 1000f))
        rangeListener?.onRangeChange(selectedMinValue, selectedMaxValue)
        seekBarListener?.onRangeSeekBarChanged(this, selectedMinValue, selectedMaxValue, action, isTouching, pressedThumb)
    }
}
