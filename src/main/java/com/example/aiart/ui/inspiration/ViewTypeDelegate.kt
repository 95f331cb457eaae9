/*
 * An item delegate whose viewType picks one of two row kinds: 0 matches String entries with the
 * style title layout and binds nothing, while any other value matches MakePicturesMarker entries
 * with the album layout and fills in its label.
 */
package com.example.aiart.ui.inspiration

import android.widget.TextView
import com.example.aiart.R
import com.example.aiart.ui.makepicturesmode.MakePicturesMarker
import itemdelegate.ItemViewDelegate
import itemdelegate.ViewHolder
import resources.DrawableLoader

class ViewTypeDelegate(private val viewType: Int) : ItemViewDelegate<Any> {
    /**
     * isForViewType, convert and getLayoutId must branch on viewType the same way so each matched
     * item gets its matching layout and binding.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        return when (viewType) {
            0 -> {
                item is String
            }
            else -> {
                item is MakePicturesMarker
            }
        }
    }

    override fun convert(holder: ViewHolder?, t: Any, position: Int) {
        when (viewType) {
            0 -> {
            }
            else -> {
                // A null holder skips the binding.
                val camera = holder?.getView<TextView>(R.id.tv_desc)
                camera?.let {
                    camera.text = camera.context.getString(R.string.camera)
                    val drawable = DrawableLoader.getDrawable(
                        camera.context,
                        R.drawable.icon_album_light
                    )
                    // The album icon goes in the top slot, above the camera label.
                    camera.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
                }
            }
        }
        return
    }

    override fun getLayoutId(): Int {
        return when (viewType) {
            0 -> {
                R.layout.item_inspiration_style_title
            }
            else -> {
                R.layout.item_make_pictures_album
            }
        } }
}
