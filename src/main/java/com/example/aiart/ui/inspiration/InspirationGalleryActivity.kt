/*
 * Shows a two-column staggered gallery of examples for a prompt built from the incoming text plus
 * the chosen style's prompt. Pages come from the view model: a first load or refresh replaces the
 * adapter, and end-of-list loads append to it. Tapping an item opens a merge screen for a result,
 * and a successful result switches later launches out of multi-edit. The free-generation observer
 * either starts generation or steers the user to subscribe. A subscription-success event from the
 * free-limit guide posts one remaining generation back into that same observer, which then
 * evaluates it again. The hint label returns the current prompt to the caller as this activity's
 * result.
 */
package com.example.aiart.ui.inspiration

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.GalleryBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.model.AspectRationEnum
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.InsGalleryBean
import com.ai.lib.network.server.response_model.InspirationStyleBean
import com.ai.lib.network.server.response_model.RemainFreeGenerationTimes
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.example.aiart.StringResourceIds
import com.example.aiart.comm.view.dp
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.homepage.addOnEndReachedListener
import com.example.aiart.ui.inspiration.vm.InspirationVm
import androidx.lifecycle.Observer
import gd.i_2
import l.e_2

class InspirationGalleryActivity:BaseActivity<InspirationVm>() {
    lateinit var binding: GalleryBinding
    private var styleBean: InspirationStyleBean? = null
    /**
     * Starts true and becomes false after any merge screen returns RESULT_OK; each later launch
     * passes the current value.
     */
    var multiEdit = true
    val searchFormat by lazy {
        getString(StringResourceIds.format_inspiration_search_key)
    }

    /**
     * The explicit JVM names are needed because the property's default getter, getPromptText(),
     * would clash with the fun getPromptText() declared below. This property holds the initial
     * combined prompt used for gallery loads, while that function reads the live input.
     */
    @get:JvmName("getStartPromptText") @set:JvmName("setStartPromptText")
    var promptText: String = ""

    private val resultLauncher = registerForActivityResult(
        e_2()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            multiEdit = false
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @i_2
    fun clickImage(model: InsGalleryBean) {
        // Nothing is launched when no style bean arrived with the intent. The launch passes the
        // edited input text, not the initial promptText.
        styleBean?.let {
            val intent = Intent(this, InspirationMergeActivity::class.java)
            intent.putExtra("promptText", getPromptText())
            intent.putExtra("multiEdit", multiEdit)
            intent.putExtra("styleBean", it)
            intent.putExtra("galleryBean", model)
            resultLauncher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        this.eventBusEnabled = true
        super.onCreate(savedInstanceState)
        binding = GalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val text = intent.getStringExtra("promptText")
        // API 33 and later use the typed getParcelableExtra overload; older versions fall back to
        // the untyped one with a cast.
        styleBean =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("styleBean", InspirationStyleBean::class.java) else intent.getParcelableExtra("styleBean") as InspirationStyleBean?
        text?.let {
            // For text "a cat" and style prompt "oil painting" this yields "a cat, oil painting".
            // A null style bean yields "a cat, ". With no text extra, promptText stays empty and
            // the input keeps its layout state.
            val s = StringBuilder(text)
                .append(", ")
                .append(styleBean?.prompt ?: "")
                .toString()
            binding.edInput.setText(s)
            binding.edInput.hint = s
            promptText = s
        }
        binding.recycler.addItemDecoration(LastItemSpacing())
        binding.recycler.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        binding.recycler.addOnEndReachedListener {
            // Guards against overlapping page requests and against requesting past the final page.
            if (!viewModel.isLoading && !viewModel.isLastPage) {
                viewModel.loadMoreGallery(promptText)
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.getGallery(promptText) }

        viewModel.dismissLoading.observe(this, Observer {
            binding.swipeRefreshLayout.isRefreshing = false
        })

        viewModel.exampleList.observe(
            this, Observer {
                // A fresh result builds a new adapter over a mutable copy of the list, discarding
                // any appended pages.
                it?.let { list ->
                    binding.recycler.adapter = InsGalleryAdapter(list.toMutableList())
                }
            }
        )

        viewModel.exampleMoreList.observe(
            this, Observer {
                it?.let { list ->
                    (binding.recycler.adapter as? InsGalleryAdapter)?.let { adapter ->
                        val originSize = adapter.items.size
                        adapter.items.addAll(list)
                        // With 10 existing items and 6 new ones, the new items are announced at
                        // positions 10 to 15.
                        adapter.notifyItemRangeInserted(originSize, list.size)
                    }
                }
            }
        )

        viewModel.remainFreeGenerationTimes.observe(
            this, Observer { value: RemainFreeGenerationTimes ->
                Log.d("logSub", "remainFreeGenerationTimes $value")
                if (value.canCreate()) {
                    Log.d("InspirationGalleryActivityTag", "startPictures: ")
                    GeneratingActivity.start(
                        this@InspirationGalleryActivity,
                        Constants.TXTWORK_FROM_INSPIRATION,
                        getPromptText(),
                        AspectRationEnum.RATION_1_1.id,
                        "",
                        HowToPlay.CREATIVITY.code,
                        "",
                        ""
                    )
                } else {
                    // When no generation is possible, paying users get a toast and everyone else
                    // gets the subscription guide dialog.
                    if (AppGlobal.hasPaidProduct()) {
                        ToastUtils.showChatBotRes(StringResourceIds.sub_times_out)
                    } else {
                        FreeLimitSubGuideDialogFragment().show(supportFragmentManager, "")
                    }
                }
            }
        )

        // The spinner is shown by hand for the first load; the dismissLoading observer turns it
        // off.
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.getGallery(promptText)

        binding.tvHint.setOnClickListener {
            val text = getPromptText()
            val intent = Intent()
            intent.putExtra("text", text)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun getPromptText(): String {
        val toString = binding.edInput.text.toString().trim()
        // Falls back to the hint, which holds the initial combined prompt, when the user has
        // cleared the field.
        return if (toString.isBlank()) binding.edInput.hint.toString() else toString
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    @i_2
    fun onEvent(event: CloseGenerating) {
        finish()
    }

    @i_2
    fun onEvent(event: SubSuccessEvent) {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
        // Only the first running task's top activity is checked, so instances of this screen that
        // sit behind another screen ignore the event.
        val topActivity = activityManager.getRunningTasks(1)
            .get(0).topActivity ?: return
        val className: String = topActivity.className
        if (InspirationGalleryActivity::class.java.name == className) {
            if (event.from.startsWith(Constants.SUB_FROM_FREE_LIMIT_GUIDE)) {
                viewModel.remainFreeGenerationTimes.postValue(RemainFreeGenerationTimes(1))
            }
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
    }

    override fun initView() {
    }

    class LastItemSpacing : RecyclerView.ItemDecoration() {
        private val spacing = dp(80)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: return
            // Only the last adapter position gets the 80 dp bottom offset. In the two-column grid,
            // the item at the other column's end gets none; with 7 items, only position 6 is
            // padded.
            val lastItemSpacing = when (itemPosition) {
                itemCount - 1 -> {
                    spacing
                }

                else -> {
                    0
                }
            }
            outRect.set(0, 0, 0, lastItemSpacing)
        }
    }
}
