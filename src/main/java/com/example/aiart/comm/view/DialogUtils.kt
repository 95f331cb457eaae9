/*
 * Builds bottom-sheet dialogs: a similarity slider, an aspect-ratio picker, a prompt-word chooser
 * and a create-mode tab switcher. Each builder inflates a layout into a Dialog with
 * Style.MyDialog, the pop animation and full display width, wires its listeners, shows the dialog
 * and returns it, or returns null if anything throws. Most are pinned to the bottom; the prompt
 * chooser instead sets a near-full height. Choices reach the passed view models through listener
 * classes, except the prompt chooser, which edits PromptBuildViewModel.chooseWordsMap directly and
 * toggles its save button with the same two drawables updateButtonStyle uses.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.dialog.AspectRatioAdapter
import app.ui.binding.CreateModeDialogBinding
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.AspectRationEnum
import com.ai.lib.network.server.response_model.PromptBuilderChooseItem
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.KeyboardLayoutListener
import com.ai.lib.utils.KeyboardVisibilityMonitor
import com.example.aiart.ColorResources
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.Style
import com.example.aiart.ViewIds
import com.example.aiart.ui.home.adapter.SubjectAdapter
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import com.example.aiart.ui.home.vm.PromptBuildViewModel
import kotlin.jvm.internal.Ref

object DialogUtils {
    /**
     * Opens the similarity slider; the start position comes from model.albumPhoto when it is
     * present, and confirming is handed to ProgressConfirmClickListener together with the label,
     * the model and the dialog.
     */
    fun showAdjustSimilarityDialog(
        mContext: Context, model: CreateArtworkFromTextViewModel
    ): Dialog? {
        // Any exception during setup is swallowed without logging and null is returned, so callers
        // must handle a null dialog.
        try {
            val dialogView = LayoutInflater.from(mContext).inflate(Layout.dialog_adjust_similarity_view, null)
            val bottomSheetDialog =
                Dialog(mContext, Style.MyDialog)
            bottomSheetDialog.setCanceledOnTouchOutside(true)
            bottomSheetDialog.setContentView(dialogView)
            val window = bottomSheetDialog.window!!
            window.setWindowAnimations(Style.ai_bottom_pop)
            window.setGravity(Gravity.BOTTOM)
            val display = window.windowManager.defaultDisplay
            val params = window.attributes
            // The params object is only edited here; the width reaches the window when
            // setAttributes runs just before show.
            params.width = display.width

            val cancelView = dialogView.findViewById<View>(ViewIds.cancel_view)
            cancelView.setOnClickListener { bottomSheetDialog.dismiss() }
            val tvProgress = dialogView.findViewById<TextView>(ViewIds.tv_seekbar_progress)
            val seekBar = dialogView.findViewById<SeekBar>(ViewIds.sb_stand_bar)

            model.albumPhoto.value?.let { albumPhoto ->
                seekBar.progress = (albumPhoto.adjustSimilarity / 2.0 * 100).toInt()
                // The listener is attached only after progress is set, so no change callback fills
                // the label for this first value and it is set here by hand.
                tvProgress.text = "${albumPhoto.adjustSimilarity}"
            }
            seekBar.setOnSeekBarChangeListener(
                ProgressTextListener(tvProgress)
            )
            val okView = dialogView.findViewById<TextView>(ViewIds.adjust_ok)
            okView.setOnClickListener(ProgressConfirmClickListener(tvProgress, model, bottomSheetDialog))
            window.setAttributes(params)
            bottomSheetDialog.show()
            return bottomSheetDialog
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 选择比例弹框
     */
    fun showAspectRatioDialog(
        mContext: Context,
        model: CreateArtworkFromTextViewModel
    ): Dialog? {
        try {
            // This is logged before any view work, so the show event is recorded even when
            // building the dialog fails afterwards.
            EventTracker.logEvent("TxtToArtPgAspRatPgShw")
            val dialogView = LayoutInflater.from(mContext)
                .inflate(Layout.dialog_aspect_ratio_lists_view, null)
            val bottomSheetDialog =
                Dialog(mContext, Style.MyDialog)
            bottomSheetDialog.setCanceledOnTouchOutside(true)
            bottomSheetDialog.setContentView(dialogView)
            val window = bottomSheetDialog.window!!
            window.setWindowAnimations(Style.ai_bottom_pop)
            window.setGravity(Gravity.BOTTOM)
            val display = window.windowManager.defaultDisplay
            val params = window.attributes
            params.width = display.width

            val recycView = dialogView.findViewById<RecyclerView>(ViewIds.recyc_view)
            val layoutManager =
                LinearLayoutManager(
                    mContext, LinearLayoutManager.VERTICAL, false
                )
            recycView.setLayoutManager(layoutManager)

            val cancelView = dialogView.findViewById<View>(ViewIds.cancel_view)
            cancelView.setOnClickListener {
                EventTracker.report("TxtToArtPgAspRatPgClose")
                bottomSheetDialog.dismiss()
            }

            // Mode 0 is Context.MODE_PRIVATE; the stored string is compared with each entry's
            // ratio to decide which row starts checked.
            val preferences: SharedPreferences =
                AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
            val ratio = preferences.getString("ca_choose_aspect_ratio", "")
            val data = ArrayList<AspectRatio>()
            // There are five fixed entries in display order. The true passed for 3:4 is
            // overwritten by the loop below, so when the stored value matches none of them, no row
            // is checked.
            data.add(
                AspectRatio(
                    AspectRationEnum.RATION_3_4.id,
                    AspectRationEnum.RATION_3_4.ratio,
                    true, DrawableIds.icon_image_ratio_3_4
                )
            )
            data.add(
                AspectRatio(
                    AspectRationEnum.RATION_1_1.id,
                    AspectRationEnum.RATION_1_1.ratio,
                    false, DrawableIds.icon_image_ratio_1_1
                )
            )
            data.add(
                AspectRatio(
                    AspectRationEnum.RATION_9_16.id,
                    AspectRationEnum.RATION_9_16.ratio,
                    false, DrawableIds.icon_image_ratio_9_16
                )
            )
            data.add(
                AspectRatio(
                    AspectRationEnum.RATION_4_3.id,
                    AspectRationEnum.RATION_4_3.ratio,
                    false, DrawableIds.icon_image_ratio_4_3
                )
            )
            data.add(
                AspectRatio(
                    AspectRationEnum.RATION_16_9.id,
                    AspectRationEnum.RATION_16_9.ratio,
                    false, DrawableIds.icon_image_ratio_16_9
                )
            )
            // Only an entry whose ratio equals the stored string ends up checked; for example, if
            // the saved value equals RATION_1_1.ratio, only the second row is checked.
            for (index in data.indices) {
                data[index].isCheck = data[index].ratio == ratio
            }
            val adapter = AspectRatioAdapter(data, mContext)
            recycView.setAdapter(adapter)
            // Tapping a row saves the ratio, updates the model and dismisses this dialog through
            // AspectRatioSelectListener.
            adapter.listener =
                AspectRatioSelectListener(model, bottomSheetDialog)
            window.setAttributes(params)
            bottomSheetDialog.show()
            return bottomSheetDialog
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Opens the word chooser for one prompt-builder subject. Picks are merged into
     * mViewModel.chooseWordsMap under their parent code, and the checkbox and free-text field are
     * prefilled from a saved user-defined word.
     */
    fun showChoosePromptBuildChildDialog(
        mContext: Context,
        subjects: java.util.ArrayList<PromptBuilderSubjectChild>?,
        child: PromptBuilderSubjectChild, mViewModel: PromptBuildViewModel
    ): Dialog? {
        try {
            val dialogView = LayoutInflater.from(mContext)
                .inflate(Layout.dialog_select_prompt_build_view, null)
            val promptDialog =
                Dialog(mContext, Style.MyDialog)
            promptDialog.setCanceledOnTouchOutside(true)
            promptDialog.setContentView(dialogView)
            val window = promptDialog.window!!
            window.setWindowAnimations(Style.ai_bottom_pop)
            val display = window.windowManager.defaultDisplay
            val params = window.attributes
            params.width = display.width
            // This leaves a 14 dp gap: 14 * density + 0.5 is truncated to pixels, so density 3.0
            // gives 42 px, and on a 2400 px tall display the dialog is 2358 px high.
            params.height =
                display.height - (14 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()

            val cancelView = dialogView.findViewById<View>(ViewIds.cancel_view)
            cancelView.setOnClickListener { promptDialog.dismiss() }
            val dialogTitle = dialogView.findViewById<TextView>(ViewIds.tv_dialog_prompt_title)
            dialogTitle.text = if (child.name == null) "" else child.name
            val saveView = dialogView.findViewById<TextView>(ViewIds.tv_save)

            // Save starts disabled; its real initial state is decided further down, once the
            // adapter is attached.
            updateButtonStyle(saveView, false)
            val checkBox = dialogView.findViewById<AICheckBox>(ViewIds.checkbox_describe_switch)

            val describeEditPrompt =
                dialogView.findViewById<EditText>(ViewIds.et_describe_prompt)
            val view = dialogView.findViewById<View>(ViewIds.view_soft_blank)

            val contentAll = dialogView.findViewById<NestedScrollView>(ViewIds.dialog_sc)

            val rvChoosePrompt = dialogView.findViewById<RecyclerView>(ViewIds.rv_choose_prompt)

            val layoutManager = LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false
            )
            rvChoosePrompt.layoutManager = layoutManager

            // SubjectAdapter calls this with the tapped child, its word text and its weight. The
            // pick is merged into the list stored under child1.parentCode, and whether save is
            // enabled is worked out again.
            val adapter = SubjectAdapter { child1, wordName, weight ->
                mViewModel?.let { viewModel ->
                    val chooseWordsList = viewModel.chooseWordsMap.value?.get(child1.parentCode)
                    // When this parent has no list yet, a new one-item list is created and save is
                    // enabled; nothing happens when parentCode is null.
                    if (chooseWordsList == null) {
                        // 该父级下还没有已选列表，表示没有选择过
                        child1.parentCode?.let {
                            val module1 = ArrayList<PromptBuilderChooseItem>()
                            val item = PromptBuilderChooseItem()
                            item.code = child1.code
                            item.wordsName = wordName
                            item.parentCode = child1.parentCode
                            item.weight = weight
                            module1.add(item)
                            viewModel.chooseWordsMap.value?.put(it, module1)
                            // 更新保存按钮状态
                            saveView.background =
                                AppGlobal.application.getDrawable(DrawableIds.bg_button_27radius_442dff)
                            saveView.isClickable = true
                        }
                    } else {
                        // 已有已选列表，判断当前选中的List中是否包含当前选择的
                        var isRepart = false
                        var i = 0
                        // There is no early exit: every entry with a matching code is updated, so
                        // duplicate entries stay in sync.
                        while (i < chooseWordsList.size) {
                            val itemChild = chooseWordsList[i]
                            if (itemChild.code == child1.code) {
                                // 如果包含当前选择的，则更新当前选择的
                                itemChild.wordsName = wordName
                                itemChild.weight = weight

                                isRepart = true
                            }
                            i++
                        }
                        // A new code is appended to the list taken from the map, which changes the
                        // stored list in place, and save is enabled.
                        if (!isRepart) {
                            // 如果不包含当前选择的，则添加到当前选择的List中
                            val item = PromptBuilderChooseItem()
                            item.code = child1.code
                            item.wordsName = wordName
                            item.parentCode = child1.parentCode
                            item.weight = weight
                            chooseWordsList.add(item)
                            // 更新保存按钮状态
                            saveView.background =
                                AppGlobal.application.getDrawable(DrawableIds.bg_button_27radius_442dff)
                            saveView.isClickable = true
                        }
                        // After an existing entry is edited, save stays enabled only while some
                        // entry in the list still has a non-empty word; for example, a single
                        // entry updated to an empty word disables save.
                        if (isRepart) {
                            var isUserDefined = false
                            for (itemChild in chooseWordsList) {
                                if (!itemChild.wordsName.isNullOrEmpty()) {
                                    isUserDefined = true
                                    break
                                }
                            }
                            if (isUserDefined) {
                                // 更新保存按钮状态
                                saveView.background =
                                    AppGlobal.application.getDrawable(DrawableIds.bg_button_27radius_442dff)
                                saveView.isClickable = true
                            } else {
                                // 更新保存按钮状态
                                saveView.background =
                                    AppGlobal.application.getDrawable(DrawableIds.button_bg_unenable)
                                saveView.isClickable = false
                            }
                        }
                    }
                }
            }
            // The adapter receives the view model and the subject list, which may be null, before
            // it is attached to the RecyclerView.
            adapter.viewModel = mViewModel
            adapter.subjects = subjects
            rvChoosePrompt.adapter = adapter

            // A save click hands the checkbox, the free-text field, the view model, the subject
            // and the dialog to PromptConfirmClickListener.
            saveView.setOnClickListener(PromptConfirmClickListener(checkBox, describeEditPrompt, mViewModel, child, promptDialog))
            // This replaces the disabled state set earlier with the result of
            // mViewModel.hasWordsFor(child).
            updateButtonStyle(saveView, mViewModel.hasWordsFor(child))
            val selectedItem: PromptBuilderChooseItem? = mViewModel.findUserDefinedWord(child)
            // A previous custom description is restored only when the saved item is marked
            // userDefined and has text; then the checkbox is checked and the field is filled,
            // shown and focused.
            if (selectedItem?.userDefined == true && !selectedItem.wordsName.isNullOrEmpty()) {
                checkBox.setChecked(true)
                describeEditPrompt.setText(selectedItem.wordsName)
                describeEditPrompt.visibility = View.VISIBLE
                // View.FOCUSABLE and the int focusable setter exist only from API 26; older
                // devices rely on isFocusableInTouchMode alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    describeEditPrompt.focusable = View.FOCUSABLE
                }
                describeEditPrompt.isFocusableInTouchMode = true
                describeEditPrompt.requestFocus()
            }

            // KeyboardLayoutListener receives every global layout of dialogView along with the
            // monitor, and the monitor's listener shows the spacer and scrolls to the field when
            // the keyboard becomes visible.
            val visibilityMonitor = KeyboardVisibilityMonitor()
            dialogView.viewTreeObserver.addOnGlobalLayoutListener(
                KeyboardLayoutListener(visibilityMonitor, dialogView)
            )
            visibilityMonitor.listener = SoftKeyboardListener(
                view, contentAll, describeEditPrompt
            )
            checkBox.setOnCheckedChangeListener(CheckBoxKeyboardListener(view, describeEditPrompt, contentAll, promptDialog))

            // Typing in the description field is reported to SaveButtonTextWatcher, which holds
            // the save button.
            describeEditPrompt.addTextChangedListener(SaveButtonTextWatcher(saveView))

            window.setAttributes(params)
            promptDialog.show()
            return promptDialog
        } catch (e: Exception) {
        }
        return null
    }


    /**
     * Enabled uses the filled button drawable and makes the view clickable; disabled swaps in the
     * unenabled drawable and blocks clicks. The adapter callback above applies the same pair
     * inline.
     */
    fun updateButtonStyle(view: TextView, isEnable: Boolean) {
        if (isEnable) {
            view.background =
                AppGlobal.application.getDrawable(DrawableIds.bg_button_27radius_442dff)
            view.isClickable = true
        } else {
            view.background =
                AppGlobal.application.getDrawable(DrawableIds.button_bg_unenable)
            view.isClickable = false

        }
    }


    /**
     * Opens the create-mode switcher; a tab of 2 starts on image-to-image, and any other value
     * keeps text-to-image as the current tab.
     */
    fun showCreateModeDialog(context: Context, tab: Int): Dialog? {
        try {
            val binding = CreateModeDialogBinding.inflate(LayoutInflater.from(context), null, false)

           val createModeDialog = DialogUtils.createBottomDialog(context, binding.root)
            binding.tvClose.setOnClickListener { createModeDialog.dismiss() }
            // 切换当前页面
            val currentTab = Ref.IntRef().apply {
                element = 1
            }

            binding.tvTextToImage.setOnClickListener(
                TextToImageTabClickListener(currentTab, binding, context)
            )
            binding.tvImageToImage.setOnClickListener(
                ImageToImageTabClickListener(currentTab, binding, context)
            )
            // Only the value 2 restyles the tabs and swaps the visible content; for any other
            // value, no restyling or visibility change is made here.
            if (2 == tab) {
                currentTab.element = 2
                DialogUtils.updateTabStyle(binding.tvTextToImage, binding.tvImageToImage, currentTab.element, context)
                binding.scImageToImage.visibility = View.VISIBLE
                binding.scTextToImage.visibility = View.GONE
            }
            createModeDialog.show()
            return createModeDialog
        } catch (e: Exception) {
        }
        return null
    }

     /**
      * Shared bottom-sheet setup with full display width, bottom gravity, the pop animation and
      * dismissal on outside touch; the caller still has to call show.
      */
     fun createBottomDialog(mContext: Context, contentView: View): Dialog {
         val dialog = Dialog(mContext, Style.MyDialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(contentView)
        val window = dialog.window!!
        window.setWindowAnimations(Style.ai_bottom_pop)
        window.setGravity(Gravity.BOTTOM)
        val display = window.windowManager.defaultDisplay
        val params = window.attributes
        params.width = display.width

        window.setAttributes(params)

        return dialog
    }


     /**
      * A tab of 1 gives text-to-image the app color and the rounded background; any other value
      * does the same for image-to-image. The inactive tab gets color_8D80FF, and
      * setBackgroundResource(0) removes its background.
      */
     fun updateTabStyle(
        llModeText2Image: TextView,
        llModeImage2Image: TextView,
        tab: Int,
        mContext: Context
    ) {
        if (1 == tab) {
            llModeText2Image.setTextColor(mContext.resources.getColor(ColorResources.app_color))
            llModeText2Image.setBackgroundResource(DrawableIds.bg_18radius_fff)
            llModeImage2Image.setTextColor(mContext.resources.getColor(ColorResources.color_8D80FF))
            llModeImage2Image.setBackgroundResource(0)
        } else {
            llModeText2Image.setTextColor(mContext.resources.getColor(ColorResources.color_8D80FF))
            llModeText2Image.setBackgroundResource(0)
            llModeImage2Image.setTextColor(mContext.resources.getColor(ColorResources.app_color))
            llModeImage2Image.setBackgroundResource(DrawableIds.bg_18radius_fff)
        }
    }
}
