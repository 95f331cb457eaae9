/*
 * Builds the "More" screen, handles its taps and keeps the subscription card and history red dot
 * up to date. onCreateView inflates the layout and gathers its child views into
 * FragmentMoreBinding. setupViews then sets click listeners and shows or hides the Instagram, X
 * and TikTok rows from the remote follow config. onResume, onHiddenChanged and the EventBus
 * handler refresh the subscription card and red dot. For users without a paid product,
 * initSubObserver connects an activity-scoped SubViewModel. Every view access goes through the
 * nullable binding, so calls made after onDestroyView do nothing.
 */
package com.example.aiart.ui.more

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import app.click.ActionClickListener
import app.click.ActionClickListener2
import app.click.DispatchingClickListener
import app.click.NavClickListener
import com.ai.lib.eventbus.UpdateHistoryRedPoint
import com.ai.lib.utils.AppGlobal
import com.example.aiart.Layout
import com.example.aiart.StringResourceIds
import com.example.aiart.SwitchObserver
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.DispatchClickListener
import com.example.aiart.ui.chris.ChrisClickListener
import com.example.aiart.ui.chris.ChrisClickListener3
import com.example.aiart.ui.chris.ChrisListObserver
import com.example.aiart.ui.chris.ChrisLiveDataObserver2
import com.example.aiart.ui.chris.LiveDataObserverAdapter
import com.example.aiart.ui.guide.FunctionObserver
import com.example.aiart.ui.inspiration.LiveDataObserver
import com.example.aiart.ui.inspiration.generate.ShortcutClickListener
import com.example.aiart.ui.more.vm.MoreViewModel
import com.example.aiart.ui.sub.vm.SubViewModel
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracking.EventTracker
import app.ui.binding.CustomEventWrapper
import app.ui.binding.FragmentMoreBinding
import app.ui.binding.RequestWriter

class MoreFragment : BaseFragment<MoreViewModel>() {
    /**
     * Set only in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: FragmentMoreBinding? = null
    /**
     * Stays null for paying users, because initSubObserver returns before assigning it.
     */
    var subViewModel: SubViewModel? = null
    override fun setupViews(savedInstanceState: Bundle?) {
        // logTag is the inherited field that onHiddenChanged later logs under.
        logTag = "logSubMoreFragment"
        updateSubscriptionState()
        updateHistoryRedPoint()
        binding?.llFeedback?.setOnClickListener(DispatchClickListener(this, 7))
        binding?.llHelp?.setOnClickListener(ChrisClickListener3(this, 6))
        binding?.llHelpAndAbout?.setOnClickListener(ActionClickListener(this, 6))
        binding?.llHistory?.setOnClickListener(DispatchingClickListener(this, 8))
        binding?.llRateUs?.setOnClickListener(NavClickListener(this, 11))
        binding?.llNoSub?.root?.setOnClickListener(ActionClickListener2(this, 9))
        binding?.llRestore?.setOnClickListener(ChrisClickListener(this, 6))
        binding?.llIns?.setOnClickListener(InstagramClickListener.INSTANCE)
        // A row and its divider always share one visibility. hasIns true gives VISIBLE, while
        // false or a null followConfig gives GONE, so a missing config hides the row.
        val insVisibility = if (AppGlobal.getConfigInfo().followConfig?.hasIns == true) View.VISIBLE else View.GONE
        binding?.llIns?.visibility = insVisibility
        binding?.lineIns?.visibility = insVisibility

        binding?.llX?.setOnClickListener(TwitterClickListener.INSTANCE)
        val xVisibility = if (AppGlobal.getConfigInfo().followConfig?.hasX == true) View.VISIBLE else View.GONE
        binding?.llX?.visibility = xVisibility
        binding?.lineX?.visibility = xVisibility

        binding?.llTiktok?.setOnClickListener(ShortcutClickListener.TIKTOK)
        val tiktokVisibility = if (AppGlobal.getConfigInfo().followConfig?.hasTiktok == true) View.VISIBLE else View.GONE
        binding?.llTiktok?.visibility = tiktokVisibility
        binding?.lineTiktok?.visibility = tiktokVisibility

        val app = AppGlobal.application

    }
    fun updateHistoryRedPoint() {
        val app = AppGlobal.application
        // A missing key reads as false, so the dot stays hidden until something stores true under
        // "isShowHistoryRedPoint".
        val isShowRedPoint = app.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getBoolean("isShowHistoryRedPoint", false)
        binding?.ivHistoryRedPoint?.visibility = if (isShowRedPoint) View.VISIBLE else View.GONE
    }

    fun updateSubscriptionState() {
        // Exactly one of the two included cards is shown. The restore row's label switches between
        // managing and restoring a purchase.
        val hasSub = AppGlobal.hasPaidProduct()
        if(hasSub) {
            binding?.llSub?.root?.visibility = View.VISIBLE
            binding?.llNoSub?.root?.visibility = View.GONE
            binding?.tvRestore?.text = getString(StringResourceIds.manager_subscription)
        } else {
            binding?.llSub?.root?.visibility = View.GONE
            binding?.llNoSub?.root?.visibility = View.VISIBLE
            binding?.tvRestore?.text = getString(StringResourceIds.restore_purchase)
        }
    }

    override fun initSubObserver() {
        // Paying users get no billing setup or observers at all.
        if (AppGlobal.hasPaidProduct()) return
        // Scoped to the activity, so every caller that uses the same activity gets the same
        // SubViewModel instance.
        subViewModel =
            ViewModelProvider(requireActivity())[SubViewModel::class.java]
            .apply {
                subPageName = "logSubSubViewModelMoreFragment"
            }
        // The `!!` cannot fail because the field was assigned just above. Adding the ViewModel as
        // an observer lets it receive the activity's lifecycle callbacks.
        requireActivity().lifecycle.addObserver(subViewModel!!)
        subViewModel?.initBilling(requireActivity())

        // These two observers are tied to the activity, so they outlive this fragment's view. The
        // four below use viewLifecycleOwner and are removed when the view is destroyed.
        subViewModel?.deliverResult?.observe(requireActivity(), SwitchObserver(this, 8))

        subViewModel?.productListLoaded?.observe(requireActivity(), LiveDataObserver(InitSubObserver2(this), 2))

        subViewModel?.showLoading?.observe(viewLifecycleOwner, FunctionObserver(InitSubObserver3(this), 4))

        subViewModel?.dismissLoading?.observe(viewLifecycleOwner, ChrisLiveDataObserver2(InitSubObserver4(this), 7))

        subViewModel?.toastMsgLiveData?.observe(viewLifecycleOwner, ChrisListObserver(InitSubObserver5, 7))

        subViewModel?.errorMsgLiveData?.observe(viewLifecycleOwner, LiveDataObserverAdapter(InitSubObserver6, 8))

        // Runs last, so every observer is registered before any product list or loading state is
        // posted.
        subViewModel?.requestSubscriptionProductList(false)
    }


    /**
     * Looks up each child by ID instead of using a generated inflate. Any missing ID throws a
     * NullPointerException that names the resource, so the layout and these lookups must change
     * together.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        Layout.fragment_more,
        parent,
        false
    ).also { root ->
        val flSub = requireChildView<FrameLayout>(root, ViewIds.fl_sub)
        val ivGirl = requireChildView<ImageView>(root, ViewIds.iv_girl)
        val ivHistoryRedPoint = requireChildView<ImageView>(root, ViewIds.iv_history_red_point)
        val ivTag = requireChildView<ImageView>(root, ViewIds.iv_tag)
        val lineIns = requireChildView<View>(root, ViewIds.line_ins)
        val lineTiktok = requireChildView<View>(root, ViewIds.line_tiktok)
        val lineX = requireChildView<View>(root, ViewIds.line_x)
        val llFeedback = requireChildView<LinearLayout>(root, ViewIds.ll_feedback)
        val llHelp = requireChildView<LinearLayout>(root, ViewIds.ll_help)
        val llHelpAndAbout = requireChildView<LinearLayout>(root, ViewIds.ll_help_and_about)
        val llHistory = requireChildView<LinearLayout>(root, ViewIds.ll_history)
        val llIns = requireChildView<LinearLayout>(root, ViewIds.ll_ins)
        val llNoSub = requireChildView<View>(root, ViewIds.ll_no_sub)
        // iv_bg is searched for inside each included card, not the root, so each card's wrapper
        // gets its own image even though the IDs match.
        val noSubBg = requireChildView<ImageView>(llNoSub, ViewIds.iv_bg)
        val noSubBg3 = requireChildView<ImageView>(llNoSub, ViewIds.iv_bg3)
        val noSubBinding = CustomEventWrapper(llNoSub as ConstraintLayout, noSubBg, noSubBg3)
        val llRateUs = requireChildView<LinearLayout>(root, ViewIds.ll_rate_us)
        val llRestore = requireChildView<LinearLayout>(root, ViewIds.ll_restore)
        val llShare = requireChildView<LinearLayout>(root, ViewIds.ll_share)
        val llSub = requireChildView<View>(root, ViewIds.ll_sub)
        val subBg = requireChildView<ImageView>(llSub, ViewIds.iv_bg)
        val subLine = requireChildView<ImageView>(llSub, ViewIds.line)
        val subTag = requireChildView<TextView>(llSub, ViewIds.tv_tag)
        val subBinding = RequestWriter(llSub as ConstraintLayout, subBg, subLine, subTag)
        val llTiktok = requireChildView<LinearLayout>(root, ViewIds.ll_tiktok)
        val llX = requireChildView<LinearLayout>(root, ViewIds.ll_x)
        val scrollView = requireChildView<NestedScrollView>(root, ViewIds.scrollView)
        val spaceBottom = requireChildView<Space>(root, ViewIds.space)
        val tvRestore = requireChildView<TextView>(root, ViewIds.tv_restore)
        val tvTitle = requireChildView<TextView>(root, ViewIds.tv_title)
        // Arguments are positional and must follow the constructor's parameter order, with
        // noSubBinding and subBinding standing in for the two included cards.
        binding = FragmentMoreBinding(
            root as ConstraintLayout,
            flSub,
            ivGirl,
            ivHistoryRedPoint,
            ivTag,
            lineIns,
            lineTiktok,
            lineX,
            llFeedback,
            llHelp,
            llHelpAndAbout,
            llHistory,
            llIns,
            noSubBinding,
            llRateUs,
            llRestore,
            llShare,
            subBinding,
            llTiktok,
            llX,
            scrollView,
            spaceBottom,
            tvRestore,
            tvTitle,
        )
    }

    // Finds a direct child of parentView, failing the same way generated view bindings do when it is absent.
    private inline fun <reified T : View> requireChildView(parentView: View, id: Int): T =
        ViewBindings.findChildViewById(parentView, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + parentView.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy. Later calls such as onEvent or
        // updateSubscriptionState then find a null binding and skip all view work.
        binding = null
    }

    /**
     * MAIN delivers the event on the UI thread, which the view updates need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        // The handler takes Any, so any event other than UpdateHistoryRedPoint falls through the
        // when and is ignored.
        when (event) {
            is UpdateHistoryRedPoint -> {
                updateHistoryRedPoint()
            }
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(logTag, "onHiddenChanged  hidden:${hidden}")
        // Showing or hiding the fragment with a transaction does not trigger onResume, so both
        // refreshes and the page-show event also run here when it becomes visible again.
        if (!hidden) {
            EventTracker.AnalyticsTracker.logEvent("MyPgShw")
            updateHistoryRedPoint()
            updateSubscriptionState()
        }
    }

    override fun onResume() {
        super.onResume()
        updateSubscriptionState()
        updateHistoryRedPoint()
        // isVisible is false while the fragment is hidden. A resume behind another fragment
        // therefore logs no "MyPgShw" event, and onHiddenChanged logs it when the fragment is
        // unhidden.
        if (isVisible) {
            EventTracker.AnalyticsTracker.logEvent("MyPgShw")
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
