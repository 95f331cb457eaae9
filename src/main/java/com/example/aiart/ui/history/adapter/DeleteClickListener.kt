package com.example.aiart.ui.history.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.response_model.GenerationResult
import com.example.aiart.ui.dialog.DeleteHistoryDialogFragment

/**
 * Asks to confirm, then deletes the holder's artwork on the server and from the local history.
 * The position is read at click time, since holders are reused.
 */
class DeleteClickListener(val adapter: GalleryHistoryAdapter, val holder: HistoryViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        // -1 means the holder is no longer bound to an item, so the tap deletes nothing.
        if (position == -1) return
        // The item is taken now, so the callback deletes this log id even if the list shifts while
        // the dialog is open.
        val item = adapter.peek(position) as? GenerationResult ?: return
        val activity = v.context as? FragmentActivity ?: return
        DeleteHistoryDialogFragment().apply {
            resultCallback = { confirmed ->
                if (confirmed) adapter.viewModel.deleteHistoryGeneration(item.logId)
            }
        }.show(activity.supportFragmentManager, "deleteHistory")
    }
}
