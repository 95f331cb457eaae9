/*
 * Hosts two tab panels, "get inspiration" and "free creation", each a child fragment in its own
 * container view, and switches between them with the two tab labels. Touch listeners are attached
 * to both containers when the view is set up. The header is pushed below the status bar and
 * display cutout through a window-insets listener. Each start re-reads a shared-preferences flag
 * that decides whether the tab bar shows at all. A page-show analytics event is logged whenever
 * the fragment becomes visible, either by being unhidden or by resuming while already visible.
 */
package com.example.aiart.ui.inspiration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.paging.s0_2
import base.BaseFragment
import app.ui.binding.CameraBinding
import com.ai.lib.utils.AppGlobal
import androidx.core.view.WindowInsetsCompat
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.comm.view.hide
import com.example.aiart.comm.view.show
import com.example.aiart.ui.inspiration.vm.GetInspirationViewModel
import com.example.loglib.AILog
import com.example.loglib.Logger
import tracking.EventTracker

class InspirationFragment : BaseFragment<GetInspirationViewModel>() {
    /**
     * Set in onCreateView and read through safe calls everywhere else.
     */
    var binding: CameraBinding? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val log: Logger = AILog.tag("InspirationFragment").build()

    override fun onLoadData() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CameraBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding?.root?.let {
            // The header's top margin is recomputed on each insets dispatch, so it follows
            // rotation and cutout changes. For example, a 24 px system bar, an 80 px cutout inset
            // and dpToPx(15) returning 45 give a top margin of 149 px.
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                val textParam = binding?.headerLayout?.let { header -> ViewUtils.marginLayoutParams(header) }
                if (textParam != null) {
                    val top = insets.displayCutout?.safeInsetTop ?: 0
                    // Top margin = system-bar top + cutout inset + 15 dp.
                    textParam.topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top + top + ViewUtils.dpToPx(15)
                }
                // The insets are returned unconsumed so child views still receive them.
                insets
            }
        }

        binding?.fragmentGetInspiration?.setOnTouchListener(TouchListeners.FIRST)
        binding?.fragmentFreeCreation?.setOnTouchListener(TabTouchListeners.DEFAULT)

        binding?.tvTabGetInspiration?.isSelected = true

        binding?.tvTabGetInspiration?.setOnClickListener {
            switchTab(Tabs.GET_INSPIRATION)
        }

        binding?.tvTabFreeCreation?.setOnClickListener {
            switchTab(Tabs.FREE_CREATION)
        }

    }

    enum class Tabs {
        GET_INSPIRATION, FREE_CREATION
    }

    /**
     * Keeps the tab labels' selected state and the two containers' visibility in step, so exactly
     * one tab is marked selected and shown. Only the inspiration branch also calls s0_2.j with the
     * host activity.
     */
    fun switchTab(target: Tabs) {
        log.d("changeTo: $target")
        when (target) {
            Tabs.GET_INSPIRATION -> {
                binding?.tvTabGetInspiration?.isSelected = true
                binding?.tvTabFreeCreation?.isSelected = false
                binding?.fragmentGetInspiration?.show()
                setTabVisible(binding?.fragmentFreeCreation, false)
                setTabVisible(binding?.fragmentGetInspiration, true)

                s0_2.j(requireActivity())
            }

            Tabs.FREE_CREATION -> {
                binding?.tvTabGetInspiration?.isSelected = false
                binding?.tvTabFreeCreation?.isSelected = true
                setTabVisible(binding?.fragmentGetInspiration, false)
                setTabVisible(binding?.fragmentFreeCreation, true)

            }
        }
    }

    /**
     * Toggling a container's view visibility does not change the hosted fragment's hidden state.
     * The child fragment is therefore told directly through onHiddenChanged, with hidden = !show,
     * so it can react as if it had been hidden or shown.
     */
    fun setTabVisible(view: FragmentContainerView?, show: Boolean) {
        if (show) {
            view?.show()
        } else {
            view?.hide()
        }
        view?.getFragment<Fragment>()?.onHiddenChanged(!show)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // The flag is read on every start rather than once, so a change written elsewhere takes
        // effect when the user returns. It defaults to false, which keeps the tab bar hidden until
        // the flag is stored as true.
        val show = AppGlobal.application.getSharedPreferences(
            "ai_art_sp",
            Context.MODE_PRIVATE
        ).getBoolean("get_inspiration_finished", false)
        if (show) {
            binding?.llTabContainer?.show()
        } else {
            binding?.llTabContainer?.hide()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // This unqualified show() resolves to the private analytics method below, not the View
            // extension of the same name.
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The isVisible guard stops a resume while this fragment is hidden from logging a
        // page-show event.
        if (this.isVisible){
            show()
        }
    }

    private fun show(){
        EventTracker.AnalyticsTracker.logEvent("GeneratePgShw")
    }
}
