/*
 * Runs a front-camera capture screen on the legacy android.hardware.Camera API. onResume opens the
 * first front-facing camera, picks a preview and picture size near 4:3, and stacks a CameraPreview
 * and a face-mask overlay inside vb.cameraPreview. When a picture arrives, onPictureTaken saves a
 * rotated, mirrored JPEG to the cache, compresses a copy and passes that copy's path to the view
 * model's face detection. The observer set up in initView turns the detection result into either a
 * face frame or a no-face dialog. That dialog's callback, resetCamera, removes the overlays added
 * after capture, restores the mask and restarts the preview.
 */
package com.example.aiart.ui.makepicturesmode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.permission.AdjustCancelListener
import app.permission.GoToSettingsListener
import app.ui.binding.CameraBinding
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.R
import com.example.aiart.SwitchObserver
import com.example.aiart.comm.view.ViewActionClickListener
import com.example.aiart.face.FaceInfo
import com.example.aiart.ui.dialog.NoFaceCameraDialog
import com.example.aiart.ui.inspiration.generate.ImageCompressor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.min

class MyCameraActivity : BaseActivity<FaceDetectVm>(), Camera.PictureCallback {
    private lateinit var vb: CameraBinding
    /**
     * Assigned only in onResume, so onPictureTaken and resetCamera, which both use it, depend on
     * onResume having run first.
     */
    lateinit var maskView: View
    var camera: Camera? = null
    private var cameraPreview: CameraPreview? = null
    var modeItem: ModeItemBean? = null
    private var originalImageHashCode: String? = null
    /**
     * The face frame added by the detection observer, kept so resetCamera can remove it again.
     */
    private var faceRecView: ImageView? = null
    /**
     * Last captured image after rotation and mirroring, written by saveImage and shown full-size
     * by showNoFaceDialog; null until the first capture.
     */
    private var flippedBitmap: Bitmap? = null

    // 人脸检测失败时的图片
    private var noFaceImageView: ImageView? = null

    // 拍照的图片地址
    private var capturePath = ""
    // The taken photo and its hash as the confirm button reads them.
    val photoPath: String get() = capturePath
    val imageHashCode: String? get() = originalImageHashCode


    companion object {
        /**
         * Fallback index into the supported preview sizes, used when setParameters rejects the
         * size chosen by the 4:3 search.
         */
        const val DEFAULT_INDEX = 0
    }


    override fun initParams(params: Bundle?) {

    }

    override fun initView() {
        // An empty result shows the no-face dialog; otherwise the face box, given in bitmap
        // pixels, is scaled into the preview's measured size, and nothing is drawn when
        // faceImageBitMap is null.
        viewModel.faceDetectResultData.observe(this, SwitchObserver({ data: SparseArray<FaceInfo> ->
            if (data.size() == 0) {
                Log.d(tag, "autoDetectFace no face")
                // 未检测到人脸
                showNoFaceDialog()
            } else {
                if (viewModel.faceImageBitMap != null) {
                    Log.d(tag, "autoDetectFace have face")
                    val imageWidth = viewModel.faceImageBitMap!!.width
                    val imageHeight = viewModel.faceImageBitMap!!.height
                    val screenWidth = vb.cameraPreview.measuredWidth.toFloat()
                    val screenHeight = vb.cameraPreview.measuredHeight.toFloat()
                    val scaleWidth = screenWidth / imageWidth
                    val scaleHeight = screenHeight / imageHeight
                    // The smaller ratio keeps the whole bitmap inside the preview: a 720x960
                    // bitmap in a 1080x1800 preview gives 1.5 and 1.875, so scale is 1.5.
                    val scale = min(scaleWidth, scaleHeight)
                    // 只处理第一张人脸
                    val faceInfo = data.valueAt(0)

                    // A face box that reaches outside the bitmap on any side is treated the same
                    // as no face.
                    if (faceInfo.position.x < 0 ||
                        faceInfo.position.y < 0 ||
                        faceInfo.position.x + faceInfo.width > imageWidth ||
                        faceInfo.position.y + faceInfo.height > imageHeight
                    ) {
                        showNoFaceDialog()
                    } else {
                        // With scale 1.5, a face at x 100 with width 200 gets a left margin of 150
                        // and a frame width of 300; margins are measured from the top-left corner
                        // of vb.cameraPreview.
                        val faceRectWidth = faceInfo.width * scale
                        val faceRectHeight = faceInfo.height * scale
                        val x = faceInfo.position.x * scale
                        val y = faceInfo.position.y * scale
                        val rectImageView = ImageView(this)
                        rectImageView.setImageResource(R.drawable.icon_face_logo_rec)
                        faceRecView = rectImageView
                        val layoutParams =
                            FrameLayout.LayoutParams(faceRectWidth.toInt(), faceRectHeight.toInt())
                        layoutParams.setMargins(x.toInt(), y.toInt(), 0, 0)
                        rectImageView.layoutParams = layoutParams
                        vb.cameraPreview.addView(rectImageView)
                        Log.d(tag, "autoDetectFace cameraPreview set view")
                    }
                }
            }
        }, 4))
    }


    override fun initData(savedInstanceState: Bundle?) {
        val baseWindow = window
        val view = baseWindow.decorView as ViewGroup
        // The window and its decor view are handed to these helpers with fixed flag values;
        // fitsSystemWindows is set only when the second helper returns a view.
        androidx.appcompat.widget.c_2.h(view, 1280, baseWindow, Int.MIN_VALUE, 67108864)
        androidx.navigation.s_2.b(baseWindow, 0, "#FF101014", view, 0)?.fitsSystemWindows = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tag = "MyCameraPage"
        vb = CameraBinding.inflate(layoutInflater)
        setContentView(vb.root)
        // On API 33 and up the typed overload of getParcelableExtra is used; both branches read
        // the "data" extra and leave modeItem null when it is absent.
        modeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", ModeItemBean::class.java)
        } else {
            intent.getParcelableExtra("data")
        }
        originalImageHashCode = intent.getStringExtra("originalImageHashCode")
        vb.ivTakePicture.setOnClickListener(AdjustCancelListener(this, 10))
        vb.llRetake.setOnClickListener(GoToSettingsListener(this, 7))
        vb.llConfirm.setOnClickListener(ViewActionClickListener(this, 7))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing in both onPause and onDestroy is harmless because the field is nulled after
        // release, so the second check skips it; onResume opens a new camera.
        if (camera != null) {
            camera!!.release()
            camera = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (camera != null) {
            camera!!.release() //释放camera
            camera = null
        }
    }


    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        Log.d(tag, "onPictureTaken")
        // A null buffer returns before any view changes, so the capture button stays visible.
        if (data == null) {
            return
        }
        Log.d(tag, "take picture ,data =$data")
        // The mask is removed and the capture button swapped for llPictureActions; resetCamera
        // reverses all three changes.
        vb.cameraPreview.removeView(maskView)
        vb.ivTakePicture.visibility = View.GONE
        vb.llPictureActions.visibility = View.VISIBLE
        // The millisecond timestamp gives each capture its own file in the cache directory; the
        // compressed copy gets a second timestamped name, so two files are written per capture.
        val path = cacheDir.toString() + File.separator + "take_picture" + "_" + System.currentTimeMillis() + ".jpg"
        capturePath = path
        try {
            Log.d(tag, "take picture, saveImage start")
            // saveImage also sets flippedBitmap, which showNoFaceDialog later displays.
            saveImage(data, path)

            Log.d(tag, "take picture , saveImage end")

            val imagePath =
                baseContext.cacheDir.toString() + File.separator + "compress_" + System.currentTimeMillis() + ".jpg"
            Log.d(tag, "压缩图片 start, originPath=$path, \n imagePath =$imagePath ")
            ImageCompressor.compressImage(
                path,
                imagePath
            )
            val file = File(imagePath)
            val byteLength = file.length()
            Log.d(tag, "压缩图片 End. compress file length = $byteLength bytes")


            Log.d(tag, "take picture, startFaceDetect start")
            // Detection runs on the compressed copy, not on path; its result comes back through
            // the observer registered in initView.
            viewModel.startFaceDetect(imagePath)
            Log.d(tag, "take picture, startFaceDetect end")

        } catch (e: IOException) {
        }

    }

    override fun onResume() {
        super.onResume()
        var mCamera: Camera? = null
        try {
            val numberOfCameras = Camera.getNumberOfCameras()
            val cameraInfo = Camera.CameraInfo()
            // Only the first front-facing camera is tried, because the loop breaks after it
            // whether or not Camera.open succeeds.
            for (i in 0 until numberOfCameras) {
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        mCamera = Camera.open(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mCamera != null) {
            try {
                mCamera.setDisplayOrientation(90)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // camera stays null when there is no front camera or opening it failed, and the preview
        // is then not set up.
        camera = mCamera
        if (camera == null) return

        val parameters = camera!!.getParameters()
        val sizes = parameters.getSupportedPreviewSizes()
        val desiredRatio = 4f / 3f
        // Starting from the first size, the loop keeps the size whose width/height ratio is
        // closest to 4:3, and with a strict comparison an earlier size wins a tie; for example
        // 1920x1080 has ratio 1.778 (diff 0.444) while 1440x1080 has 1.333 (diff 0), so 1440x1080
        // is chosen and also used as the picture size.
        var bestSize: Camera.Size? = sizes.get(0)
        var minDiff = 9999f
        for (size in sizes) {
            val ratio = size.width.toFloat() / size.height
            val diff = abs(ratio - desiredRatio)
            if (diff < minDiff) {
                minDiff = diff
                bestSize = size
            }
        }
        parameters.setPreviewSize(bestSize!!.width, bestSize.height)
        parameters.setPictureSize(bestSize.width, bestSize.height)
        try {
            camera!!.setParameters(parameters)
        } catch (e: Exception) {
            e.printStackTrace()
            // These fallback values are passed to setParameters again, and they are the values
            // read back into previewSize below.
            parameters.setPreviewSize(sizes.get(DEFAULT_INDEX).width, sizes.get(DEFAULT_INDEX).height)
            parameters.setPictureSize(sizes.get(DEFAULT_INDEX).width, sizes.get(DEFAULT_INDEX).height)
            try {
                camera!!.setParameters(parameters)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        // Clearing the container drops the CameraPreview and mask from an earlier onResume, so
        // each resume leaves exactly one of each.
        if (vb.cameraPreview.getChildCount() > 0) {
            vb.cameraPreview.removeAllViews()
        }
        val cameraPreview = CameraPreview(this, camera)
        this.cameraPreview = cameraPreview
        vb.cameraPreview.addView(cameraPreview)

        val previewSize = parameters.getPreviewSize()
        // aspectRatio is height over width: a 1440x1080 preview gives 0.75, and on a 1080 pixel
        // wide screen desiredHeight is round(1080 / 0.75) = 1440, the preview's size turned by 90
        // degrees.
        val aspectRatio = 1f / (previewSize.width.toFloat() / previewSize.height)
        Log.d(tag, "previewSize width = " + previewSize.width.toFloat() + ", height = " + previewSize.height.toFloat())
        val screenWidth = getResources().getDisplayMetrics().widthPixels
        val desiredHeight = Math.round(screenWidth / aspectRatio)

        val frameParams = cameraPreview.getLayoutParams() as FrameLayout.LayoutParams
        frameParams.width = screenWidth
        frameParams.height = desiredHeight
        cameraPreview.setLayoutParams(frameParams)

        val inflater = LayoutInflater.from(this)
        maskView = inflater.inflate(R.layout.partial_camera_face_mask, null)
        // Added after the preview, so the mask draws on top of it.
        vb.cameraPreview.addView(maskView)
    }

    fun showNoFaceDialog() {
        val imageView = ImageView(this)
        // Shows the last mirrored capture over the whole preview behind the dialog; if saveImage
        // has not run, flippedBitmap is null and the image view stays empty.
        imageView.setImageBitmap(flippedBitmap)
        noFaceImageView = imageView
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.setLayoutParams(params)
        vb.cameraPreview.addView(imageView)
        val dialog = NoFaceCameraDialog { resetCamera() }
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 重置相机到预览状态
     */
    fun resetCamera() {
        // The mask is added back only when onPictureTaken removed it, since adding a view that
        // already has a parent throws.
        val index = vb.cameraPreview.indexOfChild(maskView)
        if (index == -1) {
            vb.cameraPreview.addView(maskView)
        }

        faceRecView?.let {
            if (vb.cameraPreview.indexOfChild(it) != -1) {
                vb.cameraPreview.removeView(it)
            }
        }
        noFaceImageView?.let {
            if (vb.cameraPreview.indexOfChild(it) != -1) {
                vb.cameraPreview.removeView(it)
            }
        }

        vb.ivTakePicture.visibility = View.VISIBLE
        vb.llPictureActions.visibility = View.GONE

        // The legacy API leaves the preview stopped after a picture is taken, so it is restarted
        // here; any exception is dropped, and the view changes above still stand.
        try {
            camera?.stopPreview()
            camera?.startPreview()
        } catch (e: Exception) {
        }
        // An empty capturePath makes photoPath return an empty string until the next capture.
        capturePath = ""
    }

    fun saveImage(bytes: ByteArray, outputPath: String) {
        // 将 byte 数组转换为 Bitmap
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        // 旋转并镜像翻转图像
        val matrix = Matrix().apply {
            // Rotating by 270 degrees swaps width and height, so a 1440x1080 frame becomes
            // 1080x1440 before it is mirrored.
            postRotate(270f) // 旋转270度
        }

        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        // 创建反转的 Bitmap
        flippedBitmap = Bitmap.createBitmap(rotatedBitmap.width, rotatedBitmap.height, rotatedBitmap.config)

        // 画布绘制 Matrix 设置翻转效果
        val canvas = Canvas(flippedBitmap!!)
        // preScale then postTranslate maps x to width minus x: with width 1080, column 0 lands at
        // 1080 and column 1080 at 0, so the mirrored image stays on the canvas.
        val flipMatrix = Matrix().apply {
            preScale(-1f, 1f) // 水平翻转
            postTranslate(rotatedBitmap.width.toFloat(), 0f) // 平移图像至原始位置
        }

        // 使用翻转矩阵绘制旋转后的图像
        canvas.drawBitmap(rotatedBitmap, flipMatrix, Paint())

        // 将翻转并旋转后的图片保存到指定路径
        val file = File(outputPath)
        val stream = FileOutputStream(file)
        // Written at JPEG quality 100; the smaller file used for detection is made afterwards by
        // ImageCompressor in onPictureTaken.
        flippedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.close()
    }
}
