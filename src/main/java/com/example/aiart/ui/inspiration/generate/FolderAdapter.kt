/*
 * Shows photo folders as a grid of square cards, each with the folder's first photo as a rounded
 * cover, its name and its photo count. The caller fills folders, and onBindViewHolder reads them
 * by position. A click on a card goes to a FolderItemClickListener built from this adapter and the
 * bound position. listener holds the OnFolderClickListener that the caller sets.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.comm.view.dpToPx

class FolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var folders = ArrayList<PhotoFolderModel>()
    var listener: OnFolderClickListener? = null
    // 圆角弧度
    val roundCornersTransform = com.bumptech.glide.load.resource.bitmap.v_2(
        (com.ai.lib.utils.AppGlobal.application.resources.displayMetrics.density * 8f + 0.5f).toInt()
    )
    // 每个子项的宽度
    val itemWidth: Int by lazy {
        // Computed once, on first access: screen width minus 28dp, halved, so two cards fit per
        // row; e.g. 1080px wide, if dpToPx(28) gives 84, yields 498.
        val wm = com.ai.lib.utils.AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay?.getMetrics(dm)
        ((dm.widthPixels - dpToPx(28)) / 2f).toInt()
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as FolderViewHolder
        // The cover is the folder's first photo; an empty folder skips the image load and leaves
        // the view as it is.
        if (folders[position].photoList.isNotEmpty()) {
            val path = folders[position].photoList[0].path
            Glide.with(holder.itemView).load(path)
                .transform(com.bumptech.glide.load.resource.bitmap.h_2(), roundCornersTransform)
                .into(holder.imageView)
        }
        // 设置item的宽高
        val layoutParams = holder.imageView.layoutParams
        // The existing layout params are changed in place to make the cover a square of itemWidth.
        layoutParams.height = itemWidth
        layoutParams.width = itemWidth
        val folderName = folders[position].folderName
        val size = folders[position].photoList.size

        holder.nameView.text = folderName
        holder.countView.text = "" + size
        // A new listener is created on each bind, holding the position it had at bind time.
        holder.itemView.setOnClickListener(FolderItemClickListener(this@FolderAdapter, position))
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_custom_folder_photo_item, parent, false)
        return FolderViewHolder(v)
    }

    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.ivImage)
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val countView: TextView = itemView.findViewById(R.id.tvCount)
    }

    interface OnFolderClickListener {
        fun onFolderClick(folderModel: PhotoFolderModel)
    }

}
