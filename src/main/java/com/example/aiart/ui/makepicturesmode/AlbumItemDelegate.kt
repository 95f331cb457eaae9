/*
 * Draws the album entry cell in a multi-type list. The delegate claims only AlbumEntryBean items.
 * It fills that cell's label with a fixed string and puts a camera icon above the text.
 */
package com.example.aiart.ui.makepicturesmode

import android.widget.TextView
import androidx.core.content.ContextCompat
import baseadapter.ItemViewDelegate
import baseadapter.ViewHolder
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds

class AlbumItemDelegate : ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        // Only the type is checked; convert never reads the item's contents.
        return item is AlbumEntryBean
    }

    override fun getItemViewLayoutId(): Int {
        return Layout.item_make_pictures_album
    }

    override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
        // The null-safe chain skips binding when the holder or the view is missing.
        holder?.getView<TextView>(ViewIds.tv_desc)?.let {
            it.text = it.context.getString(StringResourceIds.pictures)
            it.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(it.context, DrawableIds.icon_camera_light),
                null,
                null
            )
        }
    }
}
