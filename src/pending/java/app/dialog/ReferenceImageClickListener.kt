/*
 * Passes a thumbnail click to the adapter's OnReferenceClickListener with the bind-time position
 * and ReferenceInitImage; nothing happens when the listener is null.
 */
package app.dialog

import android.view.View
import com.ai.lib.model.ReferenceInitImage

class ReferenceImageClickListener(
    val listener: ReferenceImageAdapter.OnReferenceClickListener?,
    val position: Int,
    val image: ReferenceInitImage
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onItemClick(position, image)
    }

}
