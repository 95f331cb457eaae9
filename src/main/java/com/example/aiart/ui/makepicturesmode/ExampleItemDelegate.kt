/*
 * List delegate that renders ExampleBean items in the history item layout. It claims only
 * ExampleBean instances, fills the description with a fixed example-picture string, and loads the
 * bean's localPath into the image view through Glide, with two transformations applied in order.
 */
package com.example.aiart.ui.makepicturesmode

import adapter.ItemViewDelegate
import adapter.ViewHolder
import android.widget.ImageView
import android.widget.TextView
import com.ai.lib.network.server.response_model.ExampleBean
import com.bumptech.glide.Glide
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.ui.homepage.defaultPlaceHolder

// 示例项 Delegate
class ExampleItemDelegate : ItemViewDelegate<Any> {

    override fun getLayoutId() = Layout.item_make_pictures_history

    override fun isForViewType(item: Any?, position: Int): Boolean {
        // Anything else, including null, is left to other delegates.
        return item is ExampleBean
    }

    /**
     * A missing holder or view is skipped silently; t is cast without a check, relying on
     * isForViewType having matched it.
     */
    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
        // 设置描述文字
        val tvDesc = holder?.getView(ViewIds.tv_desc) as TextView?
        tvDesc?.let {
            it.text = it.context.getString(StringResourceIds.example_picture)
        }
        // 获取图片
        val ivImage = holder?.getView(ViewIds.iv_image) as ImageView?
        ivImage?.let { imageView ->
            (t as ExampleBean).let {
                // 加载示例图片
                Glide.with(imageView).load(it.localPath)
                    .transform(com.bumptech.glide.load.resource.bitmap.h_2(), defaultPlaceHolder)
                    .into(imageView);
            }
        }
    }
}
