/*
 * Shows the home feed as a vertical list of rows, where a row may hold a horizontal childRy list
 * whose visible AnimationImageViews are started and stopped as scrolling settles, the page stops
 * or the page is hidden. The view model's live data is copied into homepageList, which the adapter
 * reads directly, and each change is applied through a DiffUtil pass. Header icons get click
 * listeners, while a red dot and the subscription icon follow shared preferences and paid status.
 * While started, the fragment listens on the default EventBus for banner taps, category "see more"
 * taps, animation start and stop requests and account events. It routes each one to an activity
 * launch, a re-posted event or a UI refresh.
 */
package com.example.aiart.ui.homepage

import analytics.EventTracker
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.s0_2
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.ai.lib.adjust.AdJustBeans
import com.ai.lib.eventbus.GetUserInfoEvent
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.eventbus.UpdateHistoryRedPoint
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.BannerExtBean
import com.ai.lib.network.server.response_model.BannerItemBean
import com.ai.lib.network.server.response_model.HomepageData
import com.ai.lib.network.server.response_model.ModeBean
import com.ai.lib.network.server.response_model.SearchBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.bumptech.glide.load.engine.q_2
import com.example.aiart.R
import com.example.aiart.comm.view.hide
import com.example.aiart.comm.view.show
import com.example.aiart.ui.chris.HomeNavClickListener
import com.example.aiart.ui.makepicturesmode.FeaturePicGenerateActivity
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity
import com.example.aiart.ui.makepicturesmode.PictureSelectActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateStyle1Activity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import androidx.viewbinding.ViewBindings
import app.ui.binding.HomeBinding
import helper.AppContextHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomepageFragment : BaseFragment<HomePageVm>() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so calls
     * arriving outside the view lifecycle do nothing.
     */
    var binding: HomeBinding? = null

    /**
     * Backing list handed to HomepageAdapter, so the adapter shows whatever this list holds; it is
     * only replaced inside the live-data observer, right before the diff is dispatched.
     */
    val homepageList = mutableListOf<HomepageData>()

    companion object {
        // First stagger slot passed to startAnimation on an image; a counter still equal to this
        // after a pass means no image was started.
        const val START_INDEX = 0
    }

    /**
     * Stops the animation on every AnimationImageView in the visible cells of each visible row's
     * childRy, whatever the runnable's name says; startAnimation posts it to end the round it
     * began.
     */
    val startAnimationRunnable: Runnable = Runnable {
        Log.d("HomepageFragment", "startAnimation: ")
        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager
        layoutManager?.let { linearLayoutManager ->
            var startIndex = linearLayoutManager.findFirstVisibleItemPosition()
            var endIndex = linearLayoutManager.findLastVisibleItemPosition()

            Log.d("HomepageFragment", "index: start = $startIndex  end = $endIndex ")

            // Visible rows without a childRy, or not currently laid out, are skipped by the null
            // checks below.
            while (startIndex <= endIndex) {
                val itemView = linearLayoutManager.findViewByPosition(startIndex)
                itemView?.let { view ->
                    val recyclerView =
                        view.findViewById<RecyclerView>(
                            R.id.childRy
                        )
                    recyclerView?.let { rv ->
                        val layoutManager = rv.layoutManager as LinearLayoutManager
                        var innerStartIndex = layoutManager.findFirstVisibleItemPosition()
                        var innerEndIndex = layoutManager.findLastVisibleItemPosition()
                        while (innerStartIndex <= innerEndIndex) {
                            val childView = layoutManager.findViewByPosition(innerStartIndex)
                            childView?.let { child ->
                                val image = child.findViewById<AnimationImageView>(R.id.aniImageView)
                                image?.stopAnimations()
                            }
                            if (innerStartIndex == innerEndIndex) {
                                break
                            }
                            innerStartIndex++
                        }
                    }
                }
                if (startIndex == endIndex) {
                    break
                }
                startIndex++
            }
        }
    }

    /**
     * Only cancels a pending startAnimationRunnable; images already animating keep going until
     * that runnable or a StopAnimationEvent stops them.
     */
    fun stopAnimation() {
        binding?.recyclerView?.removeCallbacks(startAnimationRunnable)
    }

    /**
     * Reloads the home data only when a non-blank network value has been stored and the view model
     * reports it has not used it yet; an empty or missing stored value leaves the data alone.
     */
    fun updateAdjustUI() {
        val ntTmp = AppGlobal.application.getSharedPreferences(
            "ai_art_sp",
            android.content.Context.MODE_PRIVATE
        )
            .getString("userNetwork", "")
        if (!viewModel.isUsedAmpInfo && !ntTmp.isNullOrBlank()) {
            viewModel.loadData()
        }
        Log.d(
            "checkUpdateUI",
            "checkUpdateUI isUsedAmpInfo = ${viewModel.isUsedAmpInfo} ; nt = $ntTmp"
        )
    }

    /**
     * Runs on the posting thread, the default mode; a failed user-info fetch leaves the
     * subscription icon as it was.
     */
    @Subscribe
    fun listenerSub(event: GetUserInfoEvent) {
        Log.d(
            "HomepageFragmentTag",
            "listenerSub: gone sub button ${event.success && AppGlobal.hasPaidProduct()}"
        )
        if (event.success) {
            updateSubButton()
        }
    }

    /**
     * Restarts animations on images fully inside the viewport. Each visible image is stopped
     * first. Only images whose cell is completely visible in its row, and whose row shows at least
     * the image's measured height, are started, each with the next stagger slot.
     */
    fun startAnimation() {
        Log.d("HomepageFragment", "startAnimation: ")
        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager
        layoutManager?.let { linearLayoutManager ->
            var startIndex = linearLayoutManager.findFirstVisibleItemPosition()
            var endIndex = linearLayoutManager.findLastVisibleItemPosition()

            Log.d("HomepageFragment", "index: start = $startIndex  end = $endIndex ")

            var index = START_INDEX
            while (startIndex <= endIndex) {
                val itemView = linearLayoutManager.findViewByPosition(startIndex)
                itemView?.let { view ->
                    val recyclerView =
                        view.findViewById<RecyclerView>(
                            R.id.childRy
                        )
                    recyclerView?.let { rv ->
                        if (rv.layoutManager != null) {
                            val lm = rv.layoutManager as LinearLayoutManager
                            var innerStartIndex = lm.findFirstVisibleItemPosition()
                            var innerEndIndex = lm.findLastVisibleItemPosition()
                            // The complete-visibility bounds let cells that are partly scrolled in
                            // be stopped but not restarted: with visible cells 2..5 and complete
                            // cells 3..4, only cells 3 and 4 start again.
                            val innerStartCompleteIndex =
                                lm.findFirstCompletelyVisibleItemPosition()
                            val innerEndCompleteIndex = lm.findLastCompletelyVisibleItemPosition()
                            while (innerStartIndex <= innerEndIndex) {
                                val childView = lm.findViewByPosition(innerStartIndex)
                                childView?.let { child ->

                                    val image =
                                        child.findViewById<AnimationImageView>(R.id.aniImageView)
                                    if (image != null && image.visibility == View.VISIBLE) {
                                        image.stopAnimations()
                                        if (innerStartIndex in innerStartCompleteIndex..innerEndCompleteIndex) {
                                            val visibleRect = Rect()
                                            // Measures the outer row's visible part, so when a row
                                            // is cut off at the top or bottom of the screen and
                                            // shows less than the image's height, its images stay
                                            // stopped.
                                            view.getLocalVisibleRect(visibleRect)
                                            if (visibleRect.height() >= image.measuredHeight) {
                                                // Slots count up across all rows, so three started
                                                // images get 0, 1 and 2 in visiting order.
                                                image.startAnimation(index++)
                                            }
                                        }
                                    }

                                }
                                if (innerStartIndex == innerEndIndex) {
                                    break
                                }
                                innerStartIndex++
                            }
                        }
                    }
                }
                if (startIndex == endIndex) {
                    break
                }
                startIndex++
            }
            // Each started animation adds a fixed slot of time before the runnable fires
            if (index > START_INDEX) {
                // With three images started, index is 3 and the stop pass is posted 28,800 ms
                // later.
                binding?.recyclerView?.postDelayed(
                    startAnimationRunnable,
                    index * 9600L
                )
            }
        }
    }

    /**
     * A missing key reads as false, so the dot stays hidden until something stores true.
     */
    fun updateHistoryRedPoint() {
        val showRedPoint = AppGlobal.application.getSharedPreferences(
            "ai_art_sp",
            android.content.Context.MODE_PRIVATE
        )
            .getBoolean("isShowHistoryRedPoint", false)
        if (showRedPoint) {
            binding?.imageMiddle?.visibility = View.VISIBLE
        } else {
            binding?.imageMiddle?.visibility = View.GONE
        }

    }

    /**
     * Also called from onStart, onHiddenChanged and subscription events, so the icon follows paid
     * status whenever the page returns or a purchase completes.
     */
    fun updateSubButton() {
        if (AppGlobal.hasPaidProduct()) {
            binding?.imageBottom?.hide()
        } else {
            binding?.imageBottom?.show()
        }
    }

    /**
     * Builds HomeBinding by hand from the children it looks up; the root of fragment_homepage must
     * be a ConstraintLayout, or the cast below throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_homepage, container, false)

        // Fails with the missing view's resource name, in layout order
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        val centerRy = requireChild<BetterRecyclerView>(R.id.centerRy)
        val flHistory = requireChild<FrameLayout>(R.id.fl_history)
        val ivDiscord = requireChild<ImageView>(R.id.iv_discord)
        val ivHistory = requireChild<ImageView>(R.id.iv_history)
        val ivHistoryRedPoint = requireChild<ImageView>(R.id.iv_history_red_point)
        val ivSub = requireChild<ImageView>(R.id.iv_sub)
        val ivTitle = requireChild<ImageView>(R.id.iv_title)
        val ivTopMask = requireChild<ImageView>(R.id.iv_topMask)
        val searchBar =
            requireChild<View>(R.id.search_bar)

        binding = HomeBinding(
            (view as ConstraintLayout),
            centerRy,
            flHistory,
            ivDiscord,
            ivHistory,
            ivHistoryRedPoint,
            ivSub,
            ivTitle,
            ivTopMask,
            q_2.c(searchBar)
        )
        return view
    }

    /**
     * Wires the click listeners, the list, its scroll listener and the data observer, then starts
     * the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // Set up the shared holder once with the application context
        if (s0_2.c == null) {
            s0_2.c = AppContextHolder(context.applicationContext)
        }

        binding?.frameContainer?.setOnClickListener(HomepageClickListener.historyClick)
        binding?.imageBottom?.setOnClickListener(HomeNavClickListener.VIP_CLICK)
        binding?.imageTop?.setOnClickListener(DiscordClickListener.instance)

        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(view.context)
        binding?.recyclerView?.adapter = HomepageAdapter(homepageList)
        // Paging slop makes the list need a longer drag before it starts scrolling.
        binding?.recyclerView?.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        binding?.recyclerView?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // Idle means a drag or fling has settled, so visible images restart and the
                // overlay fades back in over 300 ms. Any other state cancels the pending stop
                // runnable and fades the overlay out.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("HomepageFragment", "scroll stop")
                    startAnimation()
                    (binding?.imageLoader?.c as ConstraintLayout?)?.let {
                        it.animate().alpha(1f).setDuration(300L).start()
                    }
                } else {
                    stopAnimation()
                    (binding?.imageLoader?.c as ConstraintLayout?)?.let {
                        // This return leaves onScrollStateChanged, so once the overlay is below
                        // full opacity a fade-out is not restarted on each dragging or settling
                        // change.
                        if (it.alpha < 1.0f) {
                            return
                        }
                        it.animate().alpha(0f).setDuration(300L).start()
                    }
                }
            }
        })
        // With no item animator, inserts, moves and changes dispatched from the diff appear at
        // once instead of being animated.
        binding?.recyclerView?.itemAnimator = null
        (binding?.imageLoader?.c as ConstraintLayout?)?.setOnClickListener(
            RemoveAdsEvent.instance
        )
        // A null emission is treated as an empty list, so every row is removed.
        viewModel.homepageLiveData.observe(viewLifecycleOwner) { list ->
            binding?.recyclerView?.adapter?.let { adapter ->
                val oldList = homepageList.toList()
                val newList = list ?: emptyList()
                val diffCallback = HomepageDiffCallback(oldList, newList)
                // detectMoves is true, so reordered rows are reported as moves rather than as a
                // removal plus an insert.
                val diffResult = DiffUtil.calculateDiff(diffCallback, true)
                // The backing list is replaced before dispatch, so the adapter binds the new data
                // when it is notified.
                homepageList.clear()
                homepageList.addAll(newList)
                diffResult.dispatchUpdatesTo(
                    AdapterListUpdateCallback(
                        adapter
                    )
                )
                // Tracks only the first ModeBean's category name; a list without a ModeBean, or
                // one whose name is null, sends nothing.
                list?.firstOrNull { it is ModeBean }?.let {
                    it as ModeBean
                    it.classify?.name?.let {
                        EventTracker.AnalyticsTracker.track(
                            "MainPgFirstStyleShw",
                            "Category" to it
                        )
                    }
                }
            }
        }
        viewModel.loadData()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps every subscriber active only while
        // the fragment is started. EventBus rejects a second register of the same object, so this
        // pair must stay balanced.
        EventBus.getDefault().register(this)
        Log.d("HomepageFragmentTag", "onStart: gone sub button ${AppGlobal.hasPaidProduct()}")
        updateSubButton()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        Log.d("HomepageFragmentTag", "onStop")
        // Cancels the pending stop pass; images already animating are not stopped here.
        stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        updateHistoryRedPoint()
        // isVisible is false for a hidden fragment, so a hidden home page skips tracking, the
        // animation pass and the reload check.
        if (isVisible) {
            EventTracker.AnalyticsTracker.track("InspiringPgShw")
            startAnimation()
            updateAdjustUI()
        }
        (binding?.imageLoader?.c as ConstraintLayout?)?.visibility =
            if (AppGlobal.configInfo.homepageShowSearch == 1) View.VISIBLE else View.GONE
    }

    override fun onPageLoad() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks find null and do nothing.
        binding = null
    }


    /**
     * Showing the page again refreshes the red dot, the reload check and the subscription icon,
     * but it does not restart animations. Hiding the page cancels the pending stop pass. The
     * VideoContainerBean is posted in both cases with the hidden flag and this page's tag.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            updateHistoryRedPoint()
            EventTracker.AnalyticsTracker.track("InspiringPgShw")
            updateAdjustUI()
            updateSubButton()
        } else {
            stopAnimation()
        }
        Log.d(logTag, "onHiddenChanged: $hidden")
        EventBus.getDefault()
            .post(VideoContainerBean(hidden, getString(R.string.tag_homepage)))
    }

    /**
     * The parameter is typed Any, so every event on the default bus reaches this method on the
     * main thread. That includes the BannerExtBean, SearchBean and VideoContainerBean this
     * fragment posts itself; types not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        when (event) {
            is UpdateHistoryRedPoint -> {
                updateHistoryRedPoint()
            }

            is BannerItemBean -> {
                // redirectType picks the action. 0 opens a URL, 2 opens a generator screen and 3
                // opens a category list. 5 opens the subscription page, 6 and 7 post further
                // events, and any other value shows an unsupported toast.
                val redirectType: Int = event.redirectType
                var data: String? = null
                when (redirectType) {
                    0 -> {
                        data = event.extJson?.url
                        context?.let { c ->
                            if (!data.isNullOrBlank()) {
                                // A URL whose launch throws, for example because no app can handle
                                // it, is dropped without any message.
                                try {
                                    c.startActivity(Intent("android.intent.action.VIEW").apply {
                                        this.data = Uri.parse(data)
                                    })
                                } catch (e: Exception) {

                                }
                            }
                        }
                    }

                    2 -> {
                        // Nothing happens when extJson, its info or the context is missing, and an
                        // iconCode other than the three handled ones starts nothing.
                        event.extJson?.info?.let {
                            context?.let { v ->
                                it.buriedTag = event.extJson!!.classify?.name
                                when (it.iconCode) {
                                    HowToPlay.TEMPLATE.code -> {
                                        PictureSelectActivity.start(
                                            v,
                                            it,
                                            "Mainpage"
                                        )
                                    }

                                    HowToPlay.SIMPLE.code -> {
                                        // actualEffectPreview == 1 takes priority over featureTag
                                        // == 1; when neither equals 1, the plain generator opens.
                                        if (it.actualEffectPreview == 1) {
                                            SimpleGenerateStyle1Activity.start(
                                                v,
                                                it,
                                                null,
                                                hpType = "Mainpage"
                                            )
                                        } else if (it.featureTag == 1) {
                                            GirlFriendGenerateActivity.start(
                                                v,
                                                it,
                                                hpType = "Mainpage"
                                            )
                                        } else {
                                            SimpleGenerateActivity.start(
                                                v,
                                                it,
                                                null,
                                                hpType = "Mainpage"
                                            )
                                        }
                                    }

                                    HowToPlay.GIR_FRIEND.code -> {
                                        FeaturePicGenerateActivity.start(
                                            v,
                                            it,
                                            hpType = "Mainpage"
                                        )
                                    }
                                }
                            }
                        }
                    }

                    3 -> {
                        val code = event.extJson?.code
                        // Only a non-null code opens a list; isOpenVideoList chooses between the
                        // video list and the regular list.
                        val isOpenVideoList = event.extJson?.isOpenVideoList() == true
                        context?.let {
                            if (code != null) {
                                if (isOpenVideoList) {
                                    SeaAllVideoActivity.start(it, code, event.extJson!!.name)
                                } else {
                                    SeaAllActivity.start(it, code, event.extJson!!.name)
                                }
                            }
                        }
                    }

                    5 -> {
                        context?.let {
                            ArtSubActivity.startFrom(
                                it,
                                Constants.SUB_FROM_HOME_BANNER
                            )
                        }
                    }

                    6 -> {
                        EventBus.getDefault().post(
                            event.extJson ?: BannerExtBean(null, null, null, null, null, null, 0)
                        )
                    }

                    7 -> {
                        EventBus.getDefault().post(SearchBean())
                    }

                    else -> {
                        ToastUtils.showChatBotRes(R.string.banner_un_support_item)
                    }
                }
                // Runs for every redirect type, including unsupported ones; a null bannerCode is
                // sent as "None".
                EventTracker.AnalyticsTracker.track(
                    "BannerItemSel",
                    "style" to (event.bannerCode ?: "None")
                )
            }

            is AdJustBeans -> {
                updateAdjustUI()
            }

            is SubSuccessEvent -> {
                updateSubButton()
            }
        }
    }

    /**
     * Runs on the posting thread and returns without doing anything when the category code is null
     * or the fragment has no context.
     */
    @Subscribe
    fun seeMore(model: ModeBean) {
        val code = model.classify?.code ?: return
        val context = context ?: return
        context.apply {
            val v = model.classify!!
            // isVideo picks the video list or the regular list, the same choice banner type 3
            // makes.
            if (v.isVideo) {
                SeaAllVideoActivity.start(this, code, v.name)
            } else {
                SeaAllActivity.start(this, code, v.name)
            }
        }
    }

    /**
     * Lets other components request a full restart pass through the bus.
     */
    @Subscribe
    fun childRecyclerStop(event: StartAnimationEvent) {
        startAnimation()
    }

    /**
     * Stops every visible image with the same traversal as startAnimationRunnable, but leaves any
     * pending runnable posted, so a later stop pass may still fire.
     */
    @Subscribe
    fun childRecyclerStop(event: StopAnimationEvent) {
        Log.d("HomepageFragment", "startAnimation: ")
        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager
        layoutManager?.let { linearLayoutManager ->
            var startIndex = linearLayoutManager.findFirstVisibleItemPosition()
            var endIndex = linearLayoutManager.findLastVisibleItemPosition()

            Log.d("HomepageFragment", "index: start = $startIndex  end = $endIndex ")

            while (startIndex <= endIndex) {
                val itemView = linearLayoutManager.findViewByPosition(startIndex)
                itemView?.let { view ->
                    val recyclerView =
                        view.findViewById<RecyclerView>(
                            R.id.childRy
                        )
                    recyclerView?.let { rv ->
                        val layoutManager = rv.layoutManager as LinearLayoutManager
                        var innerStartIndex = layoutManager.findFirstVisibleItemPosition()
                        var innerEndIndex = layoutManager.findLastVisibleItemPosition()
                        while (innerStartIndex <= innerEndIndex) {
                            val childView = layoutManager.findViewByPosition(innerStartIndex)
                            childView?.let { child ->
                                val image = child.findViewById<AnimationImageView>(R.id.aniImageView)
                                image?.stopAnimations()
                            }
                            if (innerStartIndex == innerEndIndex) {
                                break
                            }
                            innerStartIndex++
                        }
                    }
                }
                if (startIndex == endIndex) {
                    break
                }
                startIndex++
            }
        }
    }

}
