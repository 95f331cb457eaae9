/*
 * Shows the words of one PromptBuilderSubjectChild as chips in a list. A chip whose text equals
 * chooseWords is drawn as selected, and its weight is shown when the weight is not 1.0.
 * SubjectAdapter sets promptBuilderSubjectChild, chooseWords and weight before attaching this
 * adapter. Each bind gives the chip a WordClickListener and the add/delete icon a
 * SubjectItemClickListener. Both get this adapter so they can read and change its shared selection
 * state. onCreateViewHolder stores the inflater, which WordClickListener later reuses for its
 * weight popup.
 */
package com.example.aiart.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.ui.home.vm.PromptBuildViewModel

class PromptWordsAdapter(private val onWordClick: (word: String, currentView: View, isJustTag: Boolean, weight: Float) -> Unit) : RecyclerView.Adapter<PromptWordsAdapter.WordViewHolder>() {
    /**
     * lateinit: it must be set before the first getItemCount or bind, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var promptBuilderSubjectChild: PromptBuilderSubjectChild
    /**
     * Set only in onCreateViewHolder; WordClickListener inflates its popup with it, so it is valid
     * once any holder has been created.
     */
    lateinit var layoutInflater: LayoutInflater
    var viewModel: PromptBuildViewModel? = null

    /**
     * The selected word; empty means nothing is selected, and SubjectAdapter's title reads it to
     * show (1/1) or (0/1).
     */
    var chooseWords: String = ""
    /**
     * Weight of the selected word; WordClickListener resets it to 1.0 when a different word is
     * tapped.
     */
    var weight: Float = 1.0f

    override fun getItemCount(): Int {
        // A null words list counts as zero chips.
        return promptBuilderSubjectChild.words?.size ?: 0
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        val word = promptBuilderSubjectChild.words?.get(position) ?: ""
        holder.word = word
        // Exact, case-sensitive match: chooseWords "cat" selects the chip "cat" but not "Cat".
        if (word.contentEquals(chooseWords)) {
            holder.wordContainer.background = holder.itemView.context.getDrawable(DrawableIds.bg_16radius_e8e5ff)
            holder.deleteButton.background = holder.itemView.context.getDrawable(DrawableIds.tag_delete)
            // The tag records on the icon that it currently shows the delete drawable (true) or
            // the add drawable (false).
            holder.deleteButton.tag = true
            holder.nameView.setTextColor(holder.itemView.context.getColor(ColorResources.app_color))
            // Exact float comparison: only exactly 1.0 hides the label, while 1.1 shows "1.1".
            if (1.0f == this.weight) {
                holder.weightView.visibility = View.INVISIBLE
            } else {
                holder.weightView.visibility = View.VISIBLE
                holder.weightView.text = "${this.weight}"
            }
        } else {
            holder.wordContainer.background = holder.itemView.context.getDrawable(DrawableIds.bg_16radius_f7f7fa_stroke)
            holder.deleteButton.background = holder.itemView.context.getDrawable(DrawableIds.tag_add)
            holder.deleteButton.tag = false
            holder.nameView.setTextColor(holder.itemView.context.getColor(ColorResources.color_565965))
            holder.weightView.visibility = View.INVISIBLE
        }
        holder.nameView.text = word
        // The listener copies chooseWords as it is at this bind, so it keeps that value until the
        // chip is bound again.
        holder.itemView.setOnClickListener(
                WordClickListener(
                        holder,
                        chooseWords = chooseWords,
                        this@PromptWordsAdapter
                )
        )
        holder.deleteButton.setOnClickListener(SubjectItemClickListener( holder, this@PromptWordsAdapter))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        // 创建子级 select Item
        layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            Layout.prompt_builder_dialog_subject_child_inner_item,
            parent,
            false
        )
        // The callback is handed to the holder, and the click listeners call it through
        // holder.onWordClick.
        return WordViewHolder(view, onWordClick)
    }

    /**
     * inner, so each holder keeps a reference to its adapter.
     */
    inner class WordViewHolder(itemView: View,
                               onClick: (word: String, currentView: View, isJustTag: Boolean, weight: Float) -> Unit)
        : RecyclerView.ViewHolder(itemView) {

        val nameView = itemView.findViewById<TextView>(ViewIds.tv_subject_choosed_name)
        val deleteButton = itemView.findViewById<ImageView>(ViewIds.iv_subject_choosed_delete)
        val wordContainer = itemView.findViewById<RelativeLayout>(ViewIds.rl_choose_words_inner)
        val weightView = itemView.findViewById<TextView>(ViewIds.tv_words_weight)

        /**
         * Set on every bind; WordClickListener does nothing while it is still null.
         */
        var word: String? = null
        val onWordClick = onClick
    }
}
