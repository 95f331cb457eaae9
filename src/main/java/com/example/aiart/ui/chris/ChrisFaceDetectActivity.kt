/*
 * Loads a picture into a crop view, runs face detection on it once it has loaded, and shows a
 * status hint and next button that reflect the result. onCreate reads the intent extras and wires
 * up the listeners. It then loads the image: paths starting with http go through Glide, and any
 * other path goes straight to showCropImage. When the crop view reports that loading is complete,
 * transformListener posts a CropCheckTask 400 ms later, which calls setupCropListener. The
 * detection callback picks hideHint, showGoodResult or showZoomHint, using the isFirstCheck and
 * isZoomedIn fields that the activity shares with its listeners.
 */
package com.example.aiart.ui.chris

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import app.ui.binding.FaceDetectBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.ModeItemBean
import com.bumptech.glide.Glide
import com.example.aiart.DrawableIds
import com.example.aiart.comm.view.ActionClickListener
import com.example.aiart.comm.view.MultiActionClickListener
import com.example.aiart.ui.face.FaceGestureCropImageView
import com.example.aiart.ui.makepicturesmode.FaceDetectVm
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import analytics.EventTracker
import facedetect.FaceInfo
import java.io.File
import java.util.Locale

class ChrisFaceDetectActivity : BaseActivity<FaceDetectVm>() {
    /**
     * Inflated in onCreate, so no show or hide method may run before onCreate.
     */
    lateinit var binding: FaceDetectBinding

    override fun initParams(bundle: Bundle?) {
        // Transparent status bar, dark navigation bar, content fits system windows
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility = 1280
        window.addFlags(Int.MIN_VALUE)
        window.clearFlags(67108864)
        window.statusBarColor = 0
        window.navigationBarColor = Color.parseColor("#FF101014")
        decorView.getChildAt(0)?.fitsSystemWindows = true
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initView() {

    }

    /**
     * Taken from the "imagePath" extra; when it is null, no image is loaded and detection never
     * starts.
     */
    var imagePath: String? = null

    /**
     * Marks the face as good: the next button gets the focus background and is disabled. The good
     * event is logged only while goodResultLogged is false.
     */
    fun showGoodResult() {
        binding.statusIcon.setImageResource(DrawableIds.icon_face_dectect_correct)
        binding.statusText.text = "Looks Good"
        binding.nextButton.setBackgroundResource(DrawableIds.icon_face_dectect_focus_bg)
        binding.nextButton.setEnabled(false)
        binding.nextIcon.setImageResource(DrawableIds.icon_face_dectect_next)
        if (!this.goodResultLogged) {
            EventTracker.logEvent("FaceRcgnztnPgRsltGood")
        }
    }

    /**
     * When true, a centred check is skipped and any face with status 1 or above counts as good.
     */
    var isZoomedIn = false

    var goodResultLogged = false

    /**
     * Unlike the good result, this event is logged on every call.
     */
    fun showZoomHint() {
        binding.statusIcon.setImageResource(DrawableIds.icon_face_dectect_not_corrent)
        binding.statusText.text = "Zoom in for better results"
        binding.nextButton.setBackgroundResource(DrawableIds.selector_bg_generating_btn)
        binding.nextButton.setEnabled(true)
        binding.nextIcon.setImageResource(DrawableIds.icon_face_dectect_next_disable)
        EventTracker.logEvent("FaceRcgnztnPgRsltShouldZoom")
    }

    /**
     * Hides the whole hint layout, so a later good or zoom result must make it visible again.
     */
    fun hideHint() {
        binding.hintLayout.setVisibility(View.GONE)
        binding.nextButton.setBackgroundResource(DrawableIds.icon_face_dectect_focus_bg)
        binding.nextButton.setEnabled(false)
        binding.nextIcon.setImageResource(DrawableIds.icon_face_dectect_next_disable)
    }

    /**
     * Both views are taken from ivPicture in onCreate before showCropImage can run, which reads
     * cropImageView.
     */
    lateinit var cropImageView: GestureCropImageView

    lateinit var overlayView: OverlayView

    var lastImageUrl: String? = null

    var isCropReady = false

    /**
     * Passed to detectFaces, and for an out-of-bounds face it decides between a single good result
     * and hiding the hint.
     */
    var isFirstCheck = true // 控制是否进行首次检测

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = FaceDetectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The shared layout hides the bottom bar (the photo play's face check shows it on a face);
        // here the next arrow is the only way on, so the bar shows from the start.
        binding.bottomLayout.visibility = View.VISIBLE

        binding.backButton.setOnClickListener { finish() }

        binding.nextButton.setOnClickListener(ActionClickListener(this, 1))
        binding.nextIcon.setOnClickListener(MultiActionClickListener(this, 1))
        // From API 33 the typed getParcelableExtra overload is used; older versions fall back to
        // the untyped form.
        val modeData = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("data", ModeItemBean::class.java)
        } else {
            intent.getParcelableExtra<ModeItemBean?>("data")
        }
        val originalImageHashCode = intent.getStringExtra("originalImageHashCode")
        this.imagePath = intent.getStringExtra("imagePath")

        cropImageView = binding.ivPicture.cropImageView
        overlayView = binding.ivPicture.overlayView
        overlayView.setShowCropGrid(true)
        overlayView.setShowCropFrame(false)
        overlayView.mShowBorderCorner = false
        cropImageView.setOnTouchListener(FaceDetectTouchListener(this))
        cropImageView.setTransformImageListener(transformListener)
        overlayView.setImageZoomListener(MultiCallback(this))
        val path = this.imagePath
        if (path != null) {
            // For example, an https path matches after lowercasing and goes to Glide,
            // "/storage/a.jpg" has no scheme and becomes a file Uri, and a content Uri is passed
            // through unchanged.
            val lowerPath = path.lowercase(Locale.getDefault())
            if (lowerPath.startsWith("http")) {
                val request = Glide.with(this).asBitmap().load(this.imagePath)
                request.into(FaceBitmapTarget(this))
            } else {
                val uri = Uri.parse(path)
                if (uri.getScheme() == null) {
                    showCropImage(Uri.fromFile(File(path)))
                } else {
                    showCropImage(uri)
                }
            }
        }
        EventTracker.logEvent("FaceRcgnztnPgShw")
    }

    /**
     * Called once the image has loaded. The callback branches on status: 0 or below hides the
     * hint. Status 1 with an out-of-bounds face shows a good result the first time and clears
     * isFirstCheck, then hides the hint on later checks. Status 1 with a null or in-bounds face is
     * good when centred or zoomed, and otherwise gets a zoom hint. Status above 1 is good when
     * zoomed, and otherwise gets a zoom hint.
     */
    fun setupCropListener() {
        this.binding.ivPicture.cropImageView.detectFaces(
            object : FaceGestureCropImageView.FaceDetectCallback {
                override fun onFacesDetected(status: Int, centered: Boolean, face: FaceInfo?) {
                    if (status <= 0) {
                        hideHint()
                    } else if (status == 1) {
                        val face = face
                        if (face != null && this@ChrisFaceDetectActivity.binding.ivPicture.cropImageView.isOutOfBounds(
                                face
                            )
                        ) {
                            if (isFirstCheck) {
                                binding.hintLayout.setVisibility(View.VISIBLE)


                                showGoodResult()

                                isFirstCheck = false
                            } else {
                                hideHint()
                            }
                        } else {
                            binding.hintLayout.setVisibility(View.VISIBLE)
                            if (centered || isZoomedIn) {
                                showGoodResult()
                            } else {
                                showZoomHint()
                            }
                        }
                    } else {
                        // This branch leaves hintLayout's visibility as it was, so a good result
                        // shows only if the layout is already visible.
                        if (isZoomedIn) {
                            showGoodResult()
                        } else {
                            binding.hintLayout.setVisibility(View.VISIBLE)
                            showZoomHint()
                        }
                    }
                }
            },
            this.isFirstCheck
        )
    }

    /**
     * Turns on scaling, turns off rotation and fixes a 0.75 width-to-height ratio (3:4). Any
     * exception while setting the image closes the activity.
     */
    fun showCropImage(uri: Uri) {
        this.cropImageView.setScaleEnabled(true)
        this.cropImageView.setRotateEnabled(false)
        this.cropImageView.setTargetAspectRatio(0.75f)
        try {
            // The fixed file name means every call targets the same cache file.
            val outputUri = Uri.fromFile(File(this.cacheDir, "SampleCropImage.jpg"))
            this.cropImageView.setImageUri(uri, outputUri)
            Log.d(this.logTag, "showCropImageView inputUri : " + uri)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

    }

    val logTag = "ChrisFaceDetectTag"

    /**
     * Starts detection only after a successful load; a load failure closes the activity.
     */
    val transformListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
            Log.d(logTag, "onScaleonLoadComplete")
            binding.ivPicture
                .animate()
                .alpha(1.0f)
                .setDuration(300)
                .setInterpolator(AccelerateInterpolator())
            // The 400 ms delay is longer than the 300 ms fade, so detection starts after the
            // picture is fully shown. The Handler uses the calling thread's looper.
            Handler().postDelayed(
                CropCheckTask(this@ChrisFaceDetectActivity),
                400
            )
        }

        override fun onLoadFailure(e: Exception) {
            finish()
        }

        // Rotation is disabled in showCropImage, so there is nothing to handle here.
        override fun onRotate(degrees: Float) { }

        override fun onScale(scale: Float) {
            Log.d(logTag, "onScale currentScale= " + scale)
        }
    }

}
