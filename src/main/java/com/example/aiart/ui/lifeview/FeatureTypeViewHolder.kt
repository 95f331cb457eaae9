package com.example.aiart.ui.lifeview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewPairBinding

internal class FeatureTypeViewHolder(var binding: ViewPairBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {
    init {
        binding.root.setOnClickListener(this)
    }

    /**
     * adapterPosition may be NO_POSITION (-1) during layout changes; such taps are not passed
     * to selectPosition.
     */
    override fun onClick(v: View) {
        val position = adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        (bindingAdapter as? FeatureTypeAdapter)?.selectPosition(position, true)
    }
}
