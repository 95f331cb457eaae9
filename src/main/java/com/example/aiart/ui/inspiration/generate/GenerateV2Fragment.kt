/*
 * Runs the prompt-to-image generate screen. It shows a prompt editor, tag chips with a style
 * strip, an aspect-ratio list, an optional reference image, prompt search and inspiration
 * categories. View-model LiveData feeds the observers set up in createObserver. EventBus events
 * (try a style, try a prompt, discover item, crop done) change the prompt and the selection. The
 * chosen style lives in viewModel.selectedStyle as a Pair of tag code and style code, and the
 * lookup helpers find it by scanning viewModel.styles. The binding is assigned in onCreateView, so
 * every method that touches views relies on that call having run first.
 */
package com.example.aiart.ui.inspiration.generate

import androidx.viewbinding.ViewBindings

import analytics.AnalyticsTracker
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BaseFragment
import base.PermissionCallback
import app.click.DispatchingClickListener
import app.click.NavClickListener
import com.ai.lib.adjust.AdJustBeans
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.CropDoneEvent
import com.ai.lib.eventbus.UpdateHistoryRedPoint
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.model.PhotoType
import com.ai.lib.model.SystemPhotoData
import com.ai.lib.network.server.response_model.DiscoverItemSelected
import com.ai.lib.network.server.response_model.GenerateStyleResp
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.ai.lib.network.server.response_model.SearchPromptBean
import com.ai.lib.network.server.response_model.StyleBean
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.R
import com.example.aiart.comm.PickImageLauncher
import com.example.aiart.comm.view.ActionClickListener
import com.example.aiart.comm.view.ActionClickListener2
import com.example.aiart.comm.view.DispatchClickListener
import com.example.aiart.comm.view.GradientBorderView
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.links.MultiClickListener
import com.example.aiart.ui.chris.ChrisClickHandler
import com.example.aiart.ui.chris.ChrisClickListener
import com.example.aiart.ui.chris.ChrisTouchListener
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.dialog.FreeLimitSubGuideDialogFragment
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.HomeEmptyHolderB
import com.example.aiart.ui.homepage.HomepageClickListener
import com.example.aiart.ui.inspiration.FlowLayout
import com.example.aiart.ui.inspiration.WordCounter
import com.example.aiart.ui.inspiration.adapter.CategoryAdapter
import com.example.aiart.ui.picture.CropActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.view.TouchBeforeConstraintLayout
import com.example.loglib.AILog
import app.ui.binding.GenerateV2Binding
import databinding.InputingPromptContainerBinding
import databinding.StylesAndWanFaContainerBinding
import databinding.TopPromptContainerBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionHelper
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.max
import kotlin.math.min

/**
 * Generating takes two steps. Generator.start asks the view model for the remaining free times,
 * and the remainTimes observer then either starts GeneratingActivity or shows a limit message.
 * Fields are public and mutable so that the listener objects built in initView, which receive this
 * fragment, can use them. modelType and styleModelName follow the chosen style and go back to 1
 * and null when GenerateEmptyMarker clears it.
 */
class GenerateV2Fragment : BaseFragment<GenerateV2Vm>() {

    companion object {
        /**
         * Process-wide one-shot flag. focusInputIfNeeded consumes it by resetting it to false and
         * opening the keyboard. While it is true, the styles observer returns before it shows or
         * hides the first-use guide.
         */
        @JvmField
        var needFocusInput: Boolean = false

        /**
         * The swap between the style area and the search area waits for the fade to end. For 500
         * ms the style area stays visible while its alpha falls from 1 to 0. It ends with alpha 0,
         * which is why exitInputMode sets alpha back to 1.
         */
        fun enterInputtingMode(fragment: GenerateV2Fragment) {
            val target = fragment.binding.stylesAndWanFaContainer.styleAndWanfaContainerRl
            val animator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f)
            animator.setDuration(500L)
            // Runs only when the animation ends, so the search container appears only after the
            // style container is fully transparent and gone.
            animator.addListener(AnimationEndListener2 {
                fragment.binding.stylesAndWanFaContainer.styleAndWanfaContainerRl.setVisibility(View.GONE)
                fragment.binding.inputingPromptContainer.containerLayout.setVisibility(View.VISIBLE)
            })
            animator.start()
        }

        /**
         * The keyword must be stored before the request: the searchPrompts observer drops results
         * while searchKeyword is empty, so a reply that arrives first would be ignored.
         */
        fun searchPrompts(fragment: GenerateV2Fragment, userPrompt: String) {
            fragment.searchKeyword = userPrompt
            fragment.viewModel.getSearchPrompts(userPrompt)
        }

        /**
         * Both branches show resultLL, hide recommendDescTv and schedule the spinner to stop. A
         * null or empty list shows clEmptyView in place of the result grid. Otherwise the adapter
         * gets the new list. The analytics event is logged either way.
         */
        fun showSearchResults(fragment: GenerateV2Fragment, list: List<SearchPromptBean>?) {
            if (list.isNullOrEmpty()) {
                fragment.hideEmptyView()
                fragment.binding.inputingPromptContainer.resultLL.setVisibility(View.VISIBLE)
                fragment.binding.inputingPromptContainer.clEmptyView.setVisibility(View.VISIBLE)
                fragment.binding.inputingPromptContainer.rvMatchedContent.setVisibility(View.GONE)
                fragment.hideLoadingIcon()
            } else {
                fragment.hideEmptyView()
                fragment.binding.inputingPromptContainer.resultLL.setVisibility(View.VISIBLE)
                fragment.binding.inputingPromptContainer.clEmptyView.setVisibility(View.GONE)
                fragment.binding.inputingPromptContainer.rvMatchedContent.setVisibility(View.VISIBLE)
                fragment.hideLoadingIcon()
                val searchResultAdapter = fragment.searchResultAdapter
                if (searchResultAdapter != null) {
                    // Replaces the whole item list and redraws every cell; no per-item diff is
                    // made.
                    searchResultAdapter.items = list
                    searchResultAdapter.notifyDataSetChanged()
                }
                // Without this, a new result set could open at the scroll offset left by the
                // previous search.
                fragment.binding.inputingPromptContainer.rvMatchedContent.scrollToPosition(0)
            }
            AnalyticsTracker.logEvent("MatchedRsltsShw")
        }
    }

    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException, which matters for EventBus handlers and the observers.
     */
    lateinit var binding: GenerateV2Binding
    var styleAdapter: StyleDoubleAdapter? = null
    var inspireAdapter: CategoryAdapter? = null
    /**
     * Sent to GeneratingActivity as modelType. It is taken from the chosen style when one is
     * found, otherwise from the event or intent, and defaults to 1.
     */
    var modelType: Int = 1
    var styleModelName: String? = null
    /**
     * The prompt taken from a discover item. It is re-posted as a TryAPromptEvent with replaceAll
     * true. Generation reads the edit text through getPromptText, not this field.
     */
    var prompt: String = ""

    /**
     * Its index is the ratio passed to CropActivity (0 when null). It starts as the first entry of
     * the ratio list and is replaced when a crop finishes.
     */
    var selectedScales: ImgSizeScales? = null
    lateinit var pickImageLauncher: PickImageLauncher
    /**
     * Empty means no reference image. Only showReferenceImage sets it, and only with a non-empty
     * path. Generation passes it along and reports AddImg as 0 or 1 from it.
     */
    var imagePath: String = ""
    /**
     * Filled from AppGlobal.getImgSizeScales in initView and shared with ratioAdapter. Its first
     * entry is the ratio used for generation, which is why a requested ratio is moved to the
     * front.
     */
    var ratioList: ArrayList<ImgSizeScales> = ArrayList<ImgSizeScales>()
    var pendingPrompt: String = ""
    /**
     * Last keyword sent to search. An empty value makes the searchPrompts observer ignore incoming
     * results.
     */
    var searchKeyword: String = ""
    var isInspireLoading = false
    /**
     * Bound to the main looper. exitInputMode removes every callback and message on it through
     * cancelHandlerTasks.
     */
    val handler = Handler(Looper.getMainLooper())
    var searchResultAdapter: SearchPromptResultV2Adapter? = null
    /**
     * Maps a source page to the last prompt inserted from it; a later prompt from the same page
     * overwrites the entry. At generate time, the key whose prompt equals the current text becomes
     * PromptSrc.
     */
    var mPromptSrcHashMap: HashMap<String, String> = HashMap()
    /**
     * Inspiration codes already reported as seen. It lives as long as this fragment instance, so
     * each code is logged at most once per instance.
     */
    var exposedCodes: ArrayList<String> = ArrayList<String>()
    lateinit var mInspiresLayoutManager: LinearLayoutManager
    val itemSpacingDecoration = ItemSpacingDecoration()
    /**
     * Null whenever the search spinner is not turning. It is created on the first loading emission
     * and cancelled and cleared by hideLoadingIcon.
     */
    var rotateAnimator: ObjectAnimator? = null

    /** The dice ("surprise me"): the last prompt index it picked, and what it reports. */
    var lastSurpriseIndex = -1
    val trackParams = HashMap<String, Any>()

    /**
     * Launchers are registered in property initializers, which run while the fragment is
     * constructed. registerForActivityResult must be called before the fragment is created, so
     * registering from a later callback would fail.
     */
    val createResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GenerateResultListener(this, 1))
    val subResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbackListener(this, 0))

    /**
     * Built on first access, not when the fragment is constructed.
     */
    val adDialogListener by lazy { AdDialogListener(this) }

    /** The paywall launcher under the name the generate button's handler uses. */
    val subLauncher get() = subResultLauncher

    /** Starts a generation: the remaining free times are checked first (remainTimes observer). */
    inner class Generator {
        fun start() {
            viewModel.remainFreeGenerationTimes()
        }
    }

    val generator = Generator()

    /** Where a subscription bought from here comes from: the chosen style, or "" for none. */
    fun getSource(): String = getSelectedStyleCode()
    /**
     * Each TryAPromptEvent and TryAStyleEvent dismisses it if it is showing, and
     * clearStyleSelection does the same.
     */
    var tipDialog: StyleSelectDialog? = null
    /**
     * Click handler given to styleAdapter in initView. Selection itself goes through EventBus
     * events rather than direct calls, so selecting from elsewhere takes the same path.
     */
    var styleClickListener: StyleAdapter.StyleListener = object : StyleAdapter.StyleListener {
        // Opens the detail screen with the bean, its tag's display name from getTagName and the
        // clicked position i1.
        override fun onItemClick(i1: Int, bean: StyleBean) {
            val activity = requireActivity()
            val typeName = getTagName(bean.typeCode)
            val intent = Intent(activity, StyleDetailActivity::class.java)
            intent.putExtra("info", bean)
            intent.putExtra("typeName", typeName)
            intent.putExtra("pos", i1)
            activity.startActivity(intent)
            AnalyticsTracker.logEvent("AIArtPgStyleInfoClk", Pair("Style", bean.name ?: ""))
        }

        // Acts as a toggle. An unselected bean posts TryAStyleEvent, which onEvent(TryAStyleEvent)
        // turns into a selection. An already selected bean posts GenerateEmptyMarker, which clears
        // the selection.
        override fun onItemAction(i1: Int, bean: StyleBean, eventName: String) {
            if (!bean.isSelected) {
                EventBus.getDefault().post(TryAStyleEvent(bean.code, bean.modelType, bean.modelName, !bean.isFree(), bean.typeCode))
                AnalyticsTracker.logEvent(eventName, Pair("Style", bean.name), Pair("Tag", getTagName(bean.typeCode)))
            } else {
                EventBus.getDefault().post(GenerateEmptyMarker())
            }
        }
    }

    var selectedPosition = -1
    /**
     * The iv_bg of the tag chip that is currently disabled to mark it as chosen.
     * applyStyleSelection re-enables it before it disables the new chip.
     */
    var selectedStyleView: View? = null
    val styleItemDecoration = EdgeSpacingItemDecoration()
    var ratioAdapter: AspectRatioAdapter? = null
    val logger = AILog.tag("GenerateV2Fragment").build()

    /**
     * Scans every group without breaking, so if two groups share a tag code the last one wins. A
     * blank code or no loaded styles gives "". For example, tag code "t2" with groups t1 and t2
     * returns t2's tag.
     */
    fun getTagName(tagCode: String?): String {
        var tag: String? = null
        if (!tagCode.isNullOrBlank()) {
            val list = viewModel.styles.getValue()
            if (list != null) {
                val it = list.iterator()
                while (it.hasNext()) {
                    val resp = it.next()
                    if (resp.tagCode == tagCode) {
                        tag = resp.tag
                    }
                }
            }
        }
        return tag ?: ""
    }

    /**
     * For each visible category row, finds the last visible cell of that row's inner staggered
     * grid by scanning backwards. It then collects codes from span 0's first visible position up
     * to that cell. Codes not yet in exposedCodes are logged together as one comma-joined event.
     */
    fun reportExposedItems() {
        Log.d(logTag, "logEvent reportExposedItem")
        if (inspireAdapter == null) {
            return
        }
        val value = viewModel.recommendList.value ?: return

        // An empty list yields -1 from both finders. max(0,-1)=0 and min(-1,itemCount-1)=-1, so
        // 0<=-1 fails and nothing is reported.
        val firstVisible = mInspiresLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = mInspiresLayoutManager.findLastVisibleItemPosition()
        val max = max(0, firstVisible)
        val min = min(lastVisible, inspireAdapter!!.itemCount - 1)
        val mutableListOf = mutableListOf<String>()
        if (max <= min) {
            var index = max
            while (true) {
                // The adapter count and the recommend list can differ in length, so positions past
                // the list end are skipped without ending the loop.
                if (index < value.size) {
                    val bean = value[index]
                    val childAt = binding.stylesAndWanFaContainer.inspiresRv.getChildAt(index)
                    val rvList = childAt.findViewById<RecyclerView>(R.id.rv)

                    if (rvList.getLayoutManager() is StaggeredGridLayoutManager) {
                        val manager = rvList.getLayoutManager() as StaggeredGridLayoutManager
                        var totalList = -1
                        // Walking from the highest position down, the first cell that is attached,
                        // has a visible rect on screen and VISIBLE visibility (0) marks the end of
                        // the exposed range.
                        for (i2 in bean.list.indices.reversed()) {
                            val layoutManager23 = rvList.getLayoutManager()
                            val t = layoutManager23?.findViewByPosition(i2)
                            if (t != null) {
                                if (t.getGlobalVisibleRect(Rect()) && t.getVisibility() == 0) {
                                    totalList = i2
                                    break
                                }
                            }
                        }
                        if (totalList != -1) {
                            val mutableListOf1 = mutableListOf<String>()

                            // Returns one first-visible position per span. Only span 0's value
                            // starts the range, so items that begin in other spans before it are
                            // not counted.
                            val iArr = manager.findFirstVisibleItemPositions(null)

                            var index3 = iArr[0]
                            if (index3 <= totalList) {
                                while (true) {
                                    if (index3 < bean.list.size) {
                                        mutableListOf1.add((bean.list[index3] as InspireV2Bean).code)
                                    }
                                    if (index3 == totalList) {
                                        break
                                    }
                                    index3++
                                }
                            }

                            // Filters out codes reported before. Only new codes go into this
                            // pass's list, and they are remembered so a later scroll does not log
                            // them again.
                            for (code in mutableListOf1) {
                                if (!exposedCodes.contains(code)) {
                                    exposedCodes.add(code)
                                    mutableListOf.add(code)
                                }
                            }
                        }
                    }
                }

                if (index == min) {
                    break
                }
                index++
            }
        }

        if (mutableListOf.isNotEmpty()) {
            Log.d(logTag, "logEvent Exposed item id: $mutableListOf")
            // Builds "a,b," from ["a","b"], then strips the trailing comma to give "a,b".
            var str = ""

            for (code2 in mutableListOf) {
                str = StringBuilder().append(str).append(code2).append(',').toString()
            }

            if (str.endsWith(",")) {
                str = str.substring(0, str.length - ",".length)
            }

            AnalyticsTracker.logEvent("GnrtInsPgShow", Pair("Code", str))
        }
    }

    /**
     * Nudges the list one item past the target toward the visible middle so the target is not left
     * at an edge. With first 2 and last 6 the middle is 4: target 1 scrolls to 0, target 7 in 9
     * items scrolls to min(8, 8)=8, and target 4 does nothing. Callers pass style indexes halved.
     */
    fun scrollToCenter(view: RecyclerView, i1: Int) {
        val i2: Int
        val adapter = view.getAdapter()!!
        var c1 = adapter.itemCount
        val manager = view.getLayoutManager() as LinearLayoutManager
        val i11 = manager.findFirstVisibleItemPosition()
        val view2 = (manager.findLastVisibleItemPosition() + i11) / 2
        // Clamped at 0 so that target 0 scrolls to position 0, not -1.
        if (i1 < view2) {
            i2 = i1 - 1
            view.smoothScrollToPosition(if (i2 > 0) i2 else 0)
        } else if (i1 > view2) {
            c1 -= 1
            i2 = i1 + 1
            if (c1 > i2) c1 = i2
            view.smoothScrollToPosition(c1)
        }
    }

    /**
     * Besides enabling the button, shows ivSubTag (VISIBLE 0 or GONE 8) only when the selected
     * style has userLevel 1. The tag is dimmed to 0.2 alpha when generating is disabled.
     */
    fun updateGenerateButton(z: Boolean) {
        binding.stylesAndWanFaContainer.llGenerate.setEnabled(z)
        binding.stylesAndWanFaContainer.tvGenerate.setTextColor(if (z) requireActivity().getColor(R.color.white) else requireActivity().getColor(R.color.white_20))

        val liveData = viewModel.selectedStyle
        val value = liveData.getValue()
        val s2 = value?.second
        val list = viewModel.styles.getValue()

        var style: StyleBean? = null
        if (list != null) {
            // The break leaves only the inner loop, so every group is still scanned; a later group
            // holding the same code replaces the earlier match.
            for (item in list) {
                val styleList = item.styleList
                if (styleList != null) {
                    for (style2 in styleList) {
                        if (style2.code == s2) {
                            style = style2
                            break
                        }
                    }
                }
            }
        }

        binding.stylesAndWanFaContainer.ivSubTag.setVisibility(if (style != null && style.userLevel == 1) 0 else 8)
        binding.stylesAndWanFaContainer.ivSubTag.setAlpha(if (z) 1.0f else 0.2f)
    }

    /**
     * A blank style code keeps the current tag and clears the style, or sets ("","") when nothing
     * is selected yet. A given code keeps tagCode when that is non-blank, otherwise it takes the
     * tag of the group holding the code. A code found in no group leaves the selection unchanged.
     */
    fun updateSelectedStyle(styleCode: String?, tagCode: String = "") {
        if (styleCode.isNullOrBlank()) {
            val liveData = viewModel.selectedStyle
            val value = liveData.getValue()
            if (value != null) {
                val tag = value.first ?: ""
                viewModel.selectedStyle.setValue(Pair(tag, ""))
            } else {
                viewModel.selectedStyle.setValue(Pair("", ""))
            }
            return
        }
        var newTagCode = tagCode
        // Example: code "s9" with a blank tag, where group "t3" lists s9, selects ("t3","s9").
        if (newTagCode.isBlank()) {
            val list = viewModel.styles.getValue()
            if (list != null) {
                for (resp in list) {
                    val styleList = resp.styleList
                    if (styleList != null) {
                        for (bean in styleList) {
                            if (bean.code == styleCode) {
                                newTagCode = resp.tagCode ?: ""
                                break
                            }
                        }
                    }
                }
            }
        }
        if (!newTagCode.isBlank()) {
            viewModel.selectedStyle.setValue(Pair(newTagCode, styleCode))
        }
    }

    /**
     * An empty path returns early, leaving any earlier image and imagePath in place. The dp sizes
     * round density×dp+0.5 down to pixels: at density 3, an 8 dp radius gives 24 px and a 2 dp
     * border gives 6 px.
     */
    fun showReferenceImage(filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        imagePath = filePath

        binding.stylesAndWanFaContainer.addImgRl.setVisibility(View.VISIBLE)
        Glide.with(requireActivity()).load(imagePath).transform(
            com.bumptech.glide.load.resource.bitmap.h_2(),
            RoundedCorners((AppGlobal.application.resources.displayMetrics.density * 8.0f + 0.5f).toInt())
        ).into(binding.stylesAndWanFaContainer.addImageLogoIv)

        binding.stylesAndWanFaContainer.albumImgFlagV.setVisibility(View.VISIBLE)
        val borderView = binding.stylesAndWanFaContainer.albumImgFlagV
        // The border view redraws only after invalidate, which is why it follows the two property
        // changes.
        borderView.cornerRadius = (AppGlobal.application.resources.displayMetrics.density * 8.0f + 0.5f).toInt().toFloat()
        borderView.borderWidth = (AppGlobal.application.resources.displayMetrics.density * 2.0f + 0.5f).toInt().toFloat()
        borderView.invalidate()
    }

    /**
     * Reads a flag from the "ai_art_sp" preferences; a missing key counts as false and hides the
     * dot.
     */
    fun updateHistoryRedPoint() {
        if (AppGlobal.application.getSharedPreferences(
                "ai_art_sp",
                Context.MODE_PRIVATE
            ).getBoolean("isShowHistoryRedPoint", false)) {
            binding.topPromptContainer.historyRedPoint.setVisibility(View.VISIBLE)
        } else {
            binding.topPromptContainer.historyRedPoint.setVisibility(View.GONE)
        }
    }

    /**
     * Marks isSelected on each bean by comparing it with the current style code. It returns the
     * last matching index, or 0 when none match, so 0 can mean either the first item or no match.
     * The adapter receives a new mutable copy of the list.
     */
    fun updateStyleList(list: List<StyleBean>): Int {
        val selectedStyleCode = getSelectedStyleCode()
        var selectedIndex = 0

        list.forEachIndexed { index, style ->
            style.isSelected = style.code == selectedStyleCode
            if (style.isSelected) {
                selectedIndex = index
            }
        }

        styleAdapter?.apply {
            this.styleList = list.toMutableList()
            notifyDataSetChanged()
        }
        return selectedIndex
    }

    /**
     * Falls back from the given hint, to the configured promptTips, to the built-in example
     * string, whichever is first non-blank.
     */
    fun setPromptHint(hint: String?) {
        if (hint.isNullOrBlank()) {
            val promptTips = AppGlobal.getConfigInfo().promptTips
            if (!promptTips.isNullOrBlank()) {
                binding.topPromptContainer.egHintText.setText(promptTips)
            } else {
                binding.topPromptContainer.egHintText.setText(R.string.str_prompt_v2_eg)
            }
        } else {
            binding.topPromptContainer.egHintText.setText(hint)
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Runs both as an EventBus subscriber and as a direct call with null from onResume and
     * onHiddenChanged. It calls the base class's initParams, not this class's override, only while
     * the view model has not used the info and a stored userNetwork value exists.
     */
    fun checkUpdateUI(beans: AdJustBeans?) {
        val str = AppGlobal.application.getSharedPreferences(
            "ai_art_sp",
            Context.MODE_PRIVATE
        ).getString("userNetwork", "")
        if (!viewModel.isUsedAmpInfo && !str.isNullOrBlank()) {
            super.initParams(null)
        }
        Log.d(
            "checkUpdateUIGenerate", "checkUpdateUI isUsedAmpInfo = " + viewModel.isUsedAmpInfo + " ; nt = " + str
        )
    }

    /**
     * Each observer is tied to this fragment's lifecycle, so it only delivers while the fragment
     * is at least started and is removed when the fragment is destroyed.
     */
    override fun createObserver() {
        // On each new style list: stamps the group's tag code onto every bean, applies the style
        // code from a CreateArtworkActivity intent, and picks the first tag when no style is
        // chosen. It then rebuilds the chips, refreshes the style strip, centers it and decides on
        // the first-use guide. list.get(0) needs at least one group.
        viewModel.styles.observe(this) { list ->
            val liveData2 = viewModel.styles
            // typeCode has to be set before any click, because TryAStyleEvent and getTagName read
            // the bean's typeCode.
            if (liveData2.getValue() != null) {
                val it = list.iterator()
                while (it.hasNext()) {
                    val resp = it.next()
                    val beanList = resp.styleList
                    if (beanList != null) {
                        val it2 = beanList.iterator()
                        while (it2.hasNext()) {
                            val bean = it2.next()
                            bean.typeCode = resp.tagCode
                        }
                    }
                }
            }
            // A missing intent code becomes "", which in updateSelectedStyle keeps the tag and
            // clears the style.
            if (requireActivity() is CreateArtworkActivity) {
                val activity = requireActivity()
                val intent = activity.getIntent()
                var styleCodeStr = intent.getStringExtra(Constants.INTENT_KEY_STYLE_CODE)
                if (styleCodeStr == null) {
                    styleCodeStr = ""
                }
                updateSelectedStyle(styleCodeStr)
            }

            val liveData = viewModel.selectedStyle
            val value = liveData.getValue()
            // With no style chosen, the first group's tag is selected. A chosen style keeps its
            // tag as it is.
            if (value?.second.isNullOrBlank()) {
                viewModel.selectedStyle.setValue(Pair(list.get(0).tagCode ?: "", ""))
            }
            // Emptied first so that a repeated emission does not stack a second set of chips.
            binding.stylesAndWanFaContainer.flowLayout.removeAllViews()
            val value2 = viewModel.selectedStyle.getValue()
            val first = value2?.first
            list.forEach { resp ->
                val inflate =
                    getLayoutInflater().inflate(R.layout.item_flow_layout_generate_style, null as ViewGroup?, false)
                val findViewById: ImageView = inflate.findViewById(R.id.iv_mask)
                Glide.with(findViewById).load(resp.iconUrl).into(findViewById)

                val iconUrl = resp.iconUrl
                findViewById.setVisibility(if (iconUrl.isNullOrBlank()) View.GONE else View.VISIBLE)
                (inflate.findViewById(R.id.tv_title) as TextView).setText(resp.tag)
                val findViewById2: View = inflate.findViewById(R.id.iv_bg)
                findViewById2.setOnClickListener(TagClickListener(findViewById2, this, list, resp))
                // The chosen tag's chip is disabled, so clicks on it are not delivered; that chip
                // is remembered in selectedStyleView.
                findViewById2.setEnabled(resp.tagCode != first)
                if (resp.tagCode == first) {
                    selectedStyleView = findViewById2
                }
                binding.stylesAndWanFaContainer.flowLayout.addView(inflate)
            }

            val value3 = viewModel.selectedStyle.getValue()
            val tagCode = value3?.first
            val iterator = list.iterator()
            var respBean: GenerateStyleResp? = null
            while (iterator.hasNext()) {
                val nextResp = iterator.next()
                if (nextResp.tagCode == tagCode) {
                    respBean = nextResp
                    break
                }
            }
            val styleList: List<StyleBean> = respBean?.styleList ?: emptyList()
            val updateStyleList = updateStyleList(styleList)
            val p3 = binding.stylesAndWanFaContainer.styleRv

            // The selected index is halved before centering. For example, selected style 7 centers
            // on position 3.
            scrollToCenter(p3, updateStyleList / 2)

            // When the keyboard is wanted, the guide is neither shown nor hidden on this emission.
            if (needFocusInput) {
                return@observe
            }
            // First-use guide: mirrors the chips with the first tag as the selected one. It shows
            // that group's styles in its own horizontal list and hides the main style area until
            // the guide's input callback restores it. The preference flag is not written here.
            if (!AppGlobal.application.getSharedPreferences(
                    "ai_art_sp",
                    Context.MODE_PRIVATE
                ).getBoolean("hasShowGenerateV3Guide", false)
            ) {
                binding.guideMaskView.setVisibility(View.VISIBLE)

                val guideMaskView = binding.guideMaskView
                guideMaskView.binding.flowLayout.removeAllViews()
                val i1 = list.get(0).tagCode
                list.forEach { resp2 ->
                    val inflate = LayoutInflater.from(
                        guideMaskView.getContext()
                    ).inflate(R.layout.item_flow_layout_generate_style, null as ViewGroup?, false)
                    val findViewById3: ImageView = inflate.findViewById(R.id.iv_mask)
                    Glide.with(findViewById3).load(resp2.iconUrl).into(findViewById3)

                    val iconUrl2 = resp2.iconUrl
                    findViewById3.setVisibility(if (iconUrl2.isNullOrBlank()) View.GONE else View.VISIBLE)
                    (inflate.findViewById(R.id.tv_title) as TextView).setText(resp2.tag)
                    val findViewById4: View = inflate.findViewById(R.id.iv_bg)
                    findViewById4.setEnabled(resp2.tagCode != i1)
                    guideMaskView.binding.flowLayout.addView(inflate)
                }
                val h = guideMaskView.binding.inspiresRv
                val context = h.getContext()
                h.setLayoutManager(LinearLayoutManager(context, 0, false))
                val styleList2: List<StyleBean> = list.get(0).styleList ?: emptyList()
                val styleDoubleAdapter = StyleDoubleAdapter(styleList2.toMutableList(), "")
                // The observer can run many times, and this check keeps the decoration from being
                // added more than once.
                if (h.getItemDecorationCount() < 1) {
                    h.addItemDecoration(guideMaskView.itemDecoration)
                }
                h.setAdapter(styleDoubleAdapter)
                AnalyticsTracker.logEvent("AIArtNewUserGuide1")
                binding.stylesAndWanFaContainer.styleAndWanfaContainerRl.setVisibility(View.GONE)

                binding.guideMaskView.setInputViewListener {
                    binding.guideMaskView.setVisibility(View.GONE)
                    binding.stylesAndWanFaContainer.styleAndWanfaContainerRl.setVisibility(View.VISIBLE)
                }
                val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
                alphaAnimation.duration = 400
                binding.guideMaskView.startAnimation(alphaAnimation)
                return@observe
            }
            // Reached only when the guide flag is set, so returning users never see the mask.
            binding.guideMaskView.setVisibility(View.GONE)
        }


        // The exposure report is posted to the list's queue, so it runs after the new categories
        // are laid out and the visible positions are current.
        viewModel.recommendList.observe(this) { list ->
            inspireAdapter?.let {
                it.categories = list.toMutableList()
                it.notifyDataSetChanged()
            }
            binding.stylesAndWanFaContainer.inspiresRv.post { reportExposedItems() }
        }


        // A successful check starts generating with the trimmed prompt, the first ratio, the style
        // code and the model fields, then logs the click. In the "0" test group, once subShowCount
        // reaches 2, an unpaid user who chose a userLevel 1 style is also sent to the subscription
        // screen. A failed check shows a toast to paying users and a dialog to others.
        viewModel.remainTimes.observe(this) { data ->
            Log.d("GenerateV2", "remainFreeGenerationTimes $data")
            if (data.canCreate()) {
                Log.d("GenerateV2", "startMakePictures: ")
                // Trimmed, so PromptSrc matching below compares it against the stored prompts
                // without surrounding spaces.
                val promptText = getPromptText()
                val imagePath = imagePath
                Log.d("GenerateV2", "promptStr=$promptText, doesSub=" + AppGlobal.hasPaidProduct())

                // Uses the first item of the ratio adapter, which initView fills so that a ratio
                // requested by intent comes first.
                val ratioId = AspectRatio.getRatioId(ratioAdapter?.getFirstScales()?.desc)

                val styleModelName = styleModelName
                val modelType = modelType
                requireActivity().let { activity ->
                    GeneratingActivity.start(
                        activity,
                        Constants.TXTWORK_FROM_INSPIRATION,
                        promptText,
                        ratioId,
                        getSelectedStyleCode(),
                        HowToPlay.CREATIVITY.code,
                        "",
                        imagePath,
                        modelType = modelType,
                        modelName = styleModelName
                    )
                }

                val hashMap = HashMap<String, Any>()
                val s5 = getSelectedStyleCode()

                hashMap["Style"] = if (TextUtils.isEmpty(s5)) "None" else s5
                hashMap["Tag"] = getTagName(viewModel.selectedStyle.getValue()?.first ?: "")

                // Example: if mPromptSrcHashMap holds "Discover" → "a cat" and the prompt is "a
                // cat", PromptSrc is "Discover". With no match it stays "UsrInput", and with
                // several matches the last key iterated wins.
                var promptSource = "UsrInput"
                for (key in mPromptSrcHashMap.keys) {
                    if (mPromptSrcHashMap[key] == promptText) {
                        promptSource = key
                    }
                }

                hashMap["PromptSrc"] = promptSource
                hashMap["AspectRaio"] = ratioAdapter?.getFirstScales()?.desc ?: ""
                hashMap["AddImg"] = if (TextUtils.isEmpty(imagePath)) 0 else 1
                hashMap["ModelName"] = styleModelName ?: ""

                AnalyticsTracker.logEventMap("AIArtPgGenBtnClk", hashMap.toMap())

                val first = getSelectedStyle()
                // True only for a found style with userLevel 1 while the user has no paid product.
                val needSub = first != null && first.userLevel == 1 && !AppGlobal.hasPaidProduct()

                var reachedShowCount = false
                // Outside the "0" test group, reachedShowCount stays false and the subscription
                // screen is never opened from here.
                if (AppGlobal.application.getSharedPreferences(
                        "ai_art_sp",
                        Context.MODE_PRIVATE
                    ).getString("abTestSubTag", "") == "0"
                ) {
                    AILog.tag("SpUtils").i("getSharedIntPreferences  " + "subShowCount")
                    val subShowCount = AppGlobal.application.getSharedPreferences(
                        "ai_art_sp",
                        Context.MODE_PRIVATE
                    ).getInt("subShowCount", 0)
                    if (subShowCount >= 2) {
                        reachedShowCount = true
                    }
                }

                if (reachedShowCount && needSub) {
                    val selectedCode = getSelectedStyleCode()
                    val s8 = first?.name
                    val subFrom = if (selectedCode.isBlank()) Constants.SUB_FROM_HOME_PAGE else Constants.SUB_FROM_GENERAGE_PAGE
                    ArtSubActivity.startFrom(
                        requireActivity(),
                        subFrom,
                        s8,
                        code = getSelectedStyleCode()
                    )
                }
            } else if (AppGlobal.hasPaidProduct()) {
                // Can no longer create: paying users only get a toast, others get the free-limit
                // guide dialog.
                ToastUtils.showChatBotRes(R.string.sub_times_out)
            } else {
                FreeLimitSubGuideDialogFragment().show(requireActivity().getSupportFragmentManager(), "")
            }
        }

        // The tag "CROP_IMG_TAG" is what onEvent(CropDoneEvent) checks, so crops started elsewhere
        // are ignored by this screen.
        viewModel.cropRequest.observe(this) { pair ->
            getContext()?.let {
                CropActivity.start(
                    it,
                    PhotoType.SYSTEM_PHOTOS.type,
                    pair.first,
                    selectedScales?.index ?: 0,
                    "CROP_IMG_TAG"
                )
            }
        }

        // Results that arrive after the keyword was cleared are dropped, so a late reply cannot
        // reopen the result panel.
        viewModel.searchPrompts.observe(this) { list ->
            if (!TextUtils.isEmpty(this.searchKeyword)) {
                showSearchResults(this, list)
                hideLoadingIcon()
            }
        }

        // Every emission shows the spinner whatever the emitted value is. It either restarts the
        // existing animator or creates one that turns 360 degrees every 500 ms without end.
        viewModel.loading.observe(this) { _ ->
            binding.inputingPromptContainer.searchingLogoIv.setVisibility(View.VISIBLE)

            // 检查动画是否已经初始化
            if (rotateAnimator != null) {
                // 如果动画已经初始化，检查它是否正在运行
                if (!rotateAnimator!!.isRunning) {
                    // 如果动画没有运行，开始动画
                    rotateAnimator!!.start()
                }
            } else {
                // 如果动画没有初始化，初始化并开始动画
                rotateAnimator = ObjectAnimator.ofFloat(binding.inputingPromptContainer.searchingLogoIv, "rotation", 0.0f, 360.0f)
                rotateAnimator!!.setDuration(500L)
                rotateAnimator!!.setRepeatCount(ValueAnimator.INFINITE)
                rotateAnimator!!.start()
            }

        }

        // Shows or hides the new-style badge as the shared boolean changes.
        AppGlobal.getBooleanLiveData().observe(this) { showTag ->

            if (showTag) {
                ViewUtils.show(binding.stylesAndWanFaContainer.newStyleTag)
            } else {
                ViewUtils.hide(binding.stylesAndWanFaContainer.newStyleTag)
            }

        }
    }

    /**
     * Only a "make another picture" intent with the flag set to true pre-fills the prompt, the
     * reference image and the model fields. loadData runs in every case, with the arguments and
     * saved state.
     */
    override fun initParams(bundle: Bundle?) {
        if (requireActivity().getIntent().hasExtra(Constants.INTENT_MAKE_ANOTHER_PICTURE) && requireActivity().getIntent()
                .getBooleanExtra(Constants.INTENT_MAKE_ANOTHER_PICTURE, false)
        ) {
            val mOpenFrom =
                requireActivity().getIntent().getStringExtra(Constants.INTENT_KEY_OPEN_FROM)
                    ?: Constants.TXTWORK_FROM_FREE_STYLE
            val mPrompt = requireActivity().getIntent().getStringExtra(Constants.INTENT_KEY_PROMPT)
            if (!mPrompt.isNullOrEmpty()) {
                binding.topPromptContainer.etInputPrompt.setText(mPrompt)
            }
            val mFilePath =
                requireActivity().getIntent().getStringExtra(Constants.INTENT_KEY_FILE_PATH)
            if (!TextUtils.isEmpty(mFilePath)) {
                showReferenceImage(filePath = mFilePath ?: "")
            }

            val mImageHash =
                requireActivity().getIntent().getStringExtra(Constants.INTENT_KEY_IMAGE_HASH)

            this.styleModelName =
                requireActivity().getIntent().getStringExtra(Constants.INTENT_KEY_STYLE_MODEL_NAME)
            this.modelType =
                requireActivity().getIntent().getIntExtra(Constants.INTENT_KEY_MODEL_TYPE, 1)
        }
        // Runs after the prompt is set, so the generate-button check in initView sees any
        // pre-filled text.
        viewModel.loadData(arguments, bundle)
    }

    /**
     * Wires adapters, layout managers and listeners. It creates inspireAdapter and
     * mInspiresLayoutManager, which reportExposedItems reads. It must run before the observers
     * fire, or their adapter updates find null adapters.
     */
    override fun initView(savedInstanceState: Bundle?) {


        ViewUtils.setGradientText(
            binding.topPromptContainer.tvTitle,
            intArrayOf(Color.parseColor("#FFFFD0F1"), Color.parseColor("#FFD7CEFF"))
        )

        // An empty scale list leaves selectedScales null; the crop request then falls back to
        // index 0.
        val withDefault = AppGlobal.getImgSizeScales()

        ratioList = withDefault
        selectedScales =
            if (withDefault.lastIndex >= 0) withDefault[0] else ratioList.firstOrNull()
        binding.stylesAndWanFaContainer.ratioRy.setLayoutManager(
            LinearLayoutManager(
                requireActivity()
            )
        )

        // -1 means no ratio was requested. For a known index the matching entry is moved to
        // position 0. An index that matches nothing leaves the order unchanged.
        val aspectRatio = requireActivity().getIntent().getIntExtra(Constants.INTENT_KEY_ASPECT_RATIO, -1)
        if (aspectRatio > -1) {
            val scales = ratioList.firstOrNull { it.index == aspectRatio }
            if (scales != null) {
                ratioList.remove(scales)
                ratioList.add(0, scales)
            }

        }
        ratioAdapter = AspectRatioAdapter(ratioList, "TxtToImgGenPgSelAspectRatio")
        binding.stylesAndWanFaContainer.ratioRy.setAdapter(ratioAdapter)
        ratioAdapter?.listener = AspectRatioListener(this@GenerateV2Fragment)
        binding.root.onTouchBeforeInvoke = { }
        // The threshold is 550 dp converted to pixels with the same rounding as elsewhere; at
        // density 2 it is 1100 px.
        binding.nsv.setOnScrollChangeListener(
            ScrollVisibilityListener(
                (AppGlobal.application.resources.displayMetrics.density * 550.0f + 0.5f).toInt(), this
            )
        )
        binding.scrollToTopImgIv.setOnClickListener(DispatchingClickListener(
            this@GenerateV2Fragment, 7
        ))
        binding.stylesAndWanFaContainer.optionTv.setOnClickListener(NavClickListener(
            this@GenerateV2Fragment, 8
        ))
        binding.stylesAndWanFaContainer.discoveryTv.setOnClickListener(DiscoverClickListener.INSTANCE)
        binding.stylesAndWanFaContainer.llGenerate.setOnClickListener(
            ChrisClickListener(
                this@GenerateV2Fragment, 4
            )
        )
        binding.stylesAndWanFaContainer.addImageIv.setOnClickListener(
            ChrisClickHandler(
                this@GenerateV2Fragment, 4
            )
        )
        binding.stylesAndWanFaContainer.moreTv.setOnClickListener(ActionClickListener(
            this@GenerateV2Fragment, 6
        ))
        binding.topPromptContainer.historyLayout.setOnClickListener(ShortcutClickListener.HISTORY)
        binding.topPromptContainer.imageBackground.setOnClickListener(HomepageClickListener.discordClick)
        binding.stylesAndWanFaContainer.styleRv.setLayoutManager(
            LinearLayoutManager(
                requireActivity(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        styleAdapter = StyleDoubleAdapter(arrayListOf(), "AIArtPgStyleClk")
        styleAdapter?.listener = styleClickListener
        binding.stylesAndWanFaContainer.styleRv.addItemDecoration(styleItemDecoration)
        binding.stylesAndWanFaContainer.styleRv.setAdapter(styleAdapter)
        mInspiresLayoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.stylesAndWanFaContainer.inspiresRv.setLayoutManager(mInspiresLayoutManager)

        inspireAdapter = CategoryAdapter(requireActivity(), arrayListOf())

        inspireAdapter!!.listener = GenerateInspireListener(this@GenerateV2Fragment)
        binding.stylesAndWanFaContainer.inspiresRv.setAdapter(inspireAdapter)
        binding.nsv.setOnTouchListener(ScrollTouchListener(this@GenerateV2Fragment))

        val tipsText = AppGlobal.getConfigInfo().promptTips
        if (!TextUtils.isEmpty(tipsText)) {
            binding.topPromptContainer.egHintText.setText(tipsText)
        }
        ViewUtils.applyInputConfig(
            binding.topPromptContainer.etInputPrompt,
            ViewUtils.inputConfig(12)
        )

        binding.topPromptContainer.etInputPrompt.setOnEditorActionListener(
            PromptEditorActionListener(this@GenerateV2Fragment)
        )
        // Together these let a long prompt wrap onto any number of lines and scroll vertically
        // instead of running sideways.
        binding.topPromptContainer.etInputPrompt.setHorizontallyScrolling(false)
        binding.topPromptContainer.etInputPrompt.maxLines = Int.MAX_VALUE
        binding.topPromptContainer.etInputPrompt.setVerticalScrollBarEnabled(true)
        binding.topPromptContainer.etInputPrompt.addTextChangedListener(PromptTextWatcher(this@GenerateV2Fragment))
        binding.topPromptContainer.etInputPrompt.setOnFocusChangeListener(
            PromptFocusListener(this@GenerateV2Fragment)
        )
        binding.topPromptContainer.etInputPrompt.setOnTouchListener(
            PromptTouchListener(this@GenerateV2Fragment)
        )
        binding.topPromptContainer.etInputPrompt.hint = ""
        binding.topPromptContainer.etInputPrompt.movementMethod =
            ScrollingMovementMethod()
        // A prompt set by initParams (edit prompt, make another) came before the watcher.
        updateGenerateButton(!binding.topPromptContainer.etInputPrompt.getText().toString().isBlank())
        binding.topPromptContainer.doneText.setOnClickListener(MultiClickListener(this@GenerateV2Fragment, 3))
        binding.topPromptContainer.clearPromptLayout.setOnClickListener(DispatchClickListener(this@GenerateV2Fragment, 6)
        )
        // The result grid uses two columns in a vertical staggered layout.
        searchResultAdapter = SearchPromptResultV2Adapter(arrayListOf())
        searchResultAdapter?.listener = SearchPromptResultListener(this@GenerateV2Fragment)
        binding.inputingPromptContainer.rvMatchedContent.setLayoutManager(
            StaggeredGridLayoutManager(2, 1)
        )
        binding.inputingPromptContainer.rvMatchedContent.setAdapter(searchResultAdapter)
        binding.inputingPromptContainer.rvMatchedContent.setOnTouchListener(
            ChrisTouchListener(
                requireActivity(),
                1
            )
        )
        binding.inputingPromptContainer.rvMatchedContent.addItemDecoration(itemSpacingDecoration)
        binding.inputingPromptContainer.rvMatchedContent.setOnTouchListener(
            ResultsTouchListener(
                this@GenerateV2Fragment
            )
        )

        binding.topPromptContainer.historyIcon.setOnClickListener(
            ActionClickListener2(this@GenerateV2Fragment, 4)
        )
    }

    /**
     * Sets up EventBus and the image picker. The picker asks for missing permissions through
     * PermissionHelper and delivers picks to GenerateResultListener.
     */
    override fun onCreate(bundle: Bundle?) {
        // Paired with unregister in onDestroy, so events keep arriving while the fragment is
        // hidden or stopped. Handlers touch binding, which exists only from onCreateView onward.
        EventBus.getDefault().register(this)
        super.onCreate(bundle)
        val resultCallback = GenerateResultListener(this, 0)
        pickImageLauncher = PickImageLauncher(
            lifecycle,
            requireActivity().activityResultRegistry,
            { permission: String ->
                PermissionHelper.requestPermission(
                    permission,
                    requireActivity(),
                    PermissionCallback(this, permission)
                )
            },
            resultCallback
        )
    }

    /**
     * Looks up a descendant by ID and fails with the resource name when it is missing. The cast is
     * unchecked, so a view of the wrong type only fails when a caller uses it as T.
     */
    private fun <T : View> requireChildView(parent: View, id: Int): T {
        val found: View? = ViewBindings.findChildViewById(parent, id)
        @Suppress("UNCHECKED_CAST")
        return found as T?
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }

    /**
     * Builds every binding object by hand from the inflated layout. The arguments to the binding
     * constructors are positional and must match their parameter order. The container view itself
     * fills two slots in both the inputting and the styles binding.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(R.layout.fragment_generate_v2, group, false)
        val mask = requireChildView<GeneratePageMaskView>(inflate, R.id.guideMaskView)
        // Each required ID throws through requireChildView if the layout lacks it, so a renamed
        // view fails here instead of later.
        val inputingContainer = requireChildView<View>(inflate, R.id.inputingPromptContainer).let { v ->
            InputingPromptContainerBinding(
                v as LinearLayout,
                requireChildView<AppCompatTextView>(v, R.id.clEmptyView),
                v as LinearLayout,
                requireChildView<TextView>(v, R.id.recommendDescTv),
                requireChildView<LinearLayout>(v, R.id.resultLL),
                requireChildView<RecyclerView>(v, R.id.rvMatchedContent),
                requireChildView<ImageView>(v, R.id.searchingLogoIv)
            )
        }
        val nsv = requireChildView<NestedScrollView>(inflate, R.id.nsv)
        val scrollToTopImgIv = requireChildView<ImageView>(inflate, R.id.scrollToTopImgIv)


        val stylesAndWanFaContainer = requireChildView<View>(inflate, R.id.stylesAndWanFaContainer).let { v ->
            StylesAndWanFaContainerBinding(
                v as ConstraintLayout,
                requireChildView<TextView>(v, R.id.addImageIv),
                requireChildView<ImageView>(v, R.id.addImageLogoIv),
                requireChildView<RelativeLayout>(v, R.id.addImgRl),
                requireChildView<GradientBorderView>(v, R.id.albumImgFlagV),
                requireChildView<TextView>(v, R.id.discoveryTv),
                requireChildView<FlowLayout>(v, R.id.flowLayout),
                requireChildView<LinearLayout>(v, R.id.inspireContainerLl),
                requireChildView<RecyclerView>(v, R.id.inspiresRv),
                requireChildView<ImageView>(v, R.id.iv_subTag),
                requireChildView<ConstraintLayout>(v, R.id.llGenerate),
                requireChildView<RelativeLayout>(v, R.id.menull),
                requireChildView<TextView>(v, R.id.moreTv),
                requireChildView<ImageView>(v, R.id.newStyleTag),
                requireChildView<TextView>(v, R.id.optionTv),
                requireChildView<RecyclerView>(v, R.id.ratioRy),
                requireChildView<ImageView>(v, R.id.removeLogoIv),
                requireChildView<ImageView>(v, R.id.showDialog),
                v as ConstraintLayout,
                requireChildView<RecyclerView>(v, R.id.styleRv),
                requireChildView<ConstraintLayout>(v, R.id.styleTitleLl),
                requireChildView<TextView>(v, R.id.styleTitleTv),
                requireChildView<TextView>(v, R.id.tv_generate)
            )
        }

        val topPromptContainer = TopPromptContainerBinding.bind(requireChildView<View>(inflate, R.id.topPromptContainer))

        // The root of fragment_generate_v2 must be a TouchBeforeConstraintLayout; initView sets
        // its onTouchBeforeInvoke.
        return (inflate as TouchBeforeConstraintLayout).also {
            binding = GenerateV2Binding(
                it,
                mask,
                inputingContainer,
                nsv,
                scrollToTopImgIv,
                stylesAndWanFaContainer,
                topPromptContainer
            )
        }
    }

    /**
     * Stops event delivery before the base teardown.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Dismisses the style dialog and leaves input mode. A non-empty prompt is appended after ", "
     * or replaces the text when replaceAll is set, and is recorded under its source page. An empty
     * prompt clears the text. The input is reported in both cases.
     */
    fun onEvent(event: TryAPromptEvent) {
        val dialog = this.tipDialog
        if (dialog != null && dialog.isShowing()) {
            this.tipDialog!!.dismiss()
        }
        exitInputMode()

        if (!TextUtils.isEmpty(event.prompt)) {
            // Clearing first makes the append below see empty text, so the prompt replaces the
            // text rather than joining it.
            if (event.replaceAll) {
                clearInputText()
            }
            val prompt = event.prompt
            if (!TextUtils.isEmpty(prompt)) {
                val origin = binding.topPromptContainer.etInputPrompt.getText().toString()
                if (TextUtils.isEmpty(origin)) {
                    binding.topPromptContainer.etInputPrompt.setText(prompt)
                } else {
                    // Example: existing "a cat" plus "in snow" gives "a cat, in snow".
                    val s2 = "$origin, $prompt"
                    binding.topPromptContainer.etInputPrompt.setText(s2)
                }
            }
            if (!TextUtils.isEmpty(event.prompt) && !TextUtils.isEmpty(event.sourcePage)) {
                this.mPromptSrcHashMap[event.sourcePage!!] = event.prompt!!
            }
            val sourcePage2 = event.sourcePage
            // Scrolls by the negative of the current offsets over 250 ms, which brings the scroll
            // view back to the top.
            if (sourcePage2 == "GetInspiredPrompt") {
                binding.nsv.smoothScrollBy(0 - binding.nsv.getScrollX(), 0 - binding.nsv.getScrollY(), 250)
            }
        } else {
            clearInputText()
        }

        reportPromptInput()
    }

    /**
     * Logs whether the trimmed prompt is non-empty and its word count as WordCounter counts it.
     */
    fun reportPromptInput() {
        val trim = binding.topPromptContainer.etInputPrompt.getText().toString().trim()
        AnalyticsTracker.logEvent(
            "AIArtPgExtPrmptInpt",
            Pair("HasInput", if (trim.isEmpty()) 0 else 1),
            Pair("WordCount", WordCounter.countWords(trim))
        )
    }

    fun cancelHandlerTasks() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * A fragment shown or hidden in a transaction does not get onResume, so becoming visible
     * repeats the onResume work here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("GenerateV2", "onHiddenChanged , hidden =$hidden")
        if (!hidden) {
            AnalyticsTracker.logEvent("AIArtPgShw")
            focusInputIfNeeded()
            checkUpdateUI(null)
            updateHistoryRedPoint()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("GenerateV2", "onResume")
        AnalyticsTracker.logEvent("AIArtPgShw")
        focusInputIfNeeded()
        if (this.isVisible()) {
            checkUpdateUI(null)
        }
        updateHistoryRedPoint()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BaseActivity<*>)?.trackSubpageView()
    }

    /**
     * Focus and keyboard are requested once per flag: the flag is cleared first. If no
     * InputMethodManager is available, the request is dropped and the flag stays cleared.
     */
    fun focusInputIfNeeded() {
        if (needFocusInput) {
            // Cleared before the keyboard call, so a second resume does not reopen the keyboard.
            needFocusInput = false
            val context = requireContext()
            val obj = ContextCompat.getSystemService(
                context,
                InputMethodManager::class.java
            )
            if (obj != null) {
                binding.topPromptContainer.etInputPrompt.requestFocus()
                obj.showSoftInput(binding.topPromptContainer.etInputPrompt, 1)
            }
        }
    }

    /**
     * Unselects every style, closes the dialog, restores the default hint and re-checks the button
     * against the current text. viewModel.selectedStyle is left untouched; callers clear it
     * themselves.
     */
    fun clearStyleSelection() {
        val styleAdapter2 = this.styleAdapter
        if (styleAdapter2 != null) {
            styleAdapter2.styleList.forEachIndexed { i1, styleBean ->
                val isSelected = styleBean.isSelected
                styleBean.isSelected = false

                if (isSelected) {
                    // The style index is halved to get the position passed to the adapter. For
                    // example, style 5 refreshes position 2.
                    styleAdapter2.notifyItemChanged(i1 / 2)
                }
            }
        }

        val dialog = this.tipDialog
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss()
        }
        Log.d("GenerateV2", "TryAStyleEvent -> clear")
        setPromptHint(null)
        updateGenerateButton(!binding.topPromptContainer.etInputPrompt.getText().toString().isBlank())
    }

    fun clearInputText() {
        binding.topPromptContainer.etInputPrompt.setText("")
    }

    /**
     * Selects the chip of the style's group, refreshes the strip and returns the selected style's
     * index for centering. The chips must be built from the same style list, because the group's
     * index in that list is used as the chip's index in the flow layout.
     */
    fun applyStyleSelection(typeCode: String?, styleCode: String): Int {
        var tempTypeCode = typeCode

        // With no type given, the tag is looked up by style code. If no group holds the code, the
        // chips and strip stay as they are and 0 is returned.
        if (typeCode.isNullOrBlank()) {
            val list = viewModel.styles.getValue()
            if (list != null) {
                val it = list.iterator()
                while (it.hasNext()) {
                    val resp = it.next()
                    val data = resp.styleList

                    if (data != null) {
                        val it2 = data.iterator()
                        while (it2.hasNext()) {
                            val bean = it2.next()
                            if (bean.code == styleCode) {
                                tempTypeCode = resp.tagCode
                                break
                            }
                        }
                    }
                }
            }
        }

        var scrollToY = 0
        val foundTypeCode = tempTypeCode
        if (foundTypeCode != null) {
            updateSelectedStyle(styleCode, foundTypeCode)
            val styles = viewModel.styles.getValue()
            var i2 = -1
            if (styles != null) {
                var index = 0
                for (resp in styles) {
                    if (resp.tagCode == foundTypeCode) {
                        i2 = index
                        break
                    }
                    index++
                }
            }
            val flowLayout = binding.stylesAndWanFaContainer.flowLayout
            // A tag that is not in the list leaves i2 at -1, so getChildAt returns null and this
            // throws IndexOutOfBoundsException.
            val childAt = flowLayout.getChildAt(i2)
                ?: throw IndexOutOfBoundsException("Index: $i2, Size: ${flowLayout.getChildCount()}")
            val appCompatImageView = childAt.findViewById<View>(R.id.iv_bg)
            val selectedStyleView = selectedStyleView

            if (selectedStyleView != null) {
                selectedStyleView.setEnabled(true)
            }
            appCompatImageView.setEnabled(false)
            this.selectedStyleView = appCompatImageView
            val styleList = viewModel.styles.getValue()?.firstOrNull {
                it.tagCode == foundTypeCode
            }
            val list2: List<StyleBean> = styleList?.styleList ?: emptyList()
            // Its return value is the index the caller halves for scrollToCenter.
            scrollToY = updateStyleList(list2)
        }
        updateGenerateButton(!binding.topPromptContainer.etInputPrompt.getText().toString().isBlank())
        return scrollToY
    }

    /**
     * Restores the normal layout: hides the search panel, resets alpha left at 0 by
     * enterInputtingMode and shows the top buttons. The prompt guide appears only for empty text.
     * Pending handler tasks are dropped and HomeEmptyHolderB is posted.
     */
    fun exitInputMode() {

        val currentTextContent = binding.topPromptContainer.etInputPrompt.getText().toString()

        binding.inputingPromptContainer.containerLayout.setVisibility(View.GONE)

        binding.stylesAndWanFaContainer.styleAndWanfaContainerRl.setVisibility(View.VISIBLE)

        binding.stylesAndWanFaContainer.styleAndWanfaContainerRl.setAlpha(1.0f)
        binding.topPromptContainer.doneText.setVisibility(View.GONE)
        binding.topPromptContainer.historyLayout.setVisibility(View.VISIBLE)
        binding.topPromptContainer.imageBackground.setVisibility(View.VISIBLE)
        binding.topPromptContainer.etInputPrompt.clearFocus()
        binding.stylesAndWanFaContainer.llGenerate.setVisibility(View.VISIBLE)
        binding.topPromptContainer.promptGuideLayout.setVisibility(if (TextUtils.isEmpty(currentTextContent)) View.VISIBLE else View.GONE)
        // Drops anything queued on the handler so it cannot run after the search panel is gone.
        cancelHandlerTasks()
        EventBus.getDefault().post(HomeEmptyHolderB())
    }

    /**
     * Scans every group for the selected style code. It returns null when nothing is selected or
     * the code matches no loaded style.
     */
    fun getSelectedStyle(): StyleBean? {
        val liveData = this.viewModel.selectedStyle
        val first = liveData.getValue()
        val code = first?.second

        var matchedStyle: StyleBean? = null
        val list = viewModel.styles.getValue()
        if (list != null) {
            for (resp in list) {
                val data = resp.styleList
                if (data != null) {
                    for (bean in data) {
                        if (bean.code == code) {
                            matchedStyle = bean
                            break
                        }
                    }
                }
            }
        }

        return matchedStyle
    }

    /**
     * Empty string means no style; callers test it with isBlank or isEmpty.
     */
    fun getSelectedStyleCode(): String {
        val liveData = this.viewModel.selectedStyle

        return liveData.getValue()?.second ?: ""
    }

    /**
     * Trimmed, so a prompt of only spaces counts as empty.
     */
    fun getPromptText(): String {
        return binding.topPromptContainer.etInputPrompt.getText().toString().trim()
    }

    fun hideEmptyView() {
        binding.inputingPromptContainer.recommendDescTv.setVisibility(View.GONE)
    }

    /**
     * The spinner stays for 500 ms before it is hidden and its animator cancelled. Another loading
     * emission before then starts it again, but this pending hide still runs.
     */
    fun hideLoadingIcon() {

        binding.inputingPromptContainer.searchingLogoIv.postDelayed({
            binding.inputingPromptContainer.searchingLogoIv.setVisibility(View.GONE)
            // 如果动画存在，停止动画并重置 rotateAnimator
            if (rotateAnimator != null) {
                rotateAnimator?.cancel()
                rotateAnimator = null
            }
        }, 500)
    }

    /**
     * Uses the prompt field's window token; the flag 0 hides the keyboard whether it was opened
     * explicitly or not.
     */
    fun hideKeyboard() {
        val enterInputMethodObject = requireActivity().getSystemService("input_method")
        val iMM = enterInputMethodObject as InputMethodManager
        iMM.hideSoftInputFromWindow(binding.topPromptContainer.etInputPrompt.getWindowToken(), 0)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Leaves input mode and selects the style. The model fields come from the event first and are
     * overridden by the bean in the current strip when one matches. An empty code clears the
     * selection instead.
     */
    fun onEvent(event: TryAStyleEvent) {
        val dialog = this.tipDialog
        if (dialog != null && dialog.isShowing()) {
            this.tipDialog!!.dismiss()
        }

        exitInputMode()
        Log.d("GenerateV2", "TryAStyleEvent -> $event")
        updateSelectedStyle(event.styleCode, "")
        // A missing model type becomes 1.
        this.modelType = event.styleModelType ?: 1
        this.styleModelName = event.styleModelName

        val styleAdapter2 = this.styleAdapter
        val data = styleAdapter2?.styleList
        // Looks only in the strip's current list, so a style from another tag is not found until
        // applyStyleSelection loads that tag.
        val style = if (styleAdapter2 != null && data != null) data.firstOrNull {
            it.code == getSelectedStyleCode()
        } else null

        if (style != null) {
            this.modelType = style.modelType ?: 1
            this.styleModelName = style.modelName ?: ""
            setPromptHint(style.generateTips)
        }

        // The returned index is halved before centering, in the same way as in the styles
        // observer.
        if (!TextUtils.isEmpty(event.styleCode)) {
            applyStyleSelection(event.typeCode, getSelectedStyleCode()).let {
                scrollToCenter(binding.stylesAndWanFaContainer.styleRv,
                    it / 2
                )
            }

        } else {
            clearStyleSelection()
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Selects the item's style, or clears the selection when it has no style code. It then
     * re-posts its prompt as a TryAPromptEvent with source "Discover" and replaceAll true. The
     * model fields prefer the matching bean in the strip and fall back to the item's values, with
     * type 1 as the default.
     */
    fun onEvent(event: DiscoverItemSelected) {
        val item = event.discoverItem

        if (item != null) {
            Log.d("GenerateV2", "onEvent discoverItem: $item")
            val code = item.styleCode
            val type = item.modelType
            val modelName = item.modelName
            val prompt = item.prompt
            // applyStyleSelection gets null as the type so that it resolves the tag from the style
            // code.
            if (!TextUtils.isEmpty(code)) {
                updateSelectedStyle(code ?: "", "")
                val styleAdapter2 = this.styleAdapter
                val data = styleAdapter2?.styleList
                val style = if (styleAdapter2 != null && data != null) data.firstOrNull {
                    it.code == getSelectedStyleCode()
                } else null

                // A matching bean in the current strip decides the model; otherwise the item's own
                // type and name are used.
                if (style != null) {
                    this.modelType = style.modelType ?: 1
                    this.styleModelName = style.modelName ?: ""
                } else {
                    this.modelType = type ?: 1
                    this.styleModelName = modelName ?: ""
                }
                this.prompt = prompt ?: ""
                applyStyleSelection(null, getSelectedStyleCode())
            } else {
                this.modelType = type ?: 1
                this.styleModelName = modelName ?: ""
                updateSelectedStyle("", "")
                this.prompt = prompt ?: ""
                clearStyleSelection()
            }

            // Posted even when the prompt is empty, which makes onEvent(TryAPromptEvent) clear the
            // input.
            EventBus.getDefault().post(TryAPromptEvent(this.prompt, true, "Discover"))

        }

    }

    /**
     * Acts only on crops this screen requested, through the shared tag and a non-empty source URL.
     * It stores the chosen ratio, refreshes the ratio list and shows the cropped file. ratioList
     * must hold an entry with the event's ratio index, or first throws NoSuchElementException.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: CropDoneEvent) {
        if (!TextUtils.isEmpty(event.sourceImageUrl) && "CROP_IMG_TAG" == event.formTag) {
            val photoData = SystemPhotoData().apply {
                cropFilePath = event.cropFilePath
                sourcePath = event.cropFilePath
                type = event.openFromType
                aspectRatio = event.ratioIndex
            }

            // Later crop requests start from this ratio, since the cropRequest observer passes its
            // index.
            selectedScales = ratioList.first { it.index == event.ratioIndex }
            ratioAdapter?.let {
                it.notifyDataSetChanged()
            }

            showReferenceImage(photoData.cropFilePath ?: "")
            lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) { }
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Centers the style strip on the index exactly as given; unlike the other callers, it does not
     * halve it.
     */
    fun onEvent(event: IndexHolder) {
        scrollToCenter(
            binding.stylesAndWanFaContainer.styleRv,
            event.index
        )
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Only returns the screen to its normal layout; nothing else in the event is used.
     */
    fun onEvent(event: GenerateFeatureStub) {
        exitInputMode()
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Re-reads the stored flag, so whoever posts this must write the preference first.
     */
    fun onEvent(event: UpdateHistoryRedPoint) {
        updateHistoryRedPoint()
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Clears the style while keeping the tag, resets the model to type 1 and no name, and unmarks
     * every bean in the strip.
     */
    fun onEvent(event: GenerateEmptyMarker) {
        updateSelectedStyle("", "")
        this.modelType = 1
        this.styleModelName = null

        clearStyleSelection()
    }
}
