/*
 * Shows the second-level prompt-builder categories as cards. Each card has a name, a top-left
 * icon, a Glide-loaded bottom-right image, and either a horizontal list of chosen words or a hint.
 * The cards read shared state from the PromptBuildViewModel set on the adapter: chooseWordsMap
 * decides what each card shows, and subjectTreeDepth3 feeds the picker dialog that opens when a
 * card is tapped. viewModel must be assigned before holders are created, because each holder keeps
 * the value it was built with. subjectChildList is lateinit and must be set before the list is
 * measured or bound.
 */
package com.example.aiart.ui.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ai.lib.network.server.response_model.PromptBuilderChooseItem
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.DialogUtils
import com.example.aiart.ui.home.vm.PromptBuildViewModel

class PromptBuildChildAdapter constructor(private val onClick: (PromptBuilderSubjectChild, View) -> Unit) :
    RecyclerView.Adapter<PromptBuildChildAdapter.SubjectChildViewHolder>() {
    /**
     * lateinit: getItemCount throws if this is read before it is assigned.
     */
    lateinit var subjectChildList: ArrayList<PromptBuilderSubjectChild>
    private var logTag = "childSubject"
    /**
     * Passed to each holder at creation, so assigning a different model later does not reach
     * holders already built.
     */
    var viewModel: PromptBuildViewModel? = null

    class SubjectChildViewHolder(
        view: View,
        private val onClick: (PromptBuilderSubjectChild, View) -> Unit,
        val viewModel: PromptBuildViewModel?
    ) : RecyclerView.ViewHolder(view) {
        companion object {
            private const val DEFAULT_INDEX = 0
        }

        /**
         * Set on every bind and read by the card's tap handler, so it is null until the first
         * bind.
         */
        var subjectChild: PromptBuilderSubjectChild? = null

        //查找视图
        val nameView: TextView = view.findViewById(ViewIds.tv_subject_child_name)

        val innerRecycler: RecyclerView =
            view.findViewById(ViewIds.select_subject_child_inner_recyclerview)

        /**
         * Rebuilt on each bind that has chosen words to show, replacing the previous inner
         * adapter.
         */
        var innerAdapter: PromptBuilderChooseAdapter? = null

        //添加按钮
        val addIcon: ImageView = view.findViewById(ViewIds.iv_add_subject_child)
        val emptyHint: TextView = view.findViewById(ViewIds.rv_select_subject_child_empty)

        //右下图片
        val bottomRightIcon: ImageView = view.findViewById(ViewIds.iv_bottom_right_icon)

        //左上角图标
        val topLeftIcon: ImageView = view.findViewById(ViewIds.iv_top_left_icon)

        //        2.注册点击事件
        init {
            view.setOnClickListener {
                // A tap opens the picker for the card bound at that moment; the add icon gets its
                // own listener in onBindViewHolder.
                subjectChild?.let(::showChildrenDialog)
            }
        }

        //        showChildrenDialog()
        fun showChildrenDialog(data: PromptBuilderSubjectChild) {
            viewModel?.subjectTreeDepth3?.value?.let { it ->
                for (itemValue in it) {
                    if (itemValue.code.startsWith(data.parentCode)) {
                        itemValue.children?.let { items ->
                            for (items1 in items) {
                                if (items1.code.startsWith(data.code)) {
                                    val mSelectSubjectList = items1.children
                                    DialogUtils.showChoosePromptBuildChildDialog(
                                        itemView.context,
                                        mSelectSubjectList, items1, viewModel
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //    2.Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectChildViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(parent.context).inflate(
            Layout.prompt_builder_subject_child_item, parent, false
        )
        return SubjectChildViewHolder(
            view,
            onClick, viewModel
        )
    }
    //        4.处理显示内容
    //Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: SubjectChildViewHolder, position: Int) {
        Log.i(logTag, "onBindViewHolder = $position")
        var data = subjectChildList[position]
        subjectChildList[position]?.let {
            val name = it.code
        }

        holder.subjectChild = data
        //一级分类名称
        holder.nameView.text = data.name
        //有无选择: 备注: 就算viewModel?.chooseWordsMap?.value 不为空,其内容也可能为空
        if (holder.viewModel?.chooseWordsMap?.value?.isEmpty() == true) {
            holder.run {
                innerRecycler.visibility = View.GONE
                emptyHint.visibility = View.VISIBLE
                emptyHint.text = itemView.context.getString(
                    StringResourceIds.pb_child_inner_hint, data.name
                )
            }
        }

        //左上角图标
        holder.topLeftIcon.setBackgroundResource(data.getIcon(data.leftIconEnums.ordinal))
        //加载图片
        Glide.with(AppGlobal.application)
            .load(data.patternUrl)
            .listener(PreviewImageListener(holder))
            .into(holder.bottomRightIcon);
        //查找该二级分类选择的内容
        var hasMatchedKey = false
        holder.viewModel?.chooseWordsMap?.value?.let { it ->
            it.forEach { (key, value) ->
                if (key.contains(data.code)) {
                    if (value.isEmpty()) {
                        //点击了添加,现在还没有选择东西的情况
                        Log.i(logTag, "inner name = ${data.name}")
                        holder.innerRecycler.visibility = View.GONE
                        holder.emptyHint.visibility = View.VISIBLE
                        holder.emptyHint.text = holder.itemView.context.getString(
                            StringResourceIds.pb_child_inner_hint, data.name
                        )
                    } else {
                        val chooseItems = ArrayList<PromptBuilderChooseItem>()
                        var hasChooseItem = false
                        // When the view model finds a user-defined word for this card, that word
                        // is shown alone and the saved list in value is ignored.
                        val udWord: PromptBuilderChooseItem? =
                            holder.viewModel?.findUserDefinedWord(data)
                        if (null == udWord) {
                            // Keeps only items with a non-empty wordsName and isSave set. For
                            // example, of three items where one has an empty name and one is
                            // unsaved, a single chip is shown.
                            value?.forEach { chooseItem ->
                                if ((chooseItem.wordsName?.length ?: 0) > 0
                                    && chooseItem.isSave
                                ) {
                                    chooseItems.add(chooseItem)
                                    hasChooseItem = true
                                }
                            }
                        } else {
                            chooseItems.add(udWord)
                            hasChooseItem = true
                        }
                        if (hasChooseItem) {
                            run {
                                //显示选中的内容
                                holder.emptyHint.visibility = View.GONE
                                holder.innerRecycler.visibility = View.VISIBLE
                                holder.innerRecycler.layoutManager =
                                    LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                                // Inside this plain run block, this is the adapter itself, which
                                // the listener receives together with the holder.
                                val clickListener = ChildInnerClickListener(holder, this)
                                holder.innerAdapter =
                                    PromptBuilderChooseAdapter(clickListener)
                                holder.innerAdapter?.subjectList = chooseItems
                                holder.innerRecycler.adapter = holder.innerAdapter
                                // A fresh adapter is installed on each bind, so a recycled
                                // horizontal list always reflects the current choices.
                                holder.innerAdapter?.notifyDataSetChanged()
                                Log.i(
                                    logTag,
                                    "enter name = ${data.name}"
                                )
                            }
                        } else {
                            Log.i(logTag, "inner name = ${data.name}")
                            holder.innerRecycler.visibility = View.GONE
                            holder.emptyHint.visibility = View.VISIBLE
                            holder.emptyHint.text = holder.itemView.context.getString(
                                StringResourceIds.pb_child_inner_hint, data.name
                            )
                        }
                    }
                    hasMatchedKey = true
                }
            }
        }
        // With no matching key the card falls back to the hint. This also resets any list a
        // recycled holder may still show from another card.
        if (!hasMatchedKey) {
            Log.i(logTag, "inner name = ${data.name}")

            holder.innerRecycler.visibility = View.GONE
            holder.emptyHint.visibility = View.VISIBLE
            holder.emptyHint.text = holder.itemView.context.getString(
                StringResourceIds.pb_child_inner_hint, data.name
            )
        }

        // Reassigned on every bind so the add icon acts on this card's current data, not a
        // previous row's.
        holder.addIcon.setOnClickListener(
            SubjectChildClickListener(holder, data)
        )
    }
    //        3.返回集合的大小
    //        Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return subjectChildList.size
    }
}
