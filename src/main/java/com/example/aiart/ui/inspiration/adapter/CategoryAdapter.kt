/*
 * Shows a vertical list of categories, each row holding a title and a nested two-column staggered
 * grid of that category's images. onBindViewHolder builds a fresh InspiredV2Adapter for every
 * bound row and routes its taps to the single outer listener. The host therefore only receives
 * onItemClick, with the tapped index and that category's list. One SpacingDecoration instance is
 * shared by all inner grids.
 */
package com.example.aiart.ui.inspiration.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ai.lib.network.server.response_model.CreationRecmdBean
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R

/**
 * 作用：
 * 1. 按分类展示标题
 * 2. 每个分类下面内嵌一个 RecyclerView
 * 3. 内层 RecyclerView 使用 InspiredV2Adapter 展示图片
 */
class CategoryAdapter(
    private var context: Context,
    var categories: MutableList<CreationRecmdBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The position is the index inside the tapped category's list, not the category's position in
     * this adapter.
     */
    interface OnCategoryItemListener {
        fun onItemClick(position: Int, list: List<InspireV2Bean>)
    }

    var listener: OnCategoryItemListener? = null

    private val itemDecoration: RecyclerView.ItemDecoration = SpacingDecoration()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_generate_page_wanfa_v2, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryViewHolder
        val categoryBean = categories[position]

        vh.titleText.text = categoryBean.name ?: ""

        val dataList = categoryBean.list
        // A new layout manager and adapter are set on every bind, so a recycled row drops the
        // previous category's grid state.
        vh.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // size 传 -1，使用默认宽度
        val nestedAdapter = InspiredV2Adapter(context, dataList, -1)
        nestedAdapter.listener = object : InspiredV2Adapter.OnItemActionListener {
            override fun onItemClick(pos: Int, dataList: List<InspireV2Bean>) {
                listener?.onItemClick(pos, dataList)
            }

            // Try taps are reported as onItemClick as well, so the outer listener receives the
            // same call for both kinds of tap.
            override fun onTryClick(pos: Int, dataList: List<InspireV2Bean>) {
                listener?.onItemClick(pos, dataList)
            }
        }

        vh.recyclerView.adapter = nestedAdapter
        // 复用的 ViewHolder 重新绑定时避免重复叠加间距
        vh.recyclerView.removeItemDecoration(itemDecoration)
        vh.recyclerView.addItemDecoration(itemDecoration)
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleText: TextView = itemView.findViewById(R.id.classTitleTv)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.rv)
    }

    /**
     * 给内部 RecyclerView 加间距
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each offset is dp times density, rounded by adding 0.5 and truncating. At density 3
            // this gives left 15 px, right 0 px and bottom 33 px, and no top offset is set.
            outRect.left = (5f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            outRect.right = (0f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            outRect.bottom = (11f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}
