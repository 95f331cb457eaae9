/*
 * Renders a list of "name:weight" strings as display-only chips, with the delete icon always
 * hidden and the weight shown only when it is not 1.0. subjectList is lateinit, so it must be
 * assigned before the RecyclerView first asks for the item count. The onClick callback is stored
 * on each holder but is never attached to a view in this adapter.
 */
package com.example.aiart.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.R
import app.history.PromptBuildFavorateRecord

class ChoosedSubjectAdapter(
    val onClick: (PromptBuildFavorateRecord, View) -> Unit?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var subjectList: List<String>

    class ChoosedSubjectHolder(view: View, val onClick: (PromptBuildFavorateRecord, View) -> Unit?) :
        RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tv_subject_choosed_name)
        val deleteView: ImageView = itemView.findViewById(R.id.iv_subject_choosed_delete)
        val weightView: TextView = itemView.findViewById(R.id.tv_weight)
    }

    override fun getItemCount(): Int {
        return subjectList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ChoosedSubjectHolder
        val data = subjectList.get(position)
        holder.deleteView.visibility = View.GONE
        // Each entry is stored as "name:weight"
        val list = data.split(":")
        holder.nameView.text = list[0]
        if (1.0f == list[1].toFloat()) {
            holder.weightView.visibility = View.GONE
        } else {
            holder.weightView.visibility = View.VISIBLE
            // The raw text after the colon is shown, so "cat:1.50" displays "1.50" and is not
            // reformatted.
            holder.weightView.text = list[1]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View =
            inflater.inflate(
                R.layout.prompt_builder_subject_child_choosed_item, parent, false
            )
        return ChoosedSubjectHolder(view, onClick)
    }
}
