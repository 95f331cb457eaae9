/*
 * Draws a HistoryBean cell in a multi-type list. It hides the description label and loads the
 * bean's imagePath into the image view with Glide. The image is center-cropped and then passed
 * through the shared itemImageTransformation.
 */
package com.example.aiart.ui.makepicturesmode

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import baseadapter.ItemViewDelegate
import baseadapter.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.ui.homepage.itemImageTransformation

class HistoryItemDelegate : ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        // Claims only HistoryBean items, so the cast in convert holds for every item this delegate
        // gets.
        return item is HistoryBean
    }

    override fun getItemViewLayoutId(): Int {
        return Layout.item_make_pictures_history
    }

    override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
        // The label is hidden on every bind; history cells show only the image.
        holder?.getView<TextView>(ViewIds.tv_desc)?.visibility = View.GONE
        holder?.getView<ImageView>(ViewIds.iv_image)?.let { imageView ->
            val historyBean = item as HistoryBean
            // A null imagePath is checked as empty; both branches currently load the path the same way.
            if (TextUtils.isDigitsOnly(historyBean.imagePath.orEmpty())) {
                // Glide.with(imageView) ties the request to the view's lifecycle. Loading into the
                // same view cancels that view's earlier request.
                Glide.with(imageView).load(historyBean.imagePath)
                    .transform(CenterCrop(), itemImageTransformation)
                    .into(imageView)
            } else {
                Glide.with(imageView).load(historyBean.imagePath)
                    .transform(CenterCrop(), itemImageTransformation)
                    .into(imageView)
            }
        }
    }
}
