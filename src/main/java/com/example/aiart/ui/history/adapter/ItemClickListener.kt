package com.example.aiart.ui.history.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.ai.lib.model.Constants
import com.ai.lib.model.GenerateState
import com.ai.lib.network.server.response_model.GenerationResult
import com.example.aiart.ui.result.GenerationResultActivity
import com.example.aiart.ui.result.ImageGenerationResultActivity
import okio.ClickGuard

/**
 * Opens the result screen of a finished artwork: video results in GenerationResultActivity, images
 * in ImageGenerationResultActivity. Unfinished artworks open nothing. The position is read at
 * click time, since holders are reused.
 */
class ItemClickListener(val adapter: GalleryHistoryAdapter, val holder: HistoryViewHolder, val parent: ViewGroup) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // A tap the guard reports as too fast opens nothing.
        if (ClickGuard.isFastClick()) return
        val position = holder.bindingAdapterPosition
        // -1 means the holder is no longer bound to an item, so the tap is dropped.
        if (position == -1) return
        val result = adapter.peek(position) as? GenerationResult ?: return
        // Only finished artworks have a result to show; any other state opens nothing.
        if (result.state != GenerateState.SUCCESS.value) return
        val context = parent.context
        // Video results open through their screen's launcher; image results carry the item under
        // "INTENT_RESULT" for their screen to read.
        if (result.busType == Constants.BUS_TYPE_GENERATING_TO_VIDEO) {
            GenerationResultActivity.launch(context, Constants.RESULT_FROM_HISTORY, result, result.busType)
        } else {
            val intent = Intent(context, ImageGenerationResultActivity::class.java)
            intent.putExtra(Constants.INTENT_KEY_FROM, Constants.RESULT_FROM_HISTORY)
            intent.putExtra("INTENT_RESULT", result)
            context.startActivity(intent)
        }
    }
}
