/*
 * Handles taps on a row of AspectRatioVerticalAdapter, where the item at index 0 is the current
 * choice and also works as the expand/collapse toggle. Tapping the first row flips the adapter's
 * expanded flag. Tapping any other row moves that item to the front and sets expanded to true. The
 * whole list is then redrawn, the new first item is tracked and passed to the adapter's listener,
 * and a short vibration plays if the list was collapsed before the tap.
 */
package com.example.aiart.ui.makepicturesmode

import analytics.EventTracker
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAspectRatioBinding
import com.ai.lib.utils.AppGlobal

class AspectRatioViewHolder2(val binding: ItemAspectRatioBinding) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Skips taps that arrive while the holder has no adapter position, because that index is
        // used to move items below.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // 获取原始 expanded 值
        val adapter = bindingAdapter as? AspectRatioVerticalAdapter
        // Read before any change so the vibration check sees the state the user tapped, not the
        // toggled one; null when the adapter is not an AspectRatioVerticalAdapter, which also
        // skips vibration.
        val originalExpanded = adapter?.expanded

        (bindingAdapter as? AspectRatioVerticalAdapter)?.let { adapter ->
            adapter.expanded = if (bindingAdapterPosition == 0) {
                !adapter.expanded
            } else {
                // Example: with items [A,B,C], a tap at position 2 removes C and reinserts it at
                // 0, giving [C,A,B]; the block yields true, so the list ends up expanded.
                adapter.items.removeAt(bindingAdapterPosition).let { item ->
                    adapter.items.add(0, item)
                    true
                }
            }
            // A full refresh is used because both the item order and the expanded flag can change.
            adapter.notifyDataSetChanged()
            // Uses a fixed event name when the adapter's tag is null or empty.
            val buryTag = if(TextUtils.isEmpty(adapter.buryTag)) "ImgToImgGenPgSelAspectRatio" else adapter.buryTag
            EventTracker.track(buryTag, "AspectRaio" to adapter.items[0].name)

        }
        (bindingAdapter as? AspectRatioVerticalAdapter)?.let { adapter ->
            adapter.items?.get(0)?.let {
                (bindingAdapter as? AspectRatioVerticalAdapter)?.listener?.onRatioSelected(it.name)
            }
        }
        // Check if it used to be not expanded
        if (originalExpanded == false) {
            // Get the Vibrator service
            val vibrator = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // Use VibratorManager for API 31 and above
                val vibratorManager = AppGlobal.application.getSystemService(android.content.Context.VIBRATOR_MANAGER_SERVICE) as? android.os.VibratorManager
                vibratorManager?.getDefaultVibrator()
            } else {
                // Use deprecated Vibrator service for older versions
                @Suppress("DEPRECATION") val service = AppGlobal.application.getSystemService(android.content.Context.VIBRATOR_SERVICE)
                service as? Vibrator
            }

            // The buzz lasts 200 ms; on API 26 and above the amplitude is 20 on the 1–255 scale.
            if (vibrator != null && vibrator.hasVibrator()){
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Use the modern API for newer versions
                    vibrator.vibrate(VibrationEffect.createOneShot(200, 20))
                } else{
                    // Use the deprecated API for older versions
                    vibrator.vibrate(200)
                }
            }

        }
    }
}
