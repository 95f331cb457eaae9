package base

import adapter.MultiItemAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler adapter whose rows report taps to one [OnItemClickListener]; subclasses hook a row up
 * with bindItemClick (both from [MultiItemAdapter]).
 */
abstract class ItemAdapter<VH : RecyclerView.ViewHolder> : MultiItemAdapter<VH, ItemAdapter.OnItemClickListener>() {

    /** The row-tap listener under the name the result screens implement. */
    interface OnItemClickListener : MultiItemAdapter.OnItemClickListener
}
