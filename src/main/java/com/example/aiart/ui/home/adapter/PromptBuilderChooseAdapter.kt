/*
 * Binds PromptBuilderChooseItem objects from a lateinit ArrayList, which callers must assign
 * before layout. Each bind attaches a ChooseItemClickListener to the delete icon, which routes the
 * tap through the holder's copy of the adapter's onClick.
 */
package com.example.aiart.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.PromptBuilderChooseItem
import com.example.aiart.R

// Shows the chosen items; the delete icon passes the item to onClick.
class PromptBuilderChooseAdapter(
    val onClick: (PromptBuilderChooseItem, View) -> Unit?,

) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var subjectList: ArrayList<PromptBuilderChooseItem>

    class ChooseItemHolder(view: View, val onClick: (PromptBuilderChooseItem, View) -> Unit?) :
        RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tv_subject_choosed_name)
        val deleteView: ImageView = itemView.findViewById(R.id.iv_subject_choosed_delete)
        val weightView: TextView = itemView.findViewById(R.id.tv_weight)
    }

    override fun getItemCount(): Int {
        return subjectList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ChooseItemHolder
        val data = subjectList.get(position)
        holder.nameView.text = data.wordsName
        // This is an exact float comparison, so only a weight of exactly 1.0 is hidden; a weight
        // of 1.2 is shown as "1.2" through string templating.
        if (1.0f == data.weight) {
            holder.weightView.visibility = View.GONE
        } else {
            holder.weightView.visibility = View.VISIBLE
            holder.weightView.text = "${data.weight}"
        }
        // A new listener is set on every bind, so a recycled holder reports the item it currently
        // shows, not the first item it was bound to.
        holder.deleteView.setOnClickListener(ChooseItemClickListener(holder, data))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View =
            inflater.inflate(
                R.layout.prompt_builder_subject_child_choosed_item, parent, false
            )
        return ChooseItemHolder(view, onClick)
    }
}
