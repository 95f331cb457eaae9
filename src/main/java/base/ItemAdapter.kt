package base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler adapter whose rows report taps to one [OnItemClickListener]; subclasses hook a row up
 * with [bindItemClick].
 */
abstract class ItemAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    interface OnItemClickListener {
        fun onItemClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int)

        fun onItemLongClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean
    }

    var onItemClickListener: OnItemClickListener? = null

    protected fun bindItemClick(holder: VH) {
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(v, holder, position)
        }
        holder.itemView.setOnLongClickListener { v ->
            val position = holder.bindingAdapterPosition
            position != RecyclerView.NO_POSITION && onItemClickListener?.onItemLongClick(v, holder, position) == true
        }
    }
}
