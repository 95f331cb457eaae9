/*
 * Row holder that, when its child image is tapped, posts the adapter item at the row's position on
 * the event bus and tracks entering a prompt.
 */
package com.example.aiart.ui.homepage

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.q_2
import gd.EventBus
import m2.EventTracker

class ModelItemHolder(binding: q_2) : RecyclerView.ViewHolder(binding.c as ConstraintLayout), View.OnClickListener {

    /**
     * Clicks are taken from this child view only, not from the whole row.
     */
    init {
        (binding.d as ImageView).setOnClickListener(this)
    }

    override fun onClick(v: View?){
        (bindingAdapter as ModelAdapter).getItem(bindingAdapterPosition)?.apply {
            EventBus.getDefault().post(this)
        }

        EventTracker.track("InspiringPgEnterPrmpt")
    }
}
