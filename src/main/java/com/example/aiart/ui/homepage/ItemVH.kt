/*
 * A view holder for an animation card that sizes its blackboard and animation images to half the
 * screen width minus 48dp at a 3:4 shape. On a click it posts a Pair of 1 and the clicked item to
 * the default EventBus.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.ViewUtils
import app.ui.binding.AnimationBinding
import eventbus.EventBus

class ItemVH(var binding: AnimationBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    /**
     * Computed once per holder, on first use in init; with 1080 and 144 pixels it gives 468.
     */
    val itemWidth: Int by lazy {
        val dm = DisplayMetrics()
        (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay?.getMetrics(dm)
        (dm.widthPixels - ViewUtils.dpToPx(48)) / 2
    }

    /**
     * 468/144*192 gives 624.
     */
    val itemHeight: Int by lazy { (itemWidth / 144f * 192f).toInt() }

    init {
        binding.animationLayout.root.setOnClickListener(this)
        binding.animationLayout.blackBoardImage.layoutParams.also {
            it.width = itemWidth
            it.height = itemHeight
        }
        binding.animationLayout.animationImage.layoutParams.also {
            it.width = itemWidth
            it.height = itemHeight
        }
        binding.animationLayout.animationImage.width = itemWidth.toFloat()
    }

    override fun onClick(v: View?) {
        // Throws unless the bound adapter is a RecyclerAdapter; the item is read by the holder's
        // current position at click time.
        val pair = Pair(1, (bindingAdapter as RecyclerAdapter).items[bindingAdapterPosition])
        EventBus.getDefault().post(pair)
    }
}
