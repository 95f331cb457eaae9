/*
 * Runs a front-camera capture screen that checks the photo for a face. On resume it opens the
 * first front camera and picks the supported size closest to 4:3. It sizes the preview to the
 * screen width and lays a face mask over it. A captured JPEG is downscaled, rotated, mirrored and
 * saved to the cache, and the saved path goes to the view model's face detection. The observer in
 * createObserver then either places a face marker over the preview or shows the photo with a
 * dialog whose callback, resetPreview, restores the live preview. processedBitmap, faceLogoView,
 * capturedImageView and maskView are the state these steps share.
 */
package com.example.aiart.ui.chris

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.hardware.Camera
import android.os.Bundle
import android.util.SparseArray
import android.util.Log.d
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import analytics.EventTracker
import app.click.ActionClickListener2
import app.click.NavClickListener
import app.ui.binding.CameraBinding
import com.ai.lib.base.BaseActivity
import com.google.android.gms.vision.face.Face
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ui.dialog.NoFaceCameraDialog
import com.example.aiart.ui.makepicturesmode.CameraPreview
import com.example.aiart.ui.makepicturesmode.FaceDetectVm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min

class AiCameraActivity : BaseActivity<FaceDetectVm>(),
    Camera.PictureCallback {
    /**
     * Assigned in onCreate; every other method reads it, so none of them may run before onCreate.
     */
    private lateinit var vb: CameraBinding

    /**
     * Opened in onResume and released and nulled in both onPause and onDestroy. It stays null when
     * no front camera could be opened.
     */
    var camera: Camera? = null
    private var cameraPreview: CameraPreview? = null
    /**
     * Holds the cache file of the latest capture; resetPreview sets it back to an empty string.
     */
    var photoPath = ""
    private var faceLogoView: ImageView? = null
    /**
     * Written by saveProcessedBitmap and shown by showNoFaceDialog. It is null until the first
     * capture has been saved.
     */
    private var processedBitmap:Bitmap?=null
    private var capturedImageView:ImageView?=null


    override fun initParams(savedInstanceState: Bundle?) {
    }

    override fun createObserver() {
       // The emitted value is cast to a SparseArray of faces. Zero faces shows the dialog;
       // otherwise a marker is placed only when the view model also holds the detected bitmap.
       viewModel.faceDetectResultData.observe(this, ChrisLiveDataObserver({ value ->
            @Suppress("UNCHECKED_CAST")
            val faces = value as SparseArray<Face>
            val facesNumber = faces.size()
            if (facesNumber == 0) {
                d(tag,"autoDetectFace no face" )
                showNoFaceDialog()
            } else {
                if (viewModel.faceImageBitMap != null) {
                    d(tag,"autoDetectFace have face" )
                    // 获取图片尺寸与预览区域尺寸
                    val width = viewModel.faceImageBitMap!!.width
                    val height = viewModel.faceImageBitMap!!.height
                    val screenWidth = vb.cameraPreview.measuredWidth.toFloat()
                    val screenHeight = vb.cameraPreview.measuredHeight.toFloat()
                    // 计算图片在屏幕中的实际缩放比例
                    val scale = min(screenWidth / width, screenHeight / height)

                    // 只取第一张人脸
                    val face = faces.valueAt(0)

                    val x1 = face.getPosition().x
                    val y1 = face.getPosition().y
                    val x2 = x1 + face.width
                    val y2 = y1 + face.height
                    // 人脸位置是否在图片范围内，如果在照片外的话按无人脸处理
                    if (x1 < 0 || y1 < 0 || x2 > width || y2 > height) {
                        showNoFaceDialog()
                    } else {
                        // 换算人脸在图片上的边界坐标

                        var realFaceWidth: Float = face.width * scale
                        var realFaceHeight: Float = face.height * scale

                        // Position and size use the same scale. A face at (200, 300) that is 400
                        // wide, with scale 1.08, gets a left margin of 216, a top margin of 324
                        // and a width of 432.
                        var realX: Float = face.getPosition().x * scale
                        var realY: Float = face.getPosition().y * scale

                        // A new view is created for each result; resetPreview removes only the one
                        // this field refers to.
                        faceLogoView = ImageView(this)
                        faceLogoView!!.setImageResource(DrawableIds.icon_face_logo_rec)

                        val layoutParams = FrameLayout.LayoutParams(
                            realFaceWidth.toInt(), realFaceHeight.toInt()
                        )
                        layoutParams.setMargins(realX.toInt(), realY.toInt(), 0, 0)
                        faceLogoView!!.setLayoutParams(layoutParams)

                        vb.cameraPreview.addView(faceLogoView)

                        d(tag,"autoDetectFace cameraPreview set view" )
                    }
                }
            }
        }, 0))
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 沉浸式状态栏，导航栏使用深色背景
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility = 1280
        window.addFlags(Int.MIN_VALUE)
        window.clearFlags(67108864)
        window.statusBarColor = 0
        window.navigationBarColor = Color.parseColor("#FF101014")
        // The first child of the decor view is set to fit system windows, so the system bar insets
        // are applied to it as padding.
        val contentView = decorView.getChildAt(0)
        contentView?.fitsSystemWindows = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before any logging, because every log call in this class uses this tag.
        tag = "AiCameraPage"

        vb = CameraBinding.inflate(layoutInflater)
        setContentView(vb.root)

        EventTracker.logEvent("AIProfileChsSlfPgShw")

        vb.shutterButton.setOnClickListener(NavClickListener(this, 1))
        vb.retakeButton.setOnClickListener(ActionClickListener2(this, 1))
        vb.confirmButton.setOnClickListener(ChrisClickListener(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // onPause has usually released the camera already; the null check keeps the camera from
        // being released twice.
        if (null != camera) {
            camera!!.release()
            camera = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (null != camera) {
            camera!!.release()
            camera = null
        }
    }

    /**
     * Returns the first camera whose facing is front, opened and turned 90 degrees for portrait
     * display. Any exception while opening gives null. A failure of only the orientation call
     * still returns the opened camera.
     */
    private fun getCameraInstance(): Camera? {
        var c: Camera? = null
        try {
            val numberOfCameras = Camera.getNumberOfCameras()
            val cameraInfo = Camera.CameraInfo()
            var selectedCameraId = -1

            // 获取前置摄像头的ID
            for (i in 0 until numberOfCameras) {
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    selectedCameraId = i
                    break
                }
            }
            if (selectedCameraId != -1) {
                c = Camera.open(selectedCameraId)
                try {
                    c?.setDisplayOrientation(90)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return c
    }


    override fun onResume() {
        super.onResume()
        // Clears the old preview, mask, marker and captured image from the last resume, so the
        // views do not stack up.
        if (vb.cameraPreview.getChildCount() > 0) {
            vb.cameraPreview.removeAllViews()
        }
        camera = getCameraInstance()
        // If there is no front camera, or opening it fails, getCameraInstance returns null and
        // the preview is not set up.
        if (camera == null) {
            return
        }
        val parameters = camera!!.getParameters()

        val sizes = parameters.getSupportedPreviewSizes()
        // Keeps the size whose width/height is nearest 4/3; the strict < keeps the first of equal
        // sizes. Example: 1920x1080 differs by 0.444 and 1280x960 by 0, so 1280x960 wins.
        var minSize: Camera.Size = sizes[0]
        var minWRatio :Float = 9999f
        for (size in sizes) {
            d(tag,">>>>>camera support size, width=" + size.width + ", height =" + size.height)
            if (Math.abs(size.width.toFloat() / size.height.toFloat() - (4f / 3f)) < minWRatio) {
                minWRatio = Math.abs(size.width.toFloat() / size.height.toFloat() - (4f / 3f))
                minSize = size
            }
        }
        d(tag,"camera preview size, width=" + minSize.width + ", height =" + minSize.height)
        parameters.setPreviewSize(minSize.width, minSize.height)
        // The picture size is set equal to the preview size, so the captured frame has the
        // preview's shape.
        parameters.setPictureSize(minSize.width, minSize.height)

        try {
            camera!!.setParameters(parameters)
        } catch (e: Exception) {
            e.printStackTrace()

            // If the camera rejects the chosen size, sizes[0] is passed to the camera instead, and
            // previewSize below reads it.
            parameters.setPreviewSize(sizes[0].width, sizes[0].height)
            parameters.setPictureSize(sizes[0].width, sizes[0].height)
            try {
                camera!!.setParameters(parameters)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }

        cameraPreview = CameraPreview(this, camera)
        vb.cameraPreview.addView(cameraPreview)

        // 获取相机预览尺寸
        val previewSize: Camera.Size = parameters.previewSize


        // Width and height are swapped because the display is turned 90 degrees. A 1280x960
        // preview gives a ratio of 960/1280 = 0.75; on a 1080-pixel-wide screen the height is
        // round(1080 / 0.75) = 1440.
        val originH = previewSize.width.toFloat()
        val originW = previewSize.height.toFloat()

        // 计算预览的宽度和高度
        val ratio = originW / originH
        d(tag, "previewSize width = ${previewSize.width.toFloat()}, height = ${previewSize.height.toFloat()}")

        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = Math.round(screenWidth / ratio)

        val lp = cameraPreview!!.layoutParams as FrameLayout.LayoutParams
        lp.width = screenWidth
        lp.height = screenHeight
        cameraPreview!!.layoutParams = lp


        // 设置遮罩层
        maskView = LayoutInflater.from(this).inflate(Layout.partial_camera_face_mask, null)
        vb.cameraPreview.addView(maskView)
    }

    /**
     * 重置摄像头界面
     */
    fun resetPreview() {
        // 重新添加人脸框
        if (vb.cameraPreview.indexOfChild(maskView) == -1) {
            vb.cameraPreview.addView(maskView)
        }

        // 移除人脸logo
        if (faceLogoView != null && vb.cameraPreview.indexOfChild(faceLogoView!!) != -1) {
            vb.cameraPreview.removeView(faceLogoView)
        }

        if (capturedImageView != null && vb.cameraPreview.indexOfChild(capturedImageView!!) != -1) {
            vb.cameraPreview.removeView(capturedImageView!!)
        }

        vb.shutterButton.visibility = View.VISIBLE
        vb.resultActionBar.visibility = View.GONE

        try {
            // After a capture the camera has stopped its preview, so startPreview is needed to
            // show live frames again.
            camera?.stopPreview()
            camera?.startPreview()
        } catch (e: Exception) {
        }

        photoPath = ""
    }


    lateinit var maskView: View


    // implements PictureCallback
    // 照片回调
    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        if (data == null) {
            return
        }
        d(tag,"take picture ,data =" + data)

        vb.cameraPreview.removeView(maskView)

        vb.shutterButton.visibility = View.GONE

        vb.resultActionBar.visibility = View.VISIBLE

        val tmpPath = cacheDir.toString() + File.separator + "take_picture_" + System.currentTimeMillis() + ".jpg"
        photoPath = tmpPath

        try {
            d(tag,"take picture , path = $tmpPath, saveImage Start")
            saveProcessedBitmap(data, tmpPath)
            d(tag,"take picture , path = $tmpPath, saveImage End")

            // Detection reads the saved file; its result arrives through faceDetectResultData,
            // which createObserver handles.
            viewModel.startFaceDetect(tmpPath)

        } catch (e: IOException) {
        }
    }

    /**
     * Decodes the JPEG bytes, shrinks them by an integer factor, rotates them 270 degrees and
     * mirrors them horizontally. The result is stored in processedBitmap and written as a JPEG at
     * quality 80.
     */
    private fun saveProcessedBitmap(data: ByteArray, filePath: String) {

        val bitmap: Bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        // 压缩图片
        val originWidth = bitmap.getWidth()
        val originHeight = bitmap.getHeight()
        val MAX = 1024
        // Integer division keeps small images whole. 3000x4000 gives max(2, 3) = 3 and becomes
        // 1000x1333, while 1500x2000 gives 1 and is not scaled.
        val scale: Int = Math.max(originWidth / MAX, originHeight / MAX)
        val bitmap1 = if (scale > 1) Bitmap.createScaledBitmap(
            bitmap, originWidth / scale,
            originHeight / scale, true
        ) else bitmap


        val matrix = Matrix()
        matrix.postRotate(270f)

        val bitmap2 = Bitmap.createBitmap(
            bitmap1, 0, 0, bitmap1.width, bitmap1.height,
            matrix, true
        )

        processedBitmap = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), bitmap2.getConfig())

        // 镜像绘制底部图片
        val canvas = Canvas(processedBitmap!!)
        val flipMatrix = Matrix()
        // The -1 x scale flips the image across x = 0. Translating by the width then moves it back
        // into the bitmap's bounds.
        flipMatrix.preScale(-1f, 1f)
        flipMatrix.postTranslate(bitmap2.getWidth().toFloat(), 0f)
        canvas.drawBitmap(bitmap2, flipMatrix, Paint())

        val file = File(filePath)
        val fos = FileOutputStream(file)
        // 将位图写入文件流
        processedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, fos)
        fos.close()
    }

    /**
     * Shows the saved photo over the whole preview area before the dialog. Dismissing the dialog
     * through its callback runs resetPreview, which removes this view again.
     */
    private fun showNoFaceDialog() {
        capturedImageView = ImageView(this)
        capturedImageView!!.setImageBitmap(processedBitmap)

        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        // 拍摄的图片铺满预览区域
        capturedImageView!!.setLayoutParams(layoutParams)
        vb.cameraPreview.addView(capturedImageView)

        NoFaceCameraDialog({ resetPreview() }).show(supportFragmentManager, "")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
