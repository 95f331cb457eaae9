/*
 * Asks for confirmation before acting on a saved favourite. A tap builds a ConfirmDialog whose yes
 * handler carries the adapter, the record and the tapped view, and whose no handler is the shared
 * AdapterDismissListener instance. Nothing reaches the adapter's onClick until yes is tapped.
 */
package com.example.aiart.ui.home.adapter

import android.view.View
import com.example.aiart.R
import dialog.ConfirmDialog
import app.history.PromptBuildFavorateRecord

class FavorateDeleteClickListener(
    val holder: PromptBuilderFavourateRecycleViewAdapter.SubjectViewHolder,
    val adapter: PromptBuilderFavourateRecycleViewAdapter,
    val record: PromptBuildFavorateRecord
) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = holder.itemView.context
        ConfirmDialog.Builder(context).apply {
            title = context.getString(R.string.pb_delete_fav)
            positiveText = context.getString(R.string.yes)
            onYesTap = FavorateDeleteConfirmListener(adapter, record, view)
            negativeText = context.getString(R.string.cancel)
            onNoTap = AdapterDismissListener.instance
        }.create().show()
    }
}
