/*
 * Bottom-sheet dialog that previews a generated picture and shows how saving it to the gallery
 * turns out. onCreate registers it with the default EventBus and onDestroy unregisters it. Between
 * those calls, SaveResultEvent posts arrive on the main thread and swap the loading area for a
 * success or failure view. onStart sizes the window and the preview, and onResume applies the
 * blurs once, loads the thumbnail and binds the tab and button listeners. The frame/origin tab
 * choice lives in showEnhanced, also reached as frameSelected, and the HD choice lives in saved,
 * also reached as highRes.
 */
package com.example.aiart.ui.result.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.aiart.R
import com.example.aiart.comm.fadeOut
import com.example.aiart.comm.view.MultiActionClickListener
import com.example.aiart.comm.view.RoundCornersTransformation
import com.example.aiart.comm.view.ViewActionListener
import com.example.aiart.ui.chris.IndexedClickListener
import com.example.aiart.ui.dialog.ActionClickListener
import com.example.aiart.ui.result.bean.GenerationPicData
import app.ui.binding.ResultDialogBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SaveImgResultDialog : SwipeDismissDialog() {

    var showBlur: Boolean = false
    var picData: GenerationPicData? = null
    var listener: ResultCallback? = null
    var binding: ResultDialogBinding? = null
    var saved = false
    private var firstResume = true

    // 没付费
    private var notPaid = !AppGlobal.hasPaidProduct()

    /** The frame (watermark) tab is chosen; a user without a subscription always saves with it. */
    var showEnhanced = notPaid
    /**
     * True when the frame tab is chosen or the user has no paid product. notPaid is read once when
     * the dialog is created, so a purchase made while it is open does not change this value.
     */
    val watermark get() = showEnhanced || notPaid

    /** The frame click handler's name for showEnhanced. */
    var frameSelected: Boolean
        get() = showEnhanced
        set(value) {
            showEnhanced = value
        }

    /** HD (upscaled) is chosen. */
    var highRes: Boolean
        get() = saved
        set(value) {
            saved = value
        }

    companion object {
        private const val STATE_NONE = 0
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SaveResultEvent) {
        // Loading is hidden for either outcome, and the result view then replaces whatever
        // downloadResultFl held.
        binding!!.loadingLl.visibility = View.GONE
        if (event.success) {
            val txt = event.text
            binding!!.downloadResultFl.removeAllViews()
            val successView = LayoutInflater.from(requireContext()).inflate(R.layout.saved_successful, null)
            val txtTv: TextView = successView.rootView.findViewById(R.id.saveSuccessTv)
            txtTv.text = txt
            // The HD success message gets the smaller 13sp size; any other text uses 20sp.
            if (txt == requireContext().getString(R.string.str_high_solution_save_success)) {
                txtTv.textSize = 13.0f
            } else {
                txtTv.textSize = 20.0f
            }
            binding!!.downloadResultFl.addView(successView)
            // On success the dialog closes itself once the 1000 ms fade ends.
            successView.fadeOut(1000, {
                dismiss()
            })
        } else {
            binding!!.downloadResultFl.removeAllViews()
            val failView = LayoutInflater.from(requireContext()).inflate(R.layout.fail_save_img_toast, null)
            binding!!.downloadResultFl.addView(failView)
            // Failure fades out with no callback, so the dialog stays open.
            failView.fadeOut(1000, null)
        }
    }

    class SaveResultEvent(var success: Boolean, var text: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Pairs with the unregister in onDestroy, so this instance receives events for its whole
         * fragment lifetime, which is longer than the lifetime of its view.
         */
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_save_img_result, container, false)
        binding = ResultDialogBinding.bind(root)
        return binding!!.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()

        // firstResume is never set back to true, so both blurs are applied only on the first
        // resume of this instance and not when it resumes later.
        if (firstResume) {
            firstResume = false
            activity?.window?.decorView?.let {
                // Blurs the host activity's window content behind the sheet.
                binding!!.ivBlur.applyBlur(it as? ViewGroup)
            }
            if (showBlur) {
                // The extra blur over the preview card is shown only when showBlur is set, using
                // AppGlobal.getSmallImgMask() as the float argument.
                binding!!.ivImageBlur.applyBlur(binding!!.blurCardView, AppGlobal.getSmallImgMask().toFloat())
                binding!!.ivImageBlur.visibility = View.VISIBLE
            } else {
                binding!!.ivImageBlur.visibility = View.GONE
            }
        }
        // Skipping the disk cache makes Glide read mThumbPath again on every resume. Without
        // picData nothing is loaded.
        picData?.let { picData ->
            Glide.with(requireActivity()).load(picData.mThumbPath).transform(RoundCornersTransformation(AppGlobal.application, 12,
                RoundCornersTransformation.CornerType.ALL)).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding!!.imageIv)
        }

        updateTitleTabs()

        // The HD icon's selected state mirrors saved, which is the same value as highRes.
        binding!!.highResolutionIv.isSelected = this.saved
        // Each resume installs new listeners, which replace the previous ones. Each listener wraps
        // this dialog together with a fixed number.
        binding!!.llSaveToGallery.setOnClickListener(MultiActionClickListener(this, 8))
        binding!!.tvFrameTitle.setOnClickListener(IndexedClickListener(this, 8))
        binding!!.tvOriginTitle.setOnClickListener(ActionClickListener(this, 7))
        binding!!.highResolutionIv.setOnClickListener(ViewActionListener(this, 4))
    }

    override fun onStart() {
        super.onStart()

        val win = dialog?.window
        win?.setBackgroundDrawableResource(android.R.color.transparent)
        win?.setWindowAnimations(R.style.ai_bottom_pop)

        val attributes = win?.attributes
        attributes?.gravity = Gravity.BOTTOM
        // The window spans the full display width in pixels and is anchored to the bottom.
        attributes?.width = this.resources.displayMetrics.widthPixels
        win?.attributes = attributes
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        val decorView: View? = dialog?.window?.decorView
        if (decorView != null) {
            decorView.systemUiVisibility = 1280                     // 布局延伸到状态栏下方
        }

        val para: ViewGroup.LayoutParams = binding!!.imageIv.layoutParams
        if (picData != null) {
            // 210dp is converted to pixels and rounded. At density 3.0, 210 × 3.0 + 0.5 = 630.5,
            // which truncates to 630.
            para.width = (AppGlobal.application.resources.displayMetrics.density * 210.0f + 0.5f).toInt()
            var picdata = picData!!
            // The height follows the picture's height-to-width ratio multiplied by that width.
            para.height = (picdata.getHeight() / picdata.getWidth() * para.width).toInt()
        }

        val paraa: ViewGroup.LayoutParams = binding!!.ivImageBlur.layoutParams
        if (picData != null) {
            // The blur overlay gets the same width and height as the preview image.
            paraa.width = (210.0f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            var picdata = picData!!
            paraa.height = (picdata.getHeight() / picdata.getWidth() * paraa.width).toInt()
        }

    }

    fun updateTitleTabs() {
        // The chosen tab gets the highlight background and white text, while the other tab gets a
        // transparent background and white_90 text. The logo shows only on the frame tab, and only
        // when showBlur is off.
        if (showEnhanced) {
            // 没付费
            binding!!.let {
                it.tvFrameTitle.setBackgroundResource(R.drawable.bg_save_gallery_top_title_bar_hightlight_bg)
                it.tvOriginTitle.setBackgroundResource(R.color.transparent)
                it.tvFrameTitle.setTextColor(requireContext().resources.getColor(R.color.white))
                it.tvOriginTitle.setTextColor(requireContext().resources.getColor(R.color.white_90))
                it.logoIv.visibility = if (showBlur) View.GONE else View.VISIBLE
            }
        } else {
            binding!!.let {
                it.tvOriginTitle.setBackgroundResource(R.drawable.bg_save_gallery_top_title_bar_hightlight_bg)
                it.tvFrameTitle.setBackgroundResource(R.color.transparent)
                it.tvOriginTitle.setTextColor(requireContext().resources.getColor(R.color.white))
                it.tvFrameTitle.setTextColor(requireContext().resources.getColor(R.color.white_90))
                it.logoIv.visibility = View.GONE
            }
        }
    }

    private fun showLoading(loading: Boolean) {
        // The container is always shown; the flag controls only the text line.
        binding!!.loadingLl.visibility = View.VISIBLE
        binding!!.loadingTxtTv.visibility = if (loading) View.VISIBLE else View.GONE
        val d = n6.a_2.e(context, R.mipmap.icon_save_img_loading_progress_anim)
        binding!!.loadingProgressIv.setImageDrawable(d)
        app.analytics.B = true
    }

    interface ResultCallback {
        fun onResult(success: Boolean, retry: Boolean, dialog: SaveImgResultDialog)
    }
}
