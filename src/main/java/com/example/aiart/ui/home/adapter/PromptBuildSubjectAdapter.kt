/*
 * Lists the first-level prompt-builder subjects as text chips and forwards taps, with the subject
 * and the clicked view, to the constructor's onClick. Chips whose code contains currentCode are
 * highlighted. The caller fills subjectList, sets currentCode and notifies the adapter to move the
 * highlight. The holder keeps the last bound subject, so clicks report the row's current data.
 */
package com.example.aiart.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.PromptBuildSubject
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds

class PromptBuildSubjectAdapter constructor(private val onClick: (PromptBuildSubject, View) -> Unit) :
    RecyclerView.Adapter<PromptBuildSubjectAdapter.SubjectViewHolder>() {
    /**
     * lateinit: must be assigned before the RecyclerView asks for the item count.
     */
    lateinit var subjectList: ArrayList<PromptBuildSubject>
    /**
     * Starts empty, and every string contains "", so until a code is set every chip is drawn
     * highlighted.
     */
    var currentCode: String = ""

    class SubjectViewHolder(
        view: View,
        private val onClick: (PromptBuildSubject, View) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        var boundSubject: PromptBuildSubject? = null
        val nameView: TextView = view.findViewById(ViewIds.tv_subject_name)   //查找视图

        //        2.注册点击事件
        companion object {
            private const val DEFAULT_INDEX = 0
        }

        init {
            view.setOnClickListener {
                //获取选择的对象
                val foundSubject = boundSubject
                // A tap before the holder has been bound does nothing.
                foundSubject?.let { subject ->
                    onClick(subject, it)
                }
            }
        }
    }

    //    2.Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(parent.context).inflate(
            Layout.prompt_builder_subject_item, parent, false
        )
        return SubjectViewHolder(
            view, onClick
        )
    }

    //        4.处理显示内容
    //Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        var data = subjectList[position]
        // This is a substring test, so with currentCode "B2" both "B2" and "AB2" are highlighted.
        // Both branches set the background and the text color, so recycled chips are always
        // restyled.
        if (data.code.contains(currentCode)) {
            holder.nameView.background =
                holder.itemView.context.getDrawable(DrawableIds.bg_16radius_e8e5ff)
            holder.nameView.setTextColor(
                holder.itemView.context.getColor(
                    ColorResources.app_color
                )
            );
        } else {
            holder.nameView.background =
                holder.itemView.context.getDrawable(DrawableIds.bg_16radius_f7f7fa_stroke)
            holder.nameView.setTextColor(
                holder.itemView.context.getColor(
                    ColorResources.color_565965
                )
            )
        }

        //一级分类名称
        holder.boundSubject = data
        holder.nameView.text = data.name
    }

    //        3.返回集合的大小
    //        Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return subjectList.size
    }
}
