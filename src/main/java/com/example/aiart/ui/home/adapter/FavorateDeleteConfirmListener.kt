/*
 * Yes handler of the favourite-delete dialog: it passes the record and the originally tapped view
 * to the adapter's onClick, then dismisses the dialog.
 */
package com.example.aiart.ui.home.adapter

import android.content.DialogInterface
import android.view.View
import app.history.PromptBuildFavorateRecord

class FavorateDeleteConfirmListener(
    val adapter: PromptBuilderFavourateRecycleViewAdapter,
    val record: PromptBuildFavorateRecord,
    val view: View
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        adapter.onClick.invoke(record, view)
        di.dismiss()
    }
}
