/*
 * Binds a list of photo categories (SystemPhotoData) into selectable text chips and reports taps
 * through the onClick passed to the constructor. The caller supplies types and selectedId. Each
 * bind shows the category name, using a fixed string resource for APP_LOCAL entries, and
 * highlights the chip when its id equals selectedId. Clicks read the holder's boundType, so a tap
 * reports whichever item was last bound to that recycled view.
 */
package com.example.aiart.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.model.PhotoType
import com.ai.lib.model.SystemPhotoData
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds

class PhotosTypeAdapter constructor(private val onClick: (SystemPhotoData) -> Unit) :
    RecyclerView.Adapter<PhotosTypeAdapter.PhotosTypeViewHolder>() {

    /**
     * Null means no data: getItemCount then returns 0, so nothing is bound.
     */
    var types: ArrayList<SystemPhotoData>? = null
    /**
     * Compared with each item's id on bind, so a new value restyles the chips only after the
     * adapter is notified and the rows rebind.
     */
    var selectedId = 0

    // Provide a reference to the views for each data item
    class PhotosTypeViewHolder(
        view: View,
        val onClick: (SystemPhotoData) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        var boundType: SystemPhotoData? = null

        //查找视图
        val nameView: TextView = view.findViewById(ViewIds.tv_photos_type_name)

        //        2.注册点击事件
        init {
            view.setOnClickListener {
                // boundType is null until the first bind, so a tap before then does nothing.
                boundType?.let(onClick)
            }
        }

        companion object {
            private const val DEFAULT_INDEX = 0
        }
    }

    //    2.创建新的视图集,
    //将布局文件映射成一个类
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosTypeViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(parent.context).inflate(
            Layout.photos_type_item, parent, false
        )
        return PhotosTypeViewHolder(view, onClick)
    }

    //        4.处理显示内容
    //Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: PhotosTypeViewHolder, position: Int) {
        val data = types?.get(position)
        val selectedTypeId = selectedId

        if (data != null) {
            //将数据放入视图中
            holder.boundType = data
            // Items of the APP_LOCAL type get a fixed resource string as their label instead of
            // their lastName.
            if (data.type == PhotoType.APP_LOCAL.type) {
                holder.nameView.text =
                    holder.itemView.resources.getText(StringResourceIds.my_createions)
            } else {
                holder.nameView.text = data.lastName
            }
            // Both branches set the background and the text color, so a recycled chip never keeps
            // the style of a row it showed before.
            if (holder.boundType!!.id == selectedTypeId) {
                holder.nameView.setBackgroundResource(DrawableIds.bg_button_16radius_e8e5ff)
                holder.nameView.setTextColor(
                    holder.itemView.resources.getColor(
                        ColorResources.app_color
                    )
                )
            } else {
                holder.nameView.setBackgroundResource(DrawableIds.bg_16radius_f7f7fa_stroke)
                holder.nameView.setTextColor(
                    holder.itemView.resources.getColor(
                        ColorResources.color_565965
                    )
                )
            }
        }
    }

    //        3.返回集合的大小
    //        Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return types?.size ?: 0
    }
}
