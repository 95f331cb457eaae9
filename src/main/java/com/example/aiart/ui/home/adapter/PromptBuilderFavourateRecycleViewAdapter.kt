/*
 * Lists saved favourite prompt combinations; each row shows a date, a horizontal inner list of
 * "name:weight" subjects, and use and delete actions. A row whose wordsSort equals selectedId is
 * styled as in use: its use button is unclickable and its delete action is hidden. A delete goes
 * through FavorateDeleteClickListener's confirm dialog and ends in onClick, while the use action
 * is wired through FavoritePromptClickListener. subjectChildList and viewModel are lateinit and
 * must both be assigned before the first layout pass.
 */
package com.example.aiart.ui.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braletia.shape.AnsenFrameLayout
import com.example.aiart.R
import com.example.aiart.comm.view.FavoritePromptClickListener
import com.example.aiart.ui.home.vm.PromptBuildViewModel
import extensions.setColor
import app.history.PromptBuildFavorateRecord
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PromptBuilderFavourateRecycleViewAdapter(
    val onClick: (PromptBuildFavorateRecord, View) -> Unit?,
    val onSelect: (PromptBuildFavorateRecord) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var logTag = "pbFavorate"
    lateinit var subjectChildList: ArrayList<PromptBuildFavorateRecord>
    /**
     * Holds the wordsSort of the record in use; rows must be rebound after this changes, or they
     * keep their old styling.
     */
    var selectedId: String = ""

    /**
     * onCreateViewHolder passes this to every holder, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PromptBuildViewModel

    inner class SubjectViewHolder(view: View, viewModel: PromptBuildViewModel) :
        RecyclerView.ViewHolder(view) {
        val timeView: TextView = itemView.findViewById(R.id.tv_time)
        val deleteView: TextView = itemView.findViewById(R.id.tv_favorate_delete)
        val useView: TextView = itemView.findViewById(R.id.tv_use_favorate)
        val subjectsView: RecyclerView = itemView.findViewById(R.id.fav_inner_recyclerview)
        val layout: AnsenFrameLayout = itemView.findViewById(R.id.fl_layout)

        /**
         * Replaced on every bind, so it always refers to the inner adapter for the record the row
         * currently shows.
         */
        var innerAdapter: ChoosedSubjectAdapter? = null

    }

    override fun getItemCount(): Int {
        return subjectChildList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SubjectViewHolder
        Log.i(logTag, "onBindViewHolder = $position")
        val item = subjectChildList[position]
        val data = subjectChildList[position]
        holder.timeView.text = formatTime(data.time)
        // wordsJson is split on commas into "name:weight" entries; for example, "cat:1.0,dog:1.5"
        // gives two chips, and only the second shows a weight.
        val list = item.wordsJson.split(",")

        // A new layout manager and a new inner adapter are created on each bind, so a recycled row
        // never shows the previous record's subjects.
        holder.subjectsView.layoutManager =
            LinearLayoutManager(
                holder.itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        // The inner list hides its delete icon, so its click callback does nothing
        val subjectAdapter = ChoosedSubjectAdapter { _, _ -> }
        holder.innerAdapter = subjectAdapter
        holder.subjectsView.adapter = subjectAdapter
        holder.innerAdapter?.subjectList = list
        holder.innerAdapter?.notifyDataSetChanged()
        holder.deleteView.setOnClickListener(FavorateDeleteClickListener(holder, this, item))
        holder.useView.setOnClickListener(FavoritePromptClickListener(this, item,1))
        // contentEquals compares the text, so a row counts as selected only when its wordsSort
        // matches selectedId character for character.
        if (selectedId.contentEquals(item.wordsSort)) {
            holder.useView.text = holder.itemView.context.getText(R.string.pb_is_in_use)
            holder.useView.setTextColor(holder.itemView.context.getColor(R.color.app_color))
            holder.useView.isClickable = false
            holder.deleteView.visibility = View.GONE
            holder.layout.setColor(holder.layout.shape.selectSolidColor)
        } else {
            // This branch restores every property that the selected branch changes (text, colour,
            // clickability, delete visibility and background), because holders are reused across
            // positions.
            holder.useView.text = holder.itemView.context.getText(R.string.pb_use_combin)
            holder.useView.setTextColor(holder.itemView.context.getColor(R.color.color_737A9B))
            holder.useView.isClickable = true

            holder.deleteView.visibility = View.VISIBLE
            holder.deleteView.isClickable = true
            holder.deleteView.setTextColor(holder.itemView.context.getColor(R.color.color_FF3B30))
            holder.layout.setBackgroundResource(R.color.transparent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View =
            inflater.inflate(R.layout.prompt_builder_favorate_child_item, parent, false)
        return SubjectViewHolder(view, viewModel)
    }

    // Formats a millisecond timestamp string as "MM/dd yyyy"
    private fun formatTime(time: String): String {
        // A new formatter is created per call, and Locale.ENGLISH keeps the month digits and
        // layout the same on every device locale; the time zone is the device default.
        val formatter = SimpleDateFormat("MM/dd yyyy", Locale.ENGLISH)
        // A non-numeric time makes toLong() throw NumberFormatException here, before the try, and
        // the exception propagates out of onBindViewHolder.
        val date = Date(time.toLong())
        return try {
            formatter.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
