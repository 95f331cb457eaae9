/*
 * Handles two buttons on the text-to-art screen, chosen by typePaint. With 0 it asks for
 * confirmation before the input image is removed. Any other value opens StyleAllActivity so a
 * style can be picked. Both actions are skipped when okio.s_2.g.g() returns true.
 */
package com.example.aiart.ui.home

import android.content.Intent
import android.view.View
import dialog.AppDialog

class ImageActionClickListener(
    private val activity: CreateArtworkFromTextActivity,
    private val typePaint : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(typePaint) {
            0 ->{
                val host = activity
                CreateArtworkFromTextActivity.run {
                    if (!okio.s_2.g.g()) {
                        val delTip = AppDialog.Builder(host)
                        delTip.message = host.resources.getString(com.example.aiart.R.string.delete_image)
                        delTip.positiveText = host.resources.getString(com.example.aiart.R.string.yes)
                        // Confirming goes to ImageRemoveClickListener in mode 0, which treats its
                        // target as CreateArtworkFromTextActivity and clears the album photo.
                        delTip.positiveListener = ImageRemoveClickListener(host, 0)
                        delTip.negativeText = host.resources.getString(com.example.aiart.R.string.cancel)
                        delTip.negativeListener = AdDialog.INSTANCE
                        delTip.create().show()
                    }
                }
            }
            else -> {
                val host = activity
                CreateArtworkFromTextActivity.run {
                    if (!okio.s_2.g.g()) {
                        val selectRequest = host.requestSelectStyle
                        val adapter = host.styleAdapter
                        val id: Long =
                            if (adapter == null) host.noStyleId else adapter.selectedId
                        val intent = Intent(host, StyleAllActivity::class.java)
                        intent.putExtra("currentId", id)
                        // The chosen style comes back under the "selectStyle" extra, with the
                        // request code taken from requestSelectStyle.
                        host.startActivityForResult(intent, selectRequest)
                    }
                }
            }
        }
    }
}
