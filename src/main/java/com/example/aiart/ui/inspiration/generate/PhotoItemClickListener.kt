package com.example.aiart.ui.inspiration.generate

import android.view.View

/**
 * Photo item click listener: passes the clicked photo to the adapter's listener
 */
class PhotoItemClickListener(val adapter: PhotoAdapter, val itemPosition: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is fixed when this listener is built, so it indexes the photos list as it
        // stands at click time.
        adapter.onItemClickListener?.onItemClick(adapter.photos[itemPosition])
    }
}
