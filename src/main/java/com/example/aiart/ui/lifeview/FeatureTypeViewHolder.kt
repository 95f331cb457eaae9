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
     * adapterPosition may be NO_POSITION (-1) during layout changes; selectPosition would then
     * index dataList with -1.
     */
    override fun onClick(v: View) {
        (bindingAdapter as? FeatureTypeAdapter)?.selectPosition(adapterPosition, true)
    }
}
