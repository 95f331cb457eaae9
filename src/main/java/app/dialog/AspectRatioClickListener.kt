/*
 * Forwards a row click to the adapter's listener with the bind-time position and AspectRatio; a
 * null listener ignores the click.
 */
package app.dialog

import android.view.View
import com.ai.lib.model.AspectRatio

class AspectRatioClickListener(
    val listener: AspectRatioAdapter.OnItemClickListener?,
    val position: Int,
    val aspectRatio: AspectRatio
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onItemClick(position, aspectRatio)
    }
}
