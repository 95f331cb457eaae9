/*
 * Binds album beans to list rows. Each row shows a name, either a creation date or an in-progress
 * text, a photo count, a progress bar and a cover image read from a local file. Rows with state 2
 * are shown as finished, and every other state shows the progress bar and hides the count. Callers
 * fill albums directly and send their own notify calls. removeByLogId and markPaid find a row by
 * logId and request a rebind, which reads the bean and the local cover file again.
 */
package com.example.aiart.ui.christmas

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.MyAlbumItemBinding
import com.ai.lib.network.server.response_model.AlBumBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.h_2
import com.bumptech.glide.load.resource.bitmap.v_2
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.hide
import com.example.aiart.comm.view.show
import androidx.viewbinding.ViewBindings
import res.DimenIds
import app.s3download.StorageUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class MyAlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly, so each change must be followed by a notify call, as
     * MyAlbumActivity does after addAll.
     */
    val albums: MutableList<AlBumBean> = ArrayList()

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AlbumViewHolder).apply {
            val album = albums[position]
            vb.tvName.text = album.name
            vb.tvDesc.text = if (album.state == 2) {
                // createTime is read as epoch milliseconds. A null, blank or non-numeric value
                // yields an empty date, because the NumberFormatException from toLong is caught.
                val date = album.createTime?.let {
                    if (it.isNotBlank()) {
                        try {
                            // A new SimpleDateFormat is built on each bind and uses the default
                            // locale and time zone.
                            SimpleDateFormat("yyyy/MM/dd").format(Date(it.toLong()))
                        } catch (e: Exception) {
                            e.toString()
                            ""
                        }
                    } else ""
                } ?: ""
                String.format(createTimeFormat, date)
            } else {
                generatingText
            }
            // If no local cover file is found further down, this background is replaced by the
            // placeholder.
            if (album.state == 2) {
                vb.progressbar.hide()
                vb.ivImage.setBackgroundResource(DrawableIds.frame_image_done)
            } else {
                vb.progressbar.show()
                vb.ivImage.setBackgroundResource(DrawableIds.frame_image_generating)
            }
            // The count is set on every row but is INVISIBLE rather than GONE outside state 2, so
            // it still takes its space in the layout.
            vb.tvPhotoCount.text = String.format(photosSizeFormat, album.imgNum)
            vb.tvPhotoCount.visibility =
                if (album.state == 2) View.VISIBLE else View.INVISIBLE
            val bgRes = if (album.state == 2) {
                DrawableIds.frame_image_done
            } else {
                DrawableIds.frame_image_generating
            }
            vb.ivBg.setBackgroundResource(bgRes)
            // The cover is loaded only from this local path; if the file is not there, the row
            // keeps the placeholder until a later rebind finds it.
            val path =
                StorageUtils.getLocalFilePath(AppGlobal.application, album.coverImgUrl)
            // An empty path gives a null file, so the exists check below is false without touching
            // the disk.
            val file = if (TextUtils.isEmpty(path)) null else File(path)
            if (file?.exists() == true && file.isFile) {
                // Glide ties the request to the view, and a new load into a recycled ImageView
                // replaces that view's earlier request. h_2 is applied first, then the shared
                // transform.
                Glide.with(vb.ivImage)
                    .load(path)
                    .transform(h_2(), transform)
                    .placeholder(ColorResources.color_202020)
                    .into(vb.ivImage)
            } else {
                // Clearing the drawable keeps a recycled row from showing another album's cover.
                vb.ivImage.setImageDrawable(null)
                vb.ivImage.setBackgroundResource(
                    DrawableIds.glide_placeholder_corner_dynamic_40dp
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layout.item_chri_my_album, parent, false)
        // id follows each lookup, so the exception names the first missing child in this order.
        var id = ViewIds.iv_bg
        val ivBg: ImageView? = ViewBindings.findChildViewById(view, id)
        if (ivBg != null) {
            id = ViewIds.iv_image
            val ivImage: ImageView? = ViewBindings.findChildViewById(view, id)
            if (ivImage != null) {
                id = ViewIds.iv_mask
                val ivMask: ImageView? = ViewBindings.findChildViewById(view, id)
                if (ivMask != null) {
                    id = ViewIds.progressbar
                    val progressbar: ProgressBar? = ViewBindings.findChildViewById(view, id)
                    if (progressbar != null) {
                        id = ViewIds.tv_desc
                        val tvDesc: TextView? = ViewBindings.findChildViewById(view, id)
                        if (tvDesc != null) {
                            id = ViewIds.tv_name
                            val tvName: TextView? = ViewBindings.findChildViewById(view, id)
                            if (tvName != null) {
                                id = ViewIds.tv_photoCount
                                val tvPhotoCount: TextView? = ViewBindings.findChildViewById(view, id)
                                if (tvPhotoCount != null) {
                                    val itemBinding = MyAlbumItemBinding(
                                        view as ConstraintLayout, ivBg, ivImage, ivMask,
                                        progressbar, tvDesc, tvName, tvPhotoCount
                                    )
                                    return AlbumViewHolder(itemBinding)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Built on first use and shared by every row; the corner size is card_corner_radius converted
     * to pixels.
     */
    val transform: v_2 by lazy {
        val corners =
            AppGlobal.application.resources.getDimensionPixelSize(DimenIds.card_corner_radius)
        v_2(corners)
    }

    /**
     * Rebinds only the first row whose logId matches and leaves albums unchanged. A logId with no
     * match does nothing.
     */
    fun removeByLogId(logId: String) {
        val index = albums.indexOfFirst { it.logId == logId }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * Changes the first matching bean in place, then rebinds its row through removeByLogId. An
     * unknown logId does nothing.
     */
    fun markPaid(logId: String) {
        val item = albums.find { it.logId == logId }
        item?.apply {
            payState = 1
            previewMask = 0
            removeByLogId(logId)
        }
    }
}
