/*
 * Shows a bottom dialog that previews a short share video built from a generated picture and plays
 * it once it is ready. When the generation result has an initial image, that image is the first
 * source and the generated picture the second; otherwise the generated picture is the only source.
 * onViewCreated sizes the views, loads the thumbnail and starts downloads for missing source
 * files. The video is built at once, or after shareFilePathLiveData has reported every download,
 * and messageLiveData then delivers the finished file for playback. The buttons' listeners get
 * this fragment and read its state through the public getters, and every dismissal posts a
 * ShareEvent.
 */
package com.example.aiart.ui.result.dialog

import analytics.EventTracker
import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.ai.lib.model.HowToPlay
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.applyBlur
import com.example.aiart.DimensionResources
import com.example.aiart.StringResourceIds
import com.example.aiart.Style
import com.example.aiart.comm.view.ClickDispatcher
import com.example.aiart.comm.view.ComponentClickListener
import com.example.aiart.comm.view.RoundCornersTransformation
import com.example.aiart.links.ActionClickListener
import com.example.aiart.links.MultiClickListener
import com.example.aiart.ui.chris.ChrisResultCallback
import com.example.aiart.ui.christmas.ChristmasItemClickListener
import com.example.aiart.ui.christmas.SwitchClickListener
import com.example.aiart.ui.dialog.DialogClickListener
import com.example.aiart.ui.result.ShareEvent
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.aiart.ui.result.vm.GenerationResultViewModel
import com.ai.lib.network.server.response_model.GenerationResult
import com.example.loglib.AILog
import app.ui.binding.DialogShareVideoBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import share.ShareResultEvent
import app.s3download.StorageUtils
import java.io.File

class ShareImgToVideoDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so each binding!! below assumes the view
     * is alive.
     */
    var binding: DialogShareVideoBinding? = null

    var picData: GenerationPicData? = null
    /**
     * Fitted in onViewCreated and passed to createShareVideo; both stay 0 when the arguments hold
     * no picData.
     */
    private var mImageWidth: Int = 0
    private var mImageHeight: Int = 0
    /**
     * Set only when messageLiveData delivers a path to an existing file, so videoPath stays null
     * until a video exists.
     */
    private var mVideoPath: String? = null

    lateinit var mViewModel: GenerationResultViewModel

    /**
     * Only while this is true do onPause and onResume save and restore the playback position.
     */
    var isVideo: Boolean = false
    private var mVideoPlayState = 0
    /**
     * Cleared on first use, so the background blur is drawn once per fragment instance, not on
     * every resume.
     */
    private var needBlur: Boolean = true

    var shareType = ShareType.VIDEO
    /**
     * Source images in the order the video uses them: the initial image first when the result has
     * one, then the high-resolution picture.
     */
    private var mImagePaths = mutableListOf<String>()

    /**
     * Source paths whose download is still pending; the video is built when the last one is
     * removed.
     */
    private var mTempList = mutableListOf<String>()
    private var showWaterMark = true
    /**
     * Starts true and is set false only when the built video file is missing, so canShare is also
     * true while the video is still being made.
     */
    private var mShareVideoDone: Boolean = true

    override fun dismiss() {
        super.dismiss()
    }


    /**
     * An empty or null prompt becomes "NONE", so analytics always get a value; for example ""
     * yields ("Prompt", "NONE"). getStylePair does the same with the theme name.
     */
    fun getPromptPair(): Pair<String, String> {
        var promptText = mViewModel.generationResult?.promptText
        if (TextUtils.isEmpty(promptText)) promptText = "NONE"
        return Pair("Prompt", promptText ?: "NONE")
    }

    fun getStylePair(): Pair<String, String> {
        var paramValue = mViewModel.generationResult?.themeName
        if (TextUtils.isEmpty(paramValue)) paramValue = "NONE"
        return Pair("Style", paramValue ?: "NONE")
    }

    /**
     * Despite the name, this only saves the picture through the view model, with or without the
     * watermark; it does nothing when picData is null.
     */
    fun generateVideo() {
        picData?.let {
            mViewModel.saveImage(requireContext(), it, showWaterMark)
        }
    }

    enum class ShareType {
        VIDEO, IMAGE,
    }

    private val permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Registered in a field initializer, so it is in place before the fragment is created, as the
     * Activity Result API requires.
     */
    @Suppress("UNCHECKED_CAST")
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ChrisResultCallback(this, 3) as ActivityResultCallback<Boolean>
    )

    /** The names the share buttons read these by. */
    val showWatermark: Boolean get() = showWaterMark
    val videoPath: String? get() = mVideoPath
    val storagePermission: String get() = permissionName
    @get:JvmName("stylePairValue")
    val stylePair: Pair<String, String> get() = getStylePair()
    @get:JvmName("promptPairValue")
    val promptPair: Pair<String, String> get() = getPromptPair()

    /** False once making the share video failed: the buttons then say there is no video, not to wait. */
    val canShare: Boolean get() = mShareVideoDone

    /** Storage may be written now, so the picture is saved. */
    fun onPermissionGranted() = generateVideo()


    companion object {

        const val DEFAULT_STATE = 0

        // The picture data and generation result go into the arguments as Serializable values, so
        // a recreated fragment can rebuild both.
        fun newInstance(
            viewModel: GenerationResultViewModel,
            picData: GenerationPicData,
            showWaterMark: Boolean
        ): ShareImgToVideoDialogFragment {
            return ShareImgToVideoDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("picData", picData)
                    putBoolean("showWaterMark", showWaterMark)
                    putSerializable("generationResult", viewModel.generationResult)
                }
                // The view model is set directly; a fragment recreated by the system builds its
                // own in onCreate from the generation result kept in the arguments.
                this.mViewModel = viewModel
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::mViewModel.isInitialized) mViewModel = GenerationResultViewModel().apply {
            generationResult = arguments?.getSerializable("generationResult") as? GenerationResult
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogShareVideoBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroyView, so shareTikTokReturn receives events only
        // while the view exists.
        EventBus.getDefault().register(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posted on every dismissal, whether by the close button or by back.
        EventBus.getDefault().post(ShareEvent())
    }

    override fun onPause() {
        super.onPause()

        if (isVideo) {
            // Saved so that onResume can seek back to the same point after the app returns.
            mVideoPlayState = binding!!.video.currentPosition
            binding!!.video.pause()
        }
    }

    override fun onResume() {
        super.onResume()

        val decorView = activity?.window?.decorView
        // Blurs the activity's window content into ivBlur behind the sheet; it is skipped while
        // the activity has no window.
        if (decorView != null && needBlur) {
            needBlur = false
            binding!!.ivBlur.applyBlur(decorView as? ViewGroup)
        }

        if (isVideo) {
            // A hidden video view is not restarted, so a dialog showing the image tab stays
            // silent.
            if (binding!!.video.isShown) {
                binding!!.video.seekTo(mVideoPlayState)
                binding!!.video.start()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // A transparent window background lets the layout's own shapes show, and the sheet slides
        // up from the bottom.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(Style.ai_bottom_pop)

        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.BOTTOM
        // Full screen width, with the sheet pinned to the bottom edge.
        params?.width = resources.displayMetrics.widthPixels
        window?.setAttributes(params)
        dialog?.setCancelable(true)
        // Back still closes the dialog, but a touch outside it does not.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

    }


    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        picData = arguments?.getSerializable("picData") as? GenerationPicData
        // A missing key or missing arguments yield false, that is, no watermark.
        showWaterMark = arguments?.getBoolean("showWaterMark") ?: false
        picData?.let {
            val size: Int =
                resources.getDimensionPixelSize(DimensionResources.share_image_width)
            // The picture is fitted into a size × size square while keeping its aspect ratio. With
            // size 300, a 1024×768 picture (ratio 1.33) becomes 300×225, and a 768×1024 one (ratio
            // 0.75) becomes 225×300.
            val ratio = it.width.toFloat() / it.height
            if (ratio == 1.0f) {
                mImageWidth = size
                mImageHeight = size
            } else if (ratio > 1.0f) {
                mImageWidth = size
                mImageHeight = (size / ratio).toInt()
            } else {
                mImageHeight = size
                mImageWidth = (size * ratio).toInt()
            }
        }

        binding!!.image.layoutParams.width = mImageWidth
        binding!!.image.layoutParams.height = mImageHeight
        val thumbPath = picData?.mThumbPath
        // The thumbnail is shown only when its file exists. It is loaded with 12-pixel rounded
        // corners and ThumbLoadListener attached, and the watermark follows showWaterMark.
        if ((!TextUtils.isEmpty(thumbPath)) && File(thumbPath!!).let { file ->
                file.exists() && file.isFile
            }) {
            com.bumptech.glide.b_2.f(requireContext())
                .load(picData?.mThumbPath)
                .listener(ThumbLoadListener(this))
                .transform(
                    RoundCornersTransformation(
                        context,
                        12,
                        RoundCornersTransformation.CornerType.ALL
                    )
                )
                .diskCacheStrategy(com.bumptech.glide.load.engine.i_2.b)
                .into(binding!!.image)
            binding!!.ivWaterMark.visibility = if (!showWaterMark) View.GONE else View.VISIBLE
            binding!!.progressImage.visibility = View.GONE
        } else {
            // Without a thumbnail file, a spinner stands in for it and no watermark is shown.
            binding!!.progressImage.visibility = View.VISIBLE
            binding!!.ivWaterMark.visibility = View.GONE
        }

        binding!!.video.layoutParams.width = mImageWidth
        binding!!.video.layoutParams.height = mImageHeight
        // Stays visible until messageLiveData delivers a result, whether a success or a failure.
        binding!!.progressVideo.visibility = View.VISIBLE

        var hasNotDownloadComplete = false
        // Without an initial image, only the high-resolution picture is a source; it is downloaded
        // from imgUrl when its file is missing.
        if (TextUtils.isEmpty(mViewModel.generationResult?.initImgUrl)) {
            picData?.let {
                mImagePaths.add(it.mHighDPath)
                val highDPath = it.mHighDPath
                if (TextUtils.isEmpty(highDPath) || File(highDPath!!).let { file ->
                        !file.exists() || !file.isFile
                    }) {
                    mTempList.add(it.mHighDPath)
                    hasNotDownloadComplete = true
                    mViewModel.downloadShareVideoFile(
                        requireContext(), it.imgUrl, it.mHighDPath, false
                    )
                }
            }

        } else {
            // The initial image's local path is taken from its URL. It is added to mImagePaths
            // before the high-resolution picture, whether or not it is downloaded yet.
            val initImagePath = StorageUtils.getLocalPath(
                requireContext(), mViewModel.generationResult!!.initImgUrl!!
            )
            mImagePaths.add(initImagePath)
            if (TextUtils.isEmpty(initImagePath) || File(initImagePath).let { file ->
                    !file.exists() || !file.isFile
                }) {
                mTempList.add(initImagePath)
                hasNotDownloadComplete = true
                mViewModel.downloadShareVideoFile(
                    requireContext(), mViewModel.generationResult!!.initImgUrl!!, initImagePath, true
                )
            }

            picData?.let {
                mImagePaths.add(it.mHighDPath)
                val highDPath = it.mHighDPath
                if (TextUtils.isEmpty(highDPath) || File(highDPath!!).let { file ->
                        !file.exists() || !file.isFile
                    }) {
                    mTempList.add(it.mHighDPath)
                    hasNotDownloadComplete = true
                    mViewModel.downloadShareVideoFile(
                        requireContext(), it.imgUrl, it.mHighDPath, false
                    )
                }
            }
        }

        // Every source file was already on disk, so no download result will come and the video is
        // built now.
        if (!hasNotDownloadComplete) {
            val promptText: String = mViewModel.generationResult?.promptText ?: ""
            mViewModel.createShareVideo(
                requireContext(), mImagePaths, showWaterMark, mImageWidth, mImageHeight, promptText
            )
        }


        // Each listener receives this fragment along with a number, and reads the state it needs
        // through the public getters.
        binding!!.ivClose.setOnClickListener(ComponentClickListener(this, 10))

        binding!!.tvVideo.setOnClickListener(ChristmasItemClickListener(this, 7))

        binding!!.tvImage.setOnClickListener(SwitchClickListener(this, 5))

        binding!!.btnSave.setOnClickListener(ClickDispatcher(this, 8))

        binding!!.btnOther.setOnClickListener(ActionClickListener(this, 8))

        binding!!.btnTiktok.setOnClickListener(MultiClickListener(this, 5))

        // LiveData redelivers its last value inside observe(); only values arriving after both
        // observers are registered are new (a download can finish within milliseconds)
        var registered = false
        // The observer is tied to the activity's lifecycle, not this fragment's, so the isAdded
        // checks stop it from acting once the fragment has been detached.
        mViewModel.messageLiveData.observe(requireActivity(), {
            if (!registered) return@observe
            if (!isAdded) return@observe
            // A missing or empty video path counts as a failure: the spinner hides, canShare
            // becomes false and a toast tells the user.
            if (TextUtils.isEmpty(it) || (!File(it).let { file -> file.exists() && file.isFile })) {
                binding!!.progressVideo.visibility = View.GONE
                mShareVideoDone = false
                ToastUtils.showNoIcon(requireContext().getString(StringResourceIds.create_video_failed))
                return@observe
            }
            mVideoPath = it
            AILog.tag("logGenerateResult").i("logShare $it")
            if (!isAdded) return@observe
            if (TextUtils.isEmpty(it) || (!File(it).let { file -> file.exists() && file.isFile })) {
                AILog.tag("logGenerateResult").i("logShare $it no exist")
                return@observe
            }
            binding!!.video.setVideoPath(File(it).absolutePath)
            binding!!.video.start()
            // The prepared, completion and error listeners are attached after start() is called.
            binding!!.video.setOnPreparedListener(ShareVideoPreparedListener(this))
            binding!!.video.setOnCompletionListener(VideoCompletionListener)
            binding!!.video.setOnErrorListener(VideoPlaybackErrorListener)
            binding!!.progressVideo.visibility = View.GONE
        })

        mViewModel.shareFilePathLiveData.observe(requireActivity(), {
            if (!registered) return@observe
            if (!isAdded) return@observe
            // A missing file is only logged: mTempList keeps that path, so this delivery does not
            // build the video.
            if (TextUtils.isEmpty(it) || (!File(it).let { file -> file.exists() && file.isFile })) {
                AILog.tag("logGenerateResult").i("logShare mShareVideoDownload:$it  not exist")
            } else {
                AILog.tag("logGenerateResult").i("logShare mShareVideoDownload:$it   exist")
                // remove takes out one matching entry, so each finished download clears exactly
                // one pending path.
                mTempList.remove(it)
                AILog.tag("logGenerateResult")
                    .i("logShare mShareVideoDownload:$it   exist  tempListSize:${mTempList.size}")
                // all source images are downloaded, the video can be built now
                if (mTempList.isEmpty()) {
                    val promptText: String = mViewModel.generationResult?.promptText ?: ""
                    mViewModel.createShareVideo(
                        requireContext(), mImagePaths, showWaterMark, mImageWidth, mImageHeight, promptText
                    )
                }
            }
        })
        registered = true


        binding!!.hintGroup.setOnClickListener(DialogClickListener(this, 7))

        val iconCode = mViewModel.generationResult?.iconCode ?: HowToPlay.CREATIVITY
        // typeName is 0 when the icon code equals CREATIVITY's code and 1 for any other code.
        val typeName = if (iconCode != HowToPlay.CREATIVITY.code) 1 else 0

        // Results with busType -20 log only their own page event; all others log SharePgShw with
        // the type, style and prompt.
        if (mViewModel.generationResult?.busType == -20) {
            EventTracker.AnalyticsTracker.logEvent("AIProfileSharePicPgShw")
        } else {
            EventTracker.AnalyticsTracker.logEvent(
                "SharePgShw",
                Pair("type", typeName),
                getStylePair(),
                getPromptPair(),
            )
        }
    }

    /**
     * Runs on the main thread and only while the view exists, because registration spans
     * onCreateView to onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareTikTokReturn(result: ShareResultEvent) {
        // A success event is logged only when the type is 4, the error code is 0 and the result's
        // busType is -20; any other combination is ignored.
        if (result.getType() == 4) {
            if (result.errorCode == 0) {
                if (mViewModel.generationResult?.busType == -20) {
                    EventTracker.AnalyticsTracker.logEvent("AIProfileSharePicPgShareTikSuc")
                }
            }

        }
    }

}
