/*
 * Item click handler for ChooseStyleActivity's list: a click on a style opens
 * InspirationGalleryActivity with the current prompt text and that style, while any other entry is
 * ignored and long clicks only return true.
 */
package com.example.aiart.ui.inspiration

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.InspirationStyleBean
import multiadapter.ItemAdapter

class PromptClickListener(private val activity: ChooseStyleActivity) : ItemAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {

        if(activity.mDataList[position] is InspirationStyleBean){
            // The prompt is read at click time, so the gallery gets whatever has been typed by
            // then, possibly an empty string.
            val prompt = activity.binding.settingsProvider.text.toString()
            val styleBean = activity.mDataList[position]
                    as InspirationStyleBean
            val intent = Intent(activity, InspirationGalleryActivity::class.java)
            intent.putExtra("promptText", prompt)
            intent.putExtra("styleBean", styleBean)
            activity.startActivity(intent)
        }
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return true
    }
}
