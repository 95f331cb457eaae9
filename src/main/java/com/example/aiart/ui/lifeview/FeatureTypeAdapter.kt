/*
 * Lists feature categories, showing each one's name and the number of selected items whose
 * classsifyCode equals its code. The selected row is marked by disabling its views. Row taps call
 * selectPosition, which redraws the old and new rows and informs the listener. updateData swaps
 * the whole list, and selectByFeature refreshes one category's count.
 */
package com.example.aiart.ui.lifeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewPairBinding
import com.ai.lib.network.server.response_model.FeatureClassBean
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.example.aiart.R
import androidx.viewbinding.ViewBindings

/**
 * 特征分类列表。
 *
 * @param mSelectedFeaturesItem 已选特征
 * @param listener 选中回调
 * @param dataList 列表数据
 */
internal class FeatureTypeAdapter(
    var dataList: List<FeatureClassBean>,
    private val mSelectedFeaturesItem: Set<FeatureClassItemBean>,
    var listener: FeatureClassSelectListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is an index into dataList, and it is not range-checked when replaced by updateData.
     */
    private var selectedPosition = 0

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FeatureTypeViewHolder

        viewHolder.binding.root.isEnabled = position != selectedPosition
        //特征名称
        (viewHolder.binding.secondView as TextView).run {
            text = dataList[position].featureName
            isEnabled = position != selectedPosition
        }

        //特征数量
        (viewHolder.binding.firstView as TextView).run {
            // The selected set is read at each bind, so counts change only after a notify. For
            // example, three matching items show "3", and zero hides the badge.
            val count = mSelectedFeaturesItem.count { it.classsifyCode == dataList[position].code }
            visibility = if (count < 1) View.GONE else View.VISIBLE
            text = count.toString()
        }
    }

    /**
     * 更新选中条目
     */
    fun updateData(selectedPosition: Int, list: List<FeatureClassBean>) {
        this.selectedPosition = selectedPosition
        this.dataList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_features_type, parent, false)
        // id tracks the lookup in progress, so the exception names whichever view was missing.
        var id = R.id.tv_count
        val countView = ViewBindings.findChildViewById<TextView>(view, id)
        if (countView != null) {
            id = R.id.tv_name
            val nameView = ViewBindings.findChildViewById<TextView>(view, id)
            if (nameView != null) {
                val binding = ViewPairBinding(view as ConstraintLayout, countView, nameView, 1)
                return FeatureTypeViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun selectPosition(selectPos: Int, isUser: Boolean) {
        // Reselecting the current row does nothing and does not call the listener again.
        if (selectPos != selectedPosition) {
            val oldPosition = selectedPosition
            selectedPosition = selectPos
            notifyItemChanged(oldPosition)
            notifyItemRangeChanged(selectPos, 1, null)

            // isUser is true for taps from FeatureTypeViewHolder.
            listener?.onFeatureClassSelected(selectPos, dataList[selectPos], isUser)
        }
    }

    fun selectByFeature(item: FeatureClassItemBean) {
        dataList.firstOrNull {
            it.code == item.classsifyCode
        }?.let {
            // Redraws the category that owns the item so its count updates; if no category
            // matches, nothing happens.
            notifyItemChanged(dataList.indexOf(it))
        }
    }
}
