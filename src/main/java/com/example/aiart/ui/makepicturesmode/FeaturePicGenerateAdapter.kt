/*
 * Binds each feature item to a list row: it shows the item's name as the title and makes the title
 * clickable, handing the activity, the item and the value 1 to a click listener.
 */
package com.example.aiart.ui.makepicturesmode

import adapter.BaseItemAdapter
import android.content.Context
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.example.aiart.R
import com.example.aiart.ui.ButtonClickListener
import viewholder.ViewHolder

class FeaturePicGenerateAdapter(
    context: Context,
    private val activity: FeaturePicGenerateActivity,
    layoutId: Int,
    datas: List<FeatureClassItemBean>
) : BaseItemAdapter(context, layoutId, datas) {


    public override fun bindItem(
        holder: ViewHolder,
        data: Any?,
        position: Int
    ) {
        // The cast throws if the list holds a null or any type other than FeatureClassItemBean; a
        // null name shows as empty text.
        val bean = data as FeatureClassItemBean
        holder.setText(R.id.tv_title, bean.name ?: "")
        holder.getView(R.id.tv_title).setOnClickListener(
            ButtonClickListener(activity, bean, 1)
        )
    }
}
