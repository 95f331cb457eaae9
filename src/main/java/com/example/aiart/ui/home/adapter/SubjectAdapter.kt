/*
 * Shows a list of subject rows. Each row has a title, a word count that opens or closes the row,
 * and a nested two-row horizontal grid of word chips run by its own PromptWordsAdapter. Each bind
 * builds a fresh PromptWordsAdapter and seeds its selection from the view model's chooseWordsMap
 * entries for the subject's parentCode. It then sets the title and restores the open state from
 * isOpen. Chip taps pass from PromptWordsAdapter's callback through the holder to onSubjectClick
 * with the subject, word and weight. The holder also owns the arrow icon sizing and the spacing
 * decoration of the nested list.
 */
package com.example.aiart.ui.home.adapter

import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild
import com.ai.lib.utils.AppGlobal
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.ui.home.vm.PromptBuildViewModel

/**
 * onSubjectClick receives the subject, the tapped word and its weight for both chip taps and
 * weight changes made in the popup.
 */
class SubjectAdapter(private val onSubjectClick: (item: PromptBuilderSubjectChild, word: String, weight: Float) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means the list has no rows.
     */
    var subjects: ArrayList<PromptBuilderSubjectChild>? = null
    var viewModel: PromptBuildViewModel? = null

    override fun getItemCount(): Int {
        return subjects?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SubjectViewHolder.
        val viewHolder = holder as SubjectViewHolder
        val subjectChild = subjects?.get(position)
        subjectChild?.let { subjectChildItem ->
            viewHolder.innerRecycler.setLayoutManager(
                StaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.HORIZONTAL
                )
            )
            // The callback drops the view and the isJustTag flag, so onSubjectClick cannot tell a
            // chip tap from a popup weight change.
            val adapter = PromptWordsAdapter { word, _, _, weight ->
                viewHolder.onClick(subjectChildItem, word, weight)
            }
            // A new adapter per bind starts with chooseWords empty and weight 1.0, so a row with
            // no saved entry shows nothing selected.
            viewHolder.innerAdapter = adapter
            adapter.viewModel = viewModel
            adapter.promptBuilderSubjectChild = subjectChildItem
            // Scroll listeners are added on each bind without removing old
            // ones, so a recycled holder collects more of them.
            viewHolder.innerRecycler.addOnScrollListener(HomeScrollListener(viewHolder))

            viewModel?.let { viewModel ->
                val list =  viewModel.chooseWordsMap.value?.get(subjectChildItem.parentCode)
                list?.let {
                    if (it.isNotEmpty()) {
                        // every saved matching item is applied, the last one wins
                        for (modelItem in it) {
                            // This is a substring check: subject code "color_hair" matches a saved
                            // code "hair" as well as "color_hair".
                            if (subjectChildItem.code.contains(modelItem.code)) {
                                // Entries that are not saved, or that have no word, leave the
                                // selection as it was.
                                if (modelItem.wordsName != null && !modelItem.wordsName!!.isNullOrEmpty() && modelItem.isSave) {
                                    viewHolder.innerAdapter?.chooseWords = modelItem.wordsName!!
                                    viewHolder.innerAdapter?.weight = modelItem.weight
                                }
                            }
                        }
                    }
                }
            }

            // This is the total number of words, not the number selected.
            viewHolder.wordsCountView.text = "${subjectChildItem.words?.size}"
            // This must come after the selection loop, because the title reads
            // innerAdapter.chooseWords.
            viewHolder.updateTitle(subjectChildItem)

            // The adapter is attached only after chooseWords and weight are set, so the first
            // layout already marks the selected chip.
            viewHolder.innerRecycler.setAdapter(viewHolder.innerAdapter)
            // Removing first keeps a recycled holder from adding its one decoration twice, which
            // would double the spacing.
            viewHolder.innerRecycler.removeItemDecoration(viewHolder.itemDecoration)
            viewHolder.innerRecycler.addItemDecoration(viewHolder.itemDecoration)
            viewHolder.wordsCountView.setOnClickListener(
                CollapseClickListener(
                    viewHolder,
                    subjectChildItem
                )
            )
            // A recycled holder keeps the previous row's visibility, so the state stored by
            // CollapseClickListener is applied on every bind.
            if (subjectChildItem.isOpen) {
                viewHolder.innerContainer.visibility = View.VISIBLE
                viewHolder.setArrowDrawable(DrawableIds.collapse_down)
            } else {
                viewHolder.innerContainer.visibility = View.GONE
                viewHolder.setArrowDrawable(DrawableIds.collapse_up)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //父级 select
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(Layout.prompt_builder_dialog_subject_child_item, parent, false)
        return SubjectViewHolder(view,onSubjectClick)
    }

    inner class SubjectViewHolder(itemView: View, onClick: (item: PromptBuilderSubjectChild, word: String, weight: Float) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        val onClick = onClick
        val nameView = itemView.findViewById<TextView>(ViewIds.tv_subject_child_name)
        val innerRecycler =
            itemView.findViewById<RecyclerView>(ViewIds.select_subject_child_inner_recyclerview)
        val wordsCountView = itemView.findViewById<TextView>(ViewIds.tv_subject_child_words_count)
        val innerContainer = itemView.findViewById<RelativeLayout>(ViewIds.rl_inner_recyclerview)
        var innerAdapter: PromptWordsAdapter? = null

        /**
         * One instance per holder, so the remove/add pair in onBindViewHolder finds the same
         * object.
         */
        val itemDecoration = SpacingItemDecoration()

        inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // This cast holds only while the nested list uses StaggeredGridLayoutManager,
                // which each bind sets.
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                val top = AppGlobal.application.resources.displayMetrics.run {
                    Log.i("", "spanIndex = ${spanIndex}")
                    // In this horizontal grid, spanIndex 0 is the first row. At density 2.0 it
                    // gets 12.5 → 12 px of top offset and the second row gets 4.5 → 4 px.
                    if (spanIndex == 0) {
                        density * 6f + 0.5f
                    } else {
                        density * 2f + 0.5f
                    }
                }

                outRect.top = top.toInt()
            }
        }

        fun setArrowDrawable(resId: Int) {
            // Sized to a 16dp square with rounding, so density 3.0 gives 48.5 → 48 px.
            // setCompoundDrawables uses the bounds set here rather than intrinsic ones.
            val drawable = AppGlobal.application.resources.getDrawable(resId)
            drawable.setBounds(
                0, 0, (AppGlobal.application.resources.displayMetrics.density * 16f + 0.5f).toInt(),
                (AppGlobal.application.resources.displayMetrics.density * 16f + 0.5f).toInt()
            )
            wordsCountView.setCompoundDrawables(null, null, drawable, null)
        }

        fun updateTitle(promptBuilderSubjectChild: PromptBuilderSubjectChild) {
            // True once any word is chosen; a null innerAdapter counts as none.
            val validCount = innerAdapter?.chooseWords?.isNotEmpty() == true

            var isSelect = ""
            // Each subject allows one chosen word, so a title reads like "name (1/1)".
            if (validCount) {
                isSelect = " (1/1)"
            } else {
                isSelect = " (0/1)"
            }
            nameView.text = promptBuilderSubjectChild.name + isSelect
        }
    }
}
