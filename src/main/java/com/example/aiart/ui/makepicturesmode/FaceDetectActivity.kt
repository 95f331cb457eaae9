/*
 * Shows a picked image in a uCrop gesture view that can be zoomed but not rotated, inside a 3:4
 * frame, then runs face detection and updates the hint and next buttons. onCreate reads the intent
 * extras, wires the crop and overlay views, and loads the image either through Glide for paths
 * starting with http or straight through showCropImage. When loading completes, the transform
 * listener fades the image in and schedules doFaceDetect. The results come back through
 * DetectResultCallback, and the show and hide methods here update the hint and buttons.
 */
package com.example.aiart.ui.makepicturesmode

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator

import analytics.EventTracker
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.ModeItemBean
import com.bumptech.glide.Glide
import com.example.aiart.R
import com.example.aiart.ui.chris.GroupClickListener
import com.example.aiart.ui.dialog.ActionClickListener
import com.example.aiart.comm.view.MultiActionClickListener
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import app.ui.binding.FaceDetectBinding

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FaceDetectActivity : BaseActivity<FaceDetectVm>() {

    /**
     * Assigned in onCreate; reading vb or binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FaceDetectBinding
    val vb: FaceDetectBinding get() = binding
    var modeItem: ModeItemBean? = null
    private var imagePath: String? = null
    var originalImageHashCode: String? = null

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private lateinit var cropImageView: GestureCropImageView
    private lateinit var overlayView: OverlayView
    val mGestureCropImageView: GestureCropImageView get() = cropImageView
    val mOverlayView: OverlayView get() = overlayView

    var cachedImagePath: String? = null
    var detectDone = false
    val logTag = "picturesCroupTag"

    /**
     * When true, doFaceDetect shows the loading dialog, and detectFaces receives true as its
     * second argument.
     */
    var autoDetect: Boolean = true

    var isResultShown: Boolean = false
    var isAnalyticsSent: Boolean = false

    /**
     * Receives load and transform events from cropImageView; it is registered in onCreate before
     * the image is loaded.
     */
    private val transformListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
            Log.d(logTag, "onScaleonLoadComplete")

            binding.ivPicture.animate().alpha(1f).setDuration(300).interpolator =
                AccelerateInterpolator()

            // Detection starts 400 ms after load, by which time the 300 ms fade-in begun above has
            // finished, so the image is fully visible.
            Handler().postDelayed(
                DetectRunnable(this@FaceDetectActivity), 400
            )
        }

        // If the image cannot be loaded, the screen closes, since there is nothing to run
        // detection on.
        override fun onLoadFailure(e: Exception) {
            finish()
        }

        override fun onRotate(currentAngle: Float) {

        }

        override fun onScale(currentScale: Float) {
            Log.d(logTag, "onScale currentScale= $currentScale")
        }
    }

    override fun initParams(extras: Bundle?) {
    }

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 内容延伸到透明状态栏后面，导航栏使用深色背景
        val decorView = window.decorView as ViewGroup
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar with stable
        // insets; the transparent status bar colour set below lets it show through.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The translucent flag must be cleared, or the statusBarColor set below is not applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#FF101014")
        // Making the first child fit system windows pads the content back out from under the bars;
        // nothing happens if the decor view has no children.
        decorView.getChildAt(0)?.fitsSystemWindows = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FaceDetectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener(MultiActionClickListener(this,6))
        binding.btnNext.setOnClickListener(GroupClickListener(this,5))
        binding.ivNext.setOnClickListener(ActionClickListener(this,4))

        // API 33 and up uses the type-checked overload, and older versions fall back to the
        // deprecated one; either yields null when the data extra is missing.
        modeItem = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent.getParcelableExtra("data", ModeItemBean::class.java)
            }

            else -> {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("data")
            }
        }

        originalImageHashCode = intent.getStringExtra("originalImageHashCode")
        imagePath = intent.getStringExtra("imagePath")

        imagePath = intent.getStringExtra("imagePath")

        // ucrop
        cropImageView = binding.ivPicture.cropImageView
        overlayView = binding.ivPicture.overlayView
        overlayView.setShowCropGrid(true)
        overlayView.setShowCropFrame(false)
        overlayView.mShowBorderCorner = false

        cropImageView.setOnTouchListener(OverlayTouchListener2(this))
        cropImageView.setTransformImageListener(transformListener)
        overlayView.setImageZoomListener(CropResultCallback(this))

        // With no imagePath nothing is loaded, so onLoadComplete, which schedules detection, is
        // not triggered from here.
        if (imagePath != null) {
            if (imagePath!!.lowercase(Locale.getDefault()).startsWith("http")) {
                Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .into(ImageLoadTarget(this))
            } else {
                var uri = Uri.parse(imagePath)
                if (uri.scheme == null) {
                    uri = Uri.fromFile(File(imagePath))
                }
                showCropImage(uri)
            }
        }
        // The page-shown event is logged on every onCreate, including after the activity is
        // recreated.
        EventTracker.logEvent( "FaceRcgnztnPgShw")
    }

    /**
     * Called from DetectRunnable after the image loads; with autoDetect false no loading dialog
     * appears, but detection still runs.
     */
    fun doFaceDetect() {
        if (autoDetect) {
            showLoadingDialog()
        }
        // 人脸检测放到后台线程执行
        GlobalScope.launch(Dispatchers.IO) {
            // detectFaces runs on the IO dispatcher, and its results come back through
            // DetectResultCallback, which switches to the UI thread before touching views.
            binding.ivPicture.cropImageView.detectFaces(DetectResultCallback(this@FaceDetectActivity),autoDetect)
        }
    }



    /**
     * 显示cropImageView
     * input图片uri
     */
    fun showCropImage(inputUri: Uri) {
        //cropImageView 可以点击，放大缩小 ，不可以旋转
        cropImageView.isScaleEnabled = true
        cropImageView.isRotateEnabled = false

        // The target ratio is width divided by height, so 0.75 gives a 3:4 portrait frame, e.g.
        // 300 px wide by 400 px tall.
        val cropImageRatio = 0.75f
        cropImageView.targetAspectRatio = cropImageRatio

        try {
            // The output Uri points to the same cache file, SampleCropImage.jpg, on every call;
            // load results are reported to transformListener.
            cropImageView.setImageUri(
                inputUri, Uri.fromFile(File(cacheDir, "SampleCropImage.jpg"))
            )
            Log.d(logTag, "showCropImageView inputUri : $inputUri")
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }



    /**
     * Marks the face as good and switches the next arrow to its enabled icon; the good-result
     * event is logged only while isAnalyticsSent is false.
     */
    fun showFaceGood() {
        binding.ivFaceState.setImageResource(R.drawable.icon_face_dectect_correct)
        binding.tvFaceHint.text = "Looks Good"
        binding.btnNext.setBackgroundResource(R.drawable.icon_face_dectect_focus_bg)
        binding.btnNext.isEnabled = false
        binding.ivNext.setImageResource(R.drawable.icon_face_dectect_next)
        if(!isAnalyticsSent){
            EventTracker.logEvent( "FaceRcgnztnPgRsltGood")
        }
    }

    /**
     * Asks the user to zoom in; unlike showFaceGood, this logs its event on every call, so
     * repeated detections log repeatedly.
     */
    fun showFaceNotCorrect() {
        binding.ivFaceState.setImageResource(R.drawable.icon_face_dectect_not_corrent)
        binding.tvFaceHint.text = "Zoom in for better results"
        binding.btnNext.setBackgroundResource(R.drawable.selector_bg_generating_btn)
        binding.btnNext.isEnabled = true
        binding.ivNext.setImageResource(R.drawable.icon_face_dectect_next_disable)
        EventTracker.logEvent( "FaceRcgnztnPgRsltShouldZoom")
    }
    /**
     * Hides the whole hint row and shows the next arrow in its disabled state.
     */
    fun hideHintAndDisableNext() {
        binding.layoutHint.visibility = View.GONE
        binding.btnNext.setBackgroundResource(R.drawable.icon_face_dectect_focus_bg)
        binding.btnNext.isEnabled = false
        binding.ivNext.setImageResource(R.drawable.icon_face_dectect_next_disable)
    }
}
