/*
 * Handles a dialog button that copies the style adapter's current keyword to the clipboard. It
 * then resets the screen's prompt state and selects the given style. The selection goes into the
 * adapter, so the list redraws, and into viewModel.selectedStyle for observers.
 */
package com.example.aiart.ui.home

import android.content.ClipboardManager
import android.content.DialogInterface
import com.ai.lib.network.server.response_model.StylePrompt
import com.example.aiart.ui.home.adapter.PromptStyleAdapter

class CopyPromptClickListener(
    private val activity: CreateArtworkFromTextActivity,
    private val styleAdapter: PromptStyleAdapter?,
    private val style: StylePrompt?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val host = activity
        val adapter = styleAdapter
        val selected = style
        CreateArtworkFromTextActivity.run {
            //复制提示词
            val keyword: String = adapter?.keyword ?: ""
            val clipboardManager = host.getSystemService("clipboard") as ClipboardManager
            clipboardManager.setText(keyword)

            //重置出图id
            host.viewModel.lastLogId.value = ""
            host.setPromptText("")
            adapter?.apply {
                setKeyword("")
                // A null style selects host.noStyleId, so the list still marks one entry as
                // selected.
                selectedId = selected?.id ?: host.noStyleId
                notifyDataSetChanged()
            }


            host.viewModel.selectedStyle.value = selected
            // The dialog is dismissed only after the view model has been updated, and a null
            // dialog throws here.
            dialog!!.dismiss()
        }
    }
}
