/*
 * Hosts the AI tools list. On view creation it wires a vertical RecyclerView to an AiToolsAdapter
 * that shares the items list, observes AiToolsVm.toolsList, applies each new list through a
 * DiffUtil pass, and then asks the view model to load. EventBus registration spans onCreateView to
 * onDestroyView. AiToolsItemBean events open one of three screens according to listShowType, and
 * user-info or subscription events refresh the visibility of contentContainer.
 */
package com.example.aiart.ui.tools

import analytics.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.s0_2
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import cache.VideoCacheServer
import com.ai.lib.eventbus.GetUserInfoEvent
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.model.ChrisModeBean
import com.ai.lib.model.ChrisModeItemBean
import com.ai.lib.model.ChristmasConfigBean
import com.ai.lib.network.server.response_model.AiToolsItemBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.comm.view.hide
import com.example.aiart.comm.view.show
import com.example.aiart.ui.chris.ChristmasIntroActivity
import com.example.aiart.ui.christmas.NavigationClickListener
import com.example.aiart.ui.homepage.SeaAllActivity
import com.example.aiart.ui.homepage.SeaAllVideoActivity
import com.example.aiart.ui.homepage.VideoContainerBean
import app.ui.binding.ActivityMainBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiToolsFragment : BaseFragment<AiToolsVm>() {

    /**
     * Holds a value only between onCreateView and onDestroyView, and every use goes through a safe
     * call, so calls made without a view do nothing.
     */
    private var binding: ActivityMainBinding? = null

    /**
     * This is the same instance handed to AiToolsAdapter, so the adapter reads whatever this list
     * holds.
     */
    private val items = mutableListOf<AiToolsItemBean>()

    /**
     * Hides contentContainer once the user has any paid product and shows it otherwise. It runs on
     * start, on becoming visible, and after user-info or subscription events.
     */
    private fun refreshSubIcon() {
        if (AppGlobal.hasPaidProduct()) {
            binding?.contentContainer?.hide()
        } else {
            binding?.contentContainer?.show()
        }
    }

    @Subscribe
    fun listenerSub(event: GetUserInfoEvent) {
        // A failed user-info fetch leaves the current visibility as it is.
        if (event.success) {
            refreshSubIcon()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context?.run {
            // The VideoCacheServer is built from the application context only while s0_2.c is
            // still null, so later views reuse the first instance.
            if (s0_2.c == null) s0_2.c =
                VideoCacheServer(applicationContext)
        }
        // Registration is paired with the unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this)
        val binding = ActivityMainBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        binding = null
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AiToolsItemBean) {
        Log.d("AiToolsFragmentTag", "onEvent: $event")
        // Events without a code are ignored, and so are events that arrive while the fragment has
        // no context.
        event.code?.also {
            context?.also { context ->
                when (event.listShowType) {
                    1 -> SeaAllVideoActivity.launch(context, it, event.name)
                    2 -> {
                        val bean = ChristmasConfigBean()

                        bean.extJson = ChrisModeBean(
                            classify = null,
                            info = ChrisModeItemBean(
                                code = event.targetCode.orEmpty(),
                                imgUrl = event.imgUrl.orEmpty()
                            )
                        )

                        val fragmentActivity = requireActivity()
                        ChristmasIntroActivity.launch(fragmentActivity, bean)
                    }

                    else -> SeaAllActivity.launch(context, it, event.name)
                }
            }
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AnalyticsTracker.logEvent("GalleryPgShw")
            refreshSubIcon()
        }
        // Posted on both showing and hiding, so listeners receive the hidden flag together with
        // this screen's tag string.
        EventBus.getDefault().post(VideoContainerBean(hidden, getString(R.string.tag_ai_tools)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the shared list before attaching a new adapter, so a recreated view starts empty
        // instead of holding rows from the previous view.
        binding?.fragmentContainer?.run {
            //初始化列表信息
            items.clear()
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = AiToolsAdapter(items)
        }

        viewModel.toolsList.observe(this) { data ->
            binding?.fragmentContainer?.run {
                adapter?.also {
                    // The old snapshot is copied before items is changed, because the diff must
                    // compare against what the adapter last saw. A null value counts as an empty
                    // list, which removes every row.
                    val oldData = items.toList()
                    val newData = data ?: listOf()
                    val callback = AiToolsDiffCallback(oldData, newData)
                    // detectMoves is true, so equal items that changed position are reported as
                    // moves.
                    val diffResult = DiffUtil.calculateDiff(callback, true)
                    // The list is replaced before dispatch so that notified rows already read the
                    // new data. For example, old [A,B,C] and new [A,B,C,D] produce one insertion
                    // at position 3.
                    items.clear()
                    items.addAll(newData)
                    diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(it))
                }
            }
        }

        // May publish a cached list at once and the network list later, and the observer handles
        // both.
        viewModel.getToolsList()

        binding?.contentContainer?.setOnClickListener(NavigationClickListener.AI_TOOLS)
        binding?.newStyleTagView?.setOnClickListener(DiscordIconClickListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenerSub(event: SubSuccessEvent) {
        refreshSubIcon()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs while the fragment is hidden, so the page-show event is logged only
        // when the fragment is visible. Hidden-to-shown switches are logged in onHiddenChanged
        // instead.
        if (isVisible) {
            AnalyticsTracker.logEvent("GalleryPgShw")
        }
    }

    override fun onStart() {
        super.onStart()
        refreshSubIcon()
    }

    companion object {
        const val UNSET = 0
    }
}
