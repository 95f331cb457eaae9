/*
 * Delete-icon listener that hands its item and the holder's row view, not the tapped view, to the
 * holder's onClick callback.
 */
package com.example.aiart.ui.home.adapter

import android.view.View
import com.ai.lib.network.server.response_model.PromptBuilderChooseItem

class ChooseItemClickListener(
    val holder: PromptBuilderChooseAdapter.ChooseItemHolder,
    val item: PromptBuilderChooseItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.onClick.invoke(item, holder.itemView)
    }
}
