/*
 * Shows the polished prompt from the previous screen over a two-column grid of style cards headed
 * by a title row. initView builds the grid and takes its click listener and span lookup from two
 * open methods that a subclass can replace. initData asks the view model for the styles, and the
 * observer rebuilds mDataList, title first, before refreshing the adapter. The adapter holds that
 * same list, so it sees each rebuild without being recreated.
 */
package com.example.aiart.ui.inspiration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ChooseStyleBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.InspirationStyleBean
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.ui.inspiration.vm.InspirationVm
import holder.ViewHolder
import multiadapter.ItemAdapter

/**
 * Second step of get-inspiration: the polished prompt on top, the styles below. Picking a style
 * opens the gallery of images made with the prompt in that style.
 */
open class ChooseStyleActivity : BaseActivity<InspirationVm>() {

    lateinit var binding: ChooseStyleBinding

    /** The prompt from the polishing step, shown before the chosen style's words. */
    val prefix: String by lazy { intent.getStringExtra("promptText") ?: "" }

    /** Section titles (String) and styles (InspirationStyleBean), in list order. */
    val mDataList = mutableListOf<Any?>()

    lateinit var mAdapter: StyleGridAdapter

    override fun initParams(savedInstanceState: Bundle?) {
        binding = ChooseStyleBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvPrompt.text = prefix
        mAdapter = StyleGridAdapter(mDataList)
        mAdapter.onItemClickListener = styleClickListener()
        // Two columns; how many of them each position spans is left to spanSizeLookup().
        binding.recycler.layoutManager = GridLayoutManager(this, 2).apply { spanSizeLookup = spanSizeLookup() }
        binding.recycler.adapter = mAdapter
    }

    open fun styleClickListener(): ItemAdapter.OnItemClickListener = PromptClickListener(this)

    open fun spanSizeLookup(): GridLayoutManager.SpanSizeLookup = StyleSpanSizeLookup(this)

    override fun createObserver() {
        // The observer calls mAdapter, so initView must have run before the first style list
        // arrives.
        viewModel.getStyleList().observe(this) { styles ->
            mDataList.clear()
            mDataList.add(getString(R.string.choose_style_title))
            mDataList.addAll(styles)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.getStyles()
    }

    /** Title rows and style cards of the style grid. */
    class StyleGridAdapter(private val items: List<Any?>) : ItemAdapter() {

        /**
         * Only Strings are titles. Any other value, null included, gets the style card layout, but
         * it binds nothing unless it is an InspirationStyleBean.
         */
        override fun getItemViewType(position: Int): Int = if (items[position] is String) 0 else 1

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layout = if (viewType == 0) R.layout.item_inspiration_style_title else R.layout.item_inspiration_style
            // Click handling is attached once, when the holder is created, not on every bind.
            return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)).also { bindItemClick(it) }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (val item = items[position]) {
                is String -> holder.setText(R.id.tv_title, item)
                is InspirationStyleBean -> {
                    holder.setText(R.id.tv_name, item.name ?: "")
                    holder.setSelected(R.id.tv_name, item.selected)
                    Glide.with(holder.itemView).load(item.imgUrl).into(holder.itemView.findViewById(R.id.iv_image))
                }
            }
        }
    }
}
