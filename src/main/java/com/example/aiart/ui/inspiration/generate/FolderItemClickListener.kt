package com.example.aiart.ui.inspiration.generate

import android.view.View

/**
 * Folder item click listener: passes the clicked folder to the adapter's listener
 */
class FolderItemClickListener(val adapter: FolderAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Does nothing when no listener is set; the position is captured when this listener is
        // created.
        adapter.listener?.onFolderClick(adapter.folders[position])
    }
}
