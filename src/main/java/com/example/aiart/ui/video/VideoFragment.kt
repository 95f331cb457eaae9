/*
 * Shows a video-sharing dialog pinned to the bottom of the screen. onCreateView inflates the
 * layout, finds every required view, throws if any is absent, and wraps them all in a binding that
 * lives until onDestroyView clears it. onStart styles the dialog window. onResume blurs the host
 * activity's window the first time only, starts playback when videoPath is set, and attaches the
 * button listeners. Each dismissal posts a ShareEvent on the default EventBus. videoPath is read
 * only in onResume, so it must be set before the fragment resumes.
 */
package com.example.aiart.ui.video

import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.click.ActionClickListener
import app.ui.binding.ShareVideoOnlyBinding
import com.ai.lib.utils.applyBlur
import com.example.aiart.Layout
import com.example.aiart.Style
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ActionClickListener2
import com.example.aiart.comm.view.DispatchClickListener
import com.example.aiart.ui.chris.ChrisClickListener3
import com.example.aiart.ui.result.ShareEvent
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import eightbitlab.com.blurview.BlurView
import org.greenrobot.eventbus.EventBus

class VideoFragment: DialogFragment(){
    /**
     * When this is null, onResume loads no video and the player stays empty.
     */
    public var videoPath:String?=null;
    var binding:ShareVideoOnlyBinding?=null
    public var viewModel:GenerationResultViewModel?=null;

    var blurPending = true  // only blur once

    override fun onStart() {
        super.onStart()
        val dWindow = dialog?.window
        // Clears the default dialog window background so only the inflated layout is drawn.
        dWindow?.setBackgroundDrawableResource(android.R.color.transparent)
        dWindow?.setWindowAnimations(Style.ai_bottom_pop)
        val params = dWindow?.attributes
        params?.gravity = Gravity.BOTTOM
        // Uses the full display width in pixels, so the dialog spans the screen at the bottom.
        params?.width = resources.displayMetrics.widthPixels
        dWindow?.attributes = params

        dialog?.setCancelable(true)
        // Back press can still dismiss the dialog, but taps outside it are ignored.
        dialog?.setCanceledOnTouchOutside(false)
        // Lets the content lay out behind the system bars while keeping insets stable.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(Layout.dialog_share_video_only, container, false)
        val btnOther = view.findViewById<ImageView>(ViewIds.btnOther)
        val btnSave = view.findViewById<ImageView>(ViewIds.btnSave)
        val btnTiktok = view.findViewById<ImageView>(ViewIds.btnTiktok)
        val flContent = view.findViewById<FrameLayout>(ViewIds.fl_content)
        val flImage = view.findViewById<FrameLayout>(ViewIds.fl_image)
        val flVideo = view.findViewById<FrameLayout>(ViewIds.fl_video)
        val image = view.findViewById<ImageView>(ViewIds.image)
        val ivBlur = view.findViewById<BlurView>(ViewIds.iv_blur)
        val ivClose = view.findViewById<ImageView>(ViewIds.iv_close)
        val ivWaterMark = view.findViewById<ImageView>(ViewIds.iv_water_mark)
        val llChooseTitle = view.findViewById<LinearLayout>(ViewIds.ll_choose_title)
        val progressImage = view.findViewById<ProgressBar>(ViewIds.progress_image)
        val progressVideo = view.findViewById<ProgressBar>(ViewIds.progress_video)
        val tvImage = view.findViewById<TextView>(ViewIds.tv_image)
        val tvTitle = view.findViewById<TextView>(ViewIds.tv_title)
        val tvVideo = view.findViewById<TextView>(ViewIds.tv_video)
        val video = view.findViewById<VideoView>(ViewIds.video)
        // First required view, in layout order, that was not found
        val missingId: Int? = when {
            btnOther == null -> ViewIds.btnOther
            btnSave == null -> ViewIds.btnSave
            btnTiktok == null -> ViewIds.btnTiktok
            flContent == null -> ViewIds.fl_content
            flImage == null -> ViewIds.fl_image
            flVideo == null -> ViewIds.fl_video
            image == null -> ViewIds.image
            ivBlur == null -> ViewIds.iv_blur
            ivClose == null -> ViewIds.iv_close
            ivWaterMark == null -> ViewIds.iv_water_mark
            llChooseTitle == null -> ViewIds.ll_choose_title
            progressImage == null -> ViewIds.progress_image
            progressVideo == null -> ViewIds.progress_video
            tvImage == null -> ViewIds.tv_image
            tvTitle == null -> ViewIds.tv_title
            tvVideo == null -> ViewIds.tv_video
            video == null -> ViewIds.video
            else -> null
        }
        // getResourceName turns the numeric ID into a readable resource name for the exception
        // message.
        if (missingId != null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        binding = ShareVideoOnlyBinding(
            view as ConstraintLayout,btnOther,btnSave,btnTiktok,flContent,flImage,flVideo,image,ivBlur,ivClose,ivWaterMark,llChooseTitle,progressImage,progressVideo,tvImage,tvTitle,tvVideo,video)
        return binding!!.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, so any later binding!! access
        // would throw.
        binding = null
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether it comes from the close button or a back press.
        EventBus.getDefault().post(ShareEvent())
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before blurring, so later resumes, such as returning from another
        // screen, never blur again.
        if (blurPending) {
            blurPending = false
            // The decor view goes to applyBlur as a ViewGroup, or as null if the cast fails.
            activity?.window?.decorView?.let { decorView ->
                binding!!.ivBlur.applyBlur(decorView as? ViewGroup)
            }
        }

        // Runs on every resume, so the path is set again and playback restarts from the beginning.
        videoPath?.let {
            binding!!.video.setVideoPath(it)
            binding!!.video.setOnPreparedListener(MediaPlayer.OnPreparedListener {  })
            binding!!.video.start()
        }


        // The listeners are rebuilt on each resume. Each one receives this fragment and an integer
        // code: 9 for the three action buttons and 10 for close.
        binding!!.btnOther.setOnClickListener(
            DispatchClickListener(this, 9)
        )
        binding!!.btnSave.setOnClickListener(
            ActionClickListener2(this, 9)
        )
        binding!!.btnTiktok.setOnClickListener(
            ChrisClickListener3(this, 9)
        )
        binding!!.ivClose.setOnClickListener( ActionClickListener(this, 10))
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
