package header

import androidx.recyclerview.widget.RecyclerView
import binding.HeaderBinding

/** Holds a full-width row of a staggered list. */
class HeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)
