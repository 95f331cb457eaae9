/*
 * Lets the user build an image prompt from subject-specific word groups, or pick a saved
 * favourite, and returns the result to the caller. initData styles the system bars, asks the view
 * model to load the subject tree and wires the horizontal subject list and the shared vertical
 * list, while createObserver reacts to the view model's LiveData: the tree fills the subject list,
 * the loading flag enables the generate button, and the favourite-existence check opens a bottom
 * dialog that can save or use the words. The two tabs share one vertical RecyclerView, swapping
 * adapters, and pageIndex records which tab is showing.
 */
package com.example.aiart.ui.home.promptbuild

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.permission.AlertDialogBuilderHolder
import analytics.EventTracker
import app.ui.binding.FavouratePromptBinding
import app.ui.binding.PromptBuildBinding
import app.history.PromptBuildFavorateRecord

import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.PromptBuildSubject
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.StringResourceIds
import com.example.aiart.Style
import com.example.aiart.comm.view.FavoritePromptClickListener
import com.example.aiart.ui.home.adapter.PromptBuildChildAdapter
import com.example.aiart.ui.home.adapter.PromptBuildSubjectAdapter
import com.example.aiart.ui.home.adapter.PromptBuilderFavourateRecordAdapter
import com.example.aiart.ui.home.vm.PromptBuildViewModel

/**
 * Screen with a subject tab and a favourites tab; all choices live in the view model, so the
 * activity only mirrors its LiveData into views.
 */
class PromptBuildActivity : BaseActivity<PromptBuildViewModel>() {
    /**
     * Created in initParams and cleared in onDestroy; every access uses !!, so views may only be
     * touched between those two calls.
     */
    private var binding: PromptBuildBinding? = null

    var subjectAdapter: PromptBuildSubjectAdapter? = null

    private var subjectChildAdapter: PromptBuildChildAdapter? = null

    private var favorateAdapter: PromptBuilderFavourateRecordAdapter? = null

    /**
     * With DEFAULT_INDEX at 0, subjectTab is 1 and favorateTab is 2; pageIndex holds one of these
     * two values.
     */
    private val subjectTab = DEFAULT_INDEX + 1

    private val favorateTab = subjectTab + 1

    /**
     * 初始化View数据 setContentView
     */
    override fun initParams(savedInstanceState: Bundle?) {
        // The observers and click handlers all dereference binding, so inflation must happen
        // before any of them run.
        binding = PromptBuildBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    /**
     * 逻辑处理
     *
     * @param savedInstanceState
     */
    override fun initData(savedInstanceState: Bundle?) {
        //状态栏白底黑字
        val window = window
        val decorView = window.decorView
        // Lets content extend under the status bar and asks for dark status-bar icons; from
        // Android Q the navigation-bar icons are also made dark.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        // The window must draw the system bar backgrounds itself for the status and navigation bar
        // colours below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        (decorView as ViewGroup).getChildAt(0)?.fitsSystemWindows = true

        /**加载提示词数据 */
        mViewModel.getPromptBuilderTreeSet(SUBJECT_LEVEL, false)
        mViewModel.getPromptBuilderTreeSet3(false)

        //初始化主列表
        binding!!.subjectRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Switching subject with change set to true clears the chosen words, so when words are
        // already saved the user must confirm first; cancelling keeps the current subject and its
        // words.
        subjectAdapter = PromptBuildSubjectAdapter({ promptBuildSubject, _ ->
            //切换主题, 清空已选词汇
            if (mViewModel?.hasSavedWords() == true) {
                AlertDialogBuilderHolder.Builder(this).apply {
                    title = getString(StringResourceIds.pb_switch_type)
                    message = getString(StringResourceIds.pb_switch_content)
                    cancelable = true
                    negativeText = getString(StringResourceIds.cancel)
                    negativeListener = DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    }
                    positiveText = resources.getString(StringResourceIds.pb_switch)
                    positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                        selectSubject(promptBuildSubject, true)
                        dialog.dismiss()
                    }
                }.create().show()
            } else {
                //切换到不同的二级标签
                selectSubject(promptBuildSubject, true)
            }
        }).apply {
            // Starts empty; the subjectTree observer replaces the list once the tree arrives.
            this.subjectList = arrayListOf()
        }
        binding!!.subjectRecycler.adapter = subjectAdapter


        //初始化子列表
        binding!!.subjectChildRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The item callback is empty; the adapter receives the view model just below.
        subjectChildAdapter = PromptBuildChildAdapter { _, _ ->
        }.apply {
            this.subjectChildList = arrayListOf()
        }
        binding!!.subjectChildRecycler.adapter = subjectChildAdapter
        subjectChildAdapter?.viewModel = mViewModel

        binding!!.backButton.setOnClickListener { finish() }
        // Clicking does not build the prompt directly: the view model checks whether the chosen
        // words are already a favourite, and the favorateExists observer then opens the dialog.
        binding!!.generateButton.setOnClickListener {
            mViewModel.checkChooseWordsExistFavorateDB()
            EventTracker.AnalyticsTracker.logEvent("PrmptBldrPgBldPmptBtnClk")
        }
        // Stays disabled until the loading observer finds chosen words for the current subject.
        binding!!.generateButton.isClickable = false

        // Starting on the subject tab means a first tap on that tab returns early in
        // onSubjectTabClick.
        mViewModel.pageIndex.value = subjectTab
        binding!!.subjectTab.setOnClickListener { onSubjectTabClick() }
        binding!!.favorateTab.setOnClickListener { onFavorateTabClick(it) }

        EventTracker.tracker.track("PrmptBldrPgShw")
    }

    override fun createObserver() {
        mViewModel.subjectTree.observe(this) {
            subjectAdapter?.subjectList = it
            // When no subject has been chosen yet, the first subject's code is highlighted, or an
            // empty code if that is null or the tree list is empty.
            subjectAdapter?.currentCode = mViewModel.selectedSubject.value?.code ?: it.getOrNull(0)?.code ?: ""
            subjectAdapter?.notifyDataSetChanged()
            // Falls back to the first subject, and stops if the tree is empty and nothing is
            // selected; change is false, so words already chosen are kept.
            val subject = mViewModel.selectedSubject.value ?: it.getOrNull(0) ?: return@observe
            updateChildSubjects(subject, false)
        }

        mViewModel.chooseWordsMap.observe(this) {
        }

        // Only true emissions act: refreshChooseWords with the highlighted code decides the button
        // state, and the child list is redrawn so selections show.
        mViewModel.loading.observe(this) {
            if (it) {
                val clickItem = mViewModel?.refreshChooseWords(subjectAdapter?.currentCode) == true
                if (clickItem) {
                    binding!!.generateButton.isClickable = true
                    binding!!.generateButton.background = getDrawable(DrawableIds.bg_button_27radius_442dff)
                } else {
                    binding!!.generateButton.isClickable = false
                    binding!!.generateButton.background = getDrawable(DrawableIds.button_bg_unenable)
                }
                subjectChildAdapter?.notifyDataSetChanged()
            }
        }

        // An empty list swaps the shared list for the no-data layout; if the favourites tab has
        // never been opened, favorateAdapter is null and a non-empty list is not shown.
        mViewModel.favorateRecords.observe(this) {
            if (it.isEmpty()) {
                binding!!.noDataLayout.visibility = View.VISIBLE
                binding!!.subjectChildRecycler.visibility = View.GONE
            } else {
                binding!!.noDataLayout.visibility = View.GONE
                binding!!.subjectChildRecycler.visibility = View.VISIBLE
                favorateAdapter?.let { adapter ->
                    adapter.subjectChildList = it as ArrayList<PromptBuildFavorateRecord>
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Applying a favourite returns to the subject tab through its click handler, disables the
        // generate button, and selects the subject whose code matches the record; with no match
        // nothing is selected.
        mViewModel.selectedFavorate.observe(this) { record ->
            //切换到 风格 tab
            binding!!.subjectTab.performClick()
            binding!!.generateButton.isClickable = false
            binding!!.generateButton.background = getDrawable(DrawableIds.button_bg_unenable)
            subjectAdapter?.subjectList?.firstOrNull {
                it.code == record.code
            }?.let {
                selectSubject(it, false)
            }
        }

        // The emitted value says whether the current words already exist as a favourite; the
        // favourite button is made visible only when it is false.
        mViewModel.favorateExists.observe(this) {
            val subjectWords = mViewModel.subjectWordsText.value ?: ""
            val otherWords = mViewModel.otherWordsText.value ?: ""
            fun savePromptBuil() {
                /**执行收藏入库 */
                mViewModel?.savePromptBuildFavourate(subjectAdapter?.currentCode ?: "")
            }

            fun useCurrent() {
                // use current
                val result = StringBuilder()
                // Joins the two texts with a comma, so subject words "cat" and other words "oil"
                // give "cat,oil".
                result.append(mViewModel.subjectWordsText.value).append(",").append(mViewModel.otherWordsText.value ?: "")
                // The caller reads the built prompt from the "promptString" extra of the OK
                // result.
                setResult(Activity.RESULT_OK, Intent().putExtra("promptString", result.toString()))
                /**使用当前搭配 上报 */
                EventTracker.tracker.track("PrmptBldrPgBldPmptUse", "promp" to result.toString(), "type" to mViewModel.selectedSubject.value?.name)
                finish()
            }

            // Any exception while building or showing the dialog is caught and ignored, so no
            // dialog appears in that case.
            try {
                val dialogBinding = FavouratePromptBinding.inflate(LayoutInflater.from(this), null, false)
                val dialogView = dialogBinding.root
                val thisDialog = Dialog(this, Style.MyDialog)
                thisDialog.setCanceledOnTouchOutside(true)
                thisDialog.setContentView(dialogView)
                thisDialog.window!!.setWindowAnimations(Style.ai_bottom_pop) //动画效果
                thisDialog.window!!.setGravity(Gravity.BOTTOM) //dialog底部弹出

                val window = thisDialog.window
                // The dialog is stretched to the display width so it appears as a full-width sheet
                // at the bottom.
                val display = window!!.windowManager.defaultDisplay
                val params = window.attributes
                params.width = display.width // 宽度全屏
                window.attributes = params

                dialogBinding.subjectWordsView.text = subjectWords
                dialogBinding.otherWordsView.text = otherWords
                dialogBinding.cancelButton.setOnClickListener {
                    EventTracker.AnalyticsTracker.report("PrmptBldrPgBldPmptCancel")
                    thisDialog.dismiss()
                }
                if (it.not()) {
                    dialogBinding.favoriteButton.visibility = View.VISIBLE
                }
                // The listener receives the dialog binding, the save callback and 0; saving stores
                // the words under the highlighted subject code, or an empty code if none.
                dialogBinding.favoriteButton.setOnClickListener(FavoritePromptClickListener(dialogBinding, {
                    savePromptBuil()
                }, 0))
                dialogBinding.useButton.setOnClickListener {
                    // The dialog closes before the prompt is handed back.
                    thisDialog.dismiss()
                    useCurrent()
                }
                thisDialog.show()
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy, so no view access may follow this point.
        binding = null
    }

    /**
     * Highlights the subject, publishes it as the selection, redraws the subject list and rebuilds
     * its word groups; change decides whether chosen words are reset.
     */
    private fun selectSubject(clickSubjectItem: PromptBuildSubject, change: Boolean) {
        subjectAdapter?.currentCode = clickSubjectItem.code ?: ""
        mViewModel.selectedSubject.value = clickSubjectItem
        subjectAdapter?.notifyDataSetChanged()
        updateChildSubjects(clickSubjectItem, change)
        EventTracker.tracker.track("PrmptBldrPgTypeSel")
    }

    /**
     * Scans every subject and acts only on those whose code matches the clicked one.
     */
    private fun updateChildSubjects(clickSubject: PromptBuildSubject, change: Boolean) {
        subjectAdapter?.subjectList?.forEach {
            if (it.code == clickSubject.code) {
                // Icons cycle over three values: five children get indices 0, 1, 2, 0, 1.
                var index = 0
                it.children?.forEach { item ->
                    item.leftIconEnums = item.getIconEnums(index)
                    index++
                    index = if (index > 2) 0 else index
                }
                // The matching subject must have children here; a null list throws.
                subjectChildAdapter?.subjectChildList = it.children!!
                if (change) {
                    val icons = it.children
                    // Resets choices to one empty list per child code, so old words from another
                    // subject cannot linger; nothing happens if the map's value is null.
                    mViewModel.chooseWordsMap.value?.clear()
                    icons?.forEach { icon ->
                        icon.code?.let {
                            mViewModel.chooseWordsMap.value?.put(it, arrayListOf())
                        }
                    }
                }
                subjectChildAdapter?.viewModel = mViewModel
                subjectChildAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs only when leaving the subject tab: hides the subject controls, loads favourites from
     * the database and installs a fresh favourites adapter on the shared list.
     */
    fun onFavorateTabClick(view: View) {
        if (mViewModel.pageIndex.value != favorateTab) {
            mViewModel.pageIndex.value = favorateTab
            updateTabStyles()

            binding!!.subjectRecycler.visibility = View.GONE
            binding!!.chooseTitleLayout.visibility = View.GONE
            // 当前已选词汇, 没有则为空
            var position = ""
            subjectAdapter?.currentCode?.let {
                if (mViewModel.hasSavedWords()) {
                    mViewModel.refreshChooseWords(it)
                    position = mViewModel.getSortedChooseWords()
                }
            }
            mViewModel.getFavorateRecordsFromDB()
            binding!!.subjectChildRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // The first callback deletes a record; the second applies it through the view model.
            favorateAdapter = PromptBuilderFavourateRecordAdapter({ promptBuildFavorateRecord, _ ->
                /**删除该收藏项 */
                mViewModel.deleteFavorate(promptBuildFavorateRecord)
                EventTracker.tracker.track("PromptBldrPgFavDelBtnClck")
            }, {
                // 应用该收藏, 并切换到风格 tab
                mViewModel.useThisFavorate(it)
                EventTracker.tracker.track("PrmptBldrPgFavUseStyl")
            }).apply {
                this.subjectChildList = arrayListOf()
            }
            favorateAdapter?.selectedId = position        // 这里面把现在的内容id传入
            binding!!.subjectChildRecycler.adapter = favorateAdapter
            favorateAdapter?.viewModel = mViewModel

            EventTracker.tracker.track("PrmptBldrPgFavTabClk")
        }
    }

    /** Back to the subject tab: the subjects and the word groups of the chosen one. */
    fun onSubjectTabClick() {
        // Repeated taps on the active tab are ignored, so the list and layout are not rebuilt.
        if (mViewModel.pageIndex.value == subjectTab) {
            return
        }
        mViewModel.pageIndex.value = subjectTab
        updateTabStyles()
        binding!!.subjectRecycler.visibility = View.VISIBLE
        binding!!.chooseTitleLayout.visibility = View.VISIBLE
        // The favourites tab may have shown the no-data layout in place of the list, so both are
        // reset here.
        binding!!.noDataLayout.visibility = View.GONE
        binding!!.subjectChildRecycler.visibility = View.VISIBLE
        binding!!.subjectChildRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The same child adapter is reattached, so the subject's word groups and selections appear
        // as they were left.
        binding!!.subjectChildRecycler.adapter = subjectChildAdapter
    }

    /**
     * Any pageIndex other than subjectTab highlights the favourites tab; a background resource of
     * 0 removes the highlight.
     */
    private fun updateTabStyles() {
        if (mViewModel.pageIndex.value != subjectTab) {
            binding!!.subjectTab.setTextColor(resources.getColor(ColorResources.color_565965))
            binding!!.subjectTab.setBackgroundResource(0)
            binding!!.favorateTab.setTextColor(resources.getColor(ColorResources.app_color))
            binding!!.favorateTab.setBackgroundResource(DrawableIds.bg_18radius_fff)
        } else {
            binding!!.subjectTab.setTextColor(resources.getColor(ColorResources.app_color))
            binding!!.subjectTab.setBackgroundResource(DrawableIds.bg_18radius_fff)
            binding!!.favorateTab.setTextColor(resources.getColor(ColorResources.color_565965))
            binding!!.favorateTab.setBackgroundResource(0)
        }
    }

    /**
     * DEFAULT_INDEX is the base for the tab values, and SUBJECT_LEVEL is passed when loading the
     * subject tree.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        private const val SUBJECT_LEVEL = 2
    }
}
