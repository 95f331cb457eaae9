/*
 * Shows one style: a header with its image, name and description, and a two-column grid of its
 * templates. The style and a list index come from the intent. The view model then loads the
 * style's templates, and the styleDetails observer swaps them into the adapter. Pressing the use
 * button, or tapping a template, posts EventBus events that carry the style and the index, records
 * a tracking event and closes the screen. The grid adapter is created empty and is filled only by
 * that observer.
 */
package com.example.aiart.ui.inspiration.generate

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.StyleBean
import com.ai.lib.network.server.response_model.StyleDetailItemBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ui.binding.StyleDetailBinding
import eventbus.EventBus
import tracking.EventTracker

class StyleDetailActivity : BaseActivity<StyleDetailVm>() {
    /**
     * Read from the "info" extra in initData; every later use is null-checked.
     */
    var style: StyleBean? = null
    /**
     * Read from the "pos" extra, default 0, and sent back unchanged in IndexHolder.
     */
    var position: Int = DEFAULT_POSITION

    private lateinit var binding: StyleDetailBinding
    private var adapter: StyleDetailAdapter? = null
    private val spacingDecoration = SpacingDecoration()

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun createObserver() {
        // Replaces the adapter's whole list and redraws every cell. An update that arrives while
        // the adapter is still null is skipped.
        viewModel.styleDetails.observe(this, Observer { list ->
            adapter?.also { adp ->
                adp.items = list
                adp.notifyDataSetChanged()
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // binding is lateinit, so it must be inflated here before initData touches any view
        // through it.
        binding = StyleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Lay the content out behind the status bar and let the root view fit the system windows
        val window: Window = window
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // The first child of the decor view is the content root. It is padded away from the system
        // bars while the status bar stays transparent over it.
        val contentView = decorView.getChildAt(0)
        if (contentView != null) contentView.fitsSystemWindows = true

        style = intent.getSerializableExtra("info") as StyleBean
        position = intent.getIntExtra("pos", DEFAULT_POSITION)
        style?.let {
            Glide.with(AppGlobal.application)
                .load(it.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.bgImageIv)
            binding.titleTv.text = it.name
            binding.conentTv.text = it.desc
            // The new badge shows only for new styles, and zuoshiTv shows only for styles that are
            // not free.
            binding.newLogoTv.visibility = if (it.isNew()) View.VISIBLE else View.GONE
            binding.zuoshiTv.visibility = if (it.isFree()) View.GONE else View.VISIBLE
        }
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.useStyleTv.setOnClickListener {
            //将id 和 模型名称传递给generate 页面
            val styleBean = style
            if ((styleBean != null)) {
                // The last argument is true for paid styles, because it is the inverse of
                // isFree().
                val event = TryAStyleEvent(
                    styleBean.code,
                    styleBean.modelType,
                    styleBean.modelName,
                    !styleBean.isFree()
                )
                EventBus.getDefault().post(event)
                // The index event is posted after the style event and carries the position this
                // screen received.
                EventBus.getDefault().post(IndexHolder(position))
            }

            // Tracking runs even when style is null, and then it records an empty style name.
            EventTracker.onEvent(
                "AIArtStyleInfoPgUseTmplt",
                "Style" to style?.name.orEmpty(),
                "Tag" to intent.getStringExtra("typeName").orEmpty()
            )
            finish()
        }

        style?.let {
            // No request is made without a style, so the grid stays empty in that case.
            viewModel.loadDetail(it.code)
        }


        adapter = StyleDetailAdapter(mutableListOf()).also {
            it.itemClickListener = object : StyleDetailAdapter.OnItemClickListener {
                // A template tap first posts its prompt with the "StyleTemplate" source. It then
                // posts the same style and index events as the use button, tracks the same event
                // and finishes.
                override fun onItemClick(item: StyleDetailItemBean) {
                    EventBus.getDefault().post(
                        TryAPromptEvent(
                            item.prompt,
                            true,
                            "StyleTemplate"
                        )
                    )
                    style?.let { styleBean ->
                        EventBus.getDefault().post(
                            TryAStyleEvent(
                                styleBean.code,
                                styleBean.modelType,
                                styleBean.modelName,
                                !styleBean.isFree()
                            )
                        )
                        EventBus.getDefault().post(IndexHolder(position))
                    }

                    EventTracker.onEvent(
                        "AIArtStyleInfoPgUseTmplt",
                        "Style" to style?.name.orEmpty(),
                        "Tag" to intent.getStringExtra("typeName").orEmpty()
                    )
                    finish()
                }
            }
        }

        // Two vertical columns, which match the adapter's item width of half the screen.
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        binding.rv.adapter = adapter
        binding.rv.addItemDecoration(spacingDecoration)

        // The page-shown event fires once each time initData runs.
        EventTracker.onEvent(
            "AIArtStyleInfoPgShw",
            "Style" to style?.name.orEmpty(),
            "Tag" to intent.getStringExtra("typeName").orEmpty()
        )
    }


    /**
     * Gives every item the same offsets, because both branches are identical: 5dp on the left, 0
     * on the right and 11dp at the bottom, each converted to pixels with +0.5 rounding.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val lp = view.layoutParams as RecyclerView.LayoutParams
            if (lp.viewLayoutPosition == 0)        // 第一个item 向右偏移5
            {
                // Example at density 2.0: 5 × 2 + 0.5 = 10.5, which truncates to 10 px.
                outRect.left = (5 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                // 0 × density + 0.5 truncates to 0, so the right offset is always zero.
                outRect.right = (0 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            } else {
                outRect.left = (5 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                outRect.right = (0 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            }
            // At density 2.0 this is 22.5, which truncates to 22 px.
            outRect.bottom = (11 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()


        }
    }

}
