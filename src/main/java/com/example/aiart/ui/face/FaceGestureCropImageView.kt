/*
 * Extends uCrop's gesture crop view with face detection on the cropped result. detectFaces asks
 * the view to crop; the crop callback stores the cropped bitmap and its size, runs a single-use
 * face detector on it, keeps the result in faces and reports a count, a large-face flag and the
 * first kept face through FaceDetectCallback. It then invalidates, and the next onDraw records the
 * view centre and the first face's centre in view coordinates. getFaceMedalPoint needs both a
 * finished detection and that later draw, while getAutoZoomBitmap and getFaceNum need only the
 * detection. Every consumer treats the face at index 0 of faces as the main face.
 */
package com.example.aiart.ui.face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import com.ai.lib.utils.AppGlobal
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import facedetection.FaceDetector
import facedetection.FaceInfo
import vision.FaceFrame
import kotlin.math.max
import kotlin.math.min

class FaceGestureCropImageView(context: Context, attrs: AttributeSet) :
    GestureCropImageView(context, attrs, 0) {
    val TAG = "FaceGestureCropImageView_TAG"
    /**
     * Detector output from the latest crop that ran detection, null before the first one. Each run
     * replaces it, even with an empty result. It keeps its old value when the crop returns no
     * bitmap or the detector is not operational.
     */
    private var faces: SparseArray<FaceInfo>? = null
    /**
     * Bitmap from the latest crop that returned one; all face coordinates in faces are in its
     * pixels.
     */
    var cropBitmap: Bitmap? = null
        private set
    var autoZoomBitMap: Bitmap? = null
    /**
     * Width and height reported by the crop callback. They are the bounds in isOutOfBounds and the
     * denominators of the face proportions, and both stay 0 until the first crop returns.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Centre of the first face's box in view coordinates, written only by onDraw.
     */
    private var faceCenter: Pair<Float, Float>? = null
    /**
     * Canvas centre, written by onDraw only when cropBitmap is set; together with faceCenter it
     * gates getFaceMedalPoint.
     */
    private var viewCenter: Pair<Float, Float>? = null
    /**
     * Called once per crop that returns a bitmap, with the number of faces kept, whether the first
     * kept face is large, and that face or null.
     */
    fun interface FaceDetectCallback {
        fun onFacesDetected(faceCount: Int, hasLargeFace: Boolean, mainFace: FaceInfo?)
    }
    /**
     * Zoom target built by getFaceMedalPoint. x and y are the face centre in view coordinates, s
     * is the zoom factor, and dx and dy are the distance from that centre to the view centre.
     */
    data class FacePosInfo(
        var x: Float,
        var y: Float,
        var s: Float,
        var dx: Float,
        var dy: Float
    ) {
        // The names the zoom buttons read: scale about the face centre, then move by the offset.
        val scale: Float get() = s
        val centerX: Float get() = x
        val centerY: Float get() = y
        val translateX: Float get() = dx
        val translateY: Float get() = dy
    }

    val faceMedalPoint: FacePosInfo?
        @JvmName("faceMedalPoint") get() = getFaceMedalPoint()

    // 人脸是否在裁剪框内
    fun containsFace(faceInfo: FaceInfo): Boolean = !isOutOfBounds(faceInfo)
    // 检测人脸是否超出图片范围
    fun isOutOfBounds(faceInfo: FaceInfo): Boolean {
        // The box is position plus width and height, in crop-bitmap pixels. A box ending exactly
        // on the edge (right == imageWidth) still counts as inside. While the bounds are still 0,
        // any face whose right edge is past 0 counts as outside.
        val left = faceInfo.position.x
        val top = faceInfo.position.y
        val right = faceInfo.position.x + faceInfo.width
        val bottom = faceInfo.position.y + faceInfo.height

        // 检查人脸是否超出图片边界
        return left < 0 || top < 0 || right > imageWidth || bottom > imageHeight
    }

    /**
     * Returns at once. The result comes later through fuc, and only if the crop succeeds and
     * returns a bitmap. With detectOutBounds false, faces whose box leaves the crop are neither
     * counted nor chosen as the main face.
     */
    fun detectFaces(fuc: FaceDetectCallback, detectOutBounds: Boolean) {
        Log.d(TAG, "startFaceDetect start")
        cropAndSaveImage(
            Bitmap.CompressFormat.JPEG,
            90,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    bitmap: Bitmap?,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int
                ) {
                    Log.d(TAG, "startFaceDetect onBitmapCropped")
                    // The dimensions are stored before the null check, so they change even when no
                    // bitmap comes back.
                    this@FaceGestureCropImageView.imageWidth = imageWidth
                    this@FaceGestureCropImageView.imageHeight = imageHeight
                    cropBitmap = bitmap
                    // With no bitmap, fuc is not called and faces keeps its previous value.
                    if (cropBitmap == null) {
                        return
                    }
                    var detectFaceCount = 0
                    var hasBigFace = false
                    var mainFace: FaceInfo? = null
                    val detectorBuilder =
                        FaceDetector.Builder(context)
                    detectorBuilder.trackingEnabled = true
                    detectorBuilder.setMaxFaces(1)
                    detectorBuilder.setBalanceFaceLandmarkAlgorithm(0)
                    // A fresh detector is built for every crop and released once detection is
                    // done.
                    val detector = detectorBuilder.build()
                    // When the detector is not operational, fuc is still called, with 0, false and
                    // null.
                    if (!detector.isOperational) {
                        Log.d(TAG, "startFaceDetect 不可用")
                    } else {
                        val frame = FaceFrame(null)
                        val frameBitmap = cropBitmap!!
                        val width = frameBitmap.width
                        val height = frameBitmap.height
                        frame.bitmap = frameBitmap
                        val metadata = frame.metadata
                        metadata.width = width
                        metadata.height = height
                        if (frame.bitmap == null) {
                            throw IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image")
                        }
                        Log.d(TAG, "startFaceDetect detector.detect START>>>>")
                        faces = detector.detect(frame)
                        Log.d(TAG, "startFaceDetect detector.detect   <<<<END")
                        // faces was replaced above even if nothing was found; in that case the
                        // loop runs zero times and the count stays 0.
                        faces?.let {
                            if (faces != null && faces!!.size() != 0) {
                                Log.d(TAG, "startFaceDetect face size = ${faces!!.size()}")
                                for (i in 0 until faces!!.size()) {
                                    val faceInfo = faces!!.valueAt(i)

                                    // 如果需要仅检测未超出范围的人脸
                                    if (!detectOutBounds && isOutOfBounds(faceInfo)) {
                                        continue // 跳过超出范围的人脸
                                    }

                                    // Only the first face that passes the bounds filter sets
                                    // mainFace and hasBigFace; later faces are only counted.
                                    if (mainFace == null) {
                                        // Calculate the width and height of the face
                                        val left = faceInfo.position.x
                                        val top = faceInfo.position.y
                                        val right = faceInfo.position.x + faceInfo.width
                                        val bottom = faceInfo.position.y + faceInfo.height

                                        val faceWidth = faceInfo.width
                                        val faceHeight = faceInfo.height
                                        // Ratios of face size to crop size. For example, a 250x450
                                        // face in a 900x1200 crop gives 0.28 and 0.375, so its
                                        // height alone makes it large.
                                        val isSmallProportion = (faceWidth / imageWidth < 1f / 3f) &&
                                                (faceHeight / imageHeight < 1f / 3f)
                                        val isLargeProportion = (faceWidth / imageWidth >= 1f / 3f) ||
                                                (faceHeight / imageHeight >= 1f / 3f)

                                        // Log the face proportions for debugging purposes
                                        Log.d(
                                            "FaceDetect",
                                            "faceWidthRadio=${faceWidth / imageWidth},faceHeightRadio=${faceHeight / imageHeight} "
                                        )
                                        // isLargeProportion is the exact negation of
                                        // isSmallProportion, so this equals isLargeProportion: a
                                        // face is large when either side reaches a third of the
                                        // crop.
                                        hasBigFace = isLargeProportion && !isSmallProportion
                                        mainFace = faceInfo
                                    }
                                    detectFaceCount++
                                }
                            }
                        }
                        detector.release()
                    }
                    // invalidate only requests a redraw, so onDraw has not yet refreshed
                    // faceCenter and viewCenter when fuc runs next. getFaceMedalPoint called
                    // inside fuc can return null, or values from an earlier draw.
                    this@FaceGestureCropImageView.invalidate()
                    fuc.onFacesDetected(detectFaceCount, hasBigFace, mainFace)
                    Log.d(TAG, "startFaceDetect end onDetect....")
                }

                // A crop failure is only logged; fuc is never called, so callers get no result for
                // this run.
                override fun onCropFailure(t: Throwable) {
                    Log.e(
                        TAG, "startFaceDetect onCropFailure " + Log.getStackTraceString(t)
                    )
                    t.printStackTrace()
                }
            }
        )
    }

    /**
     * Crops 1.5x the first face's box, centred on the face and clamped to the bitmap, into a new
     * bitmap. A 200x300 face away from the edges gives a 300x450 result.
     */
    public fun getAutoZoomBitmap(): Bitmap? {
        val bitmap = cropBitmap ?: return null
        val imageWidth = bitmap.width.toFloat()
        val imageHeight = bitmap.height.toFloat()

        // The local copy lets the null and size checks smart-cast for the rest of the method.
        val faces = faces
        if (faces == null || faces.size() == 0) {
            return null
        }

        val displayMetrics: DisplayMetrics = AppGlobal.application.resources.displayMetrics
        val density = displayMetrics.density

        // Uses index 0 even if detectFaces skipped that face as out of bounds.
        val faceInfo = faces.valueAt(0)
        val faceWidth = faceInfo.width
        val faceHeight = faceInfo.height

        // Set the new width and height to 1.5 times the face width and height
        val newWidth = (3 * faceWidth / 2.0f)
        val newHeight = (3 * faceHeight / 2.0f)

        // Calculate the face center
        val faceX = faceInfo.position.x * 1.0f
        val faceY = faceInfo.position.y * 1.0f
        val faceRight = faceInfo.position.x + faceWidth
        val faceBottom = faceInfo.position.y + faceHeight
        val faceCenterX = faceX + faceWidth / 2.0f
        val faceCenterY = faceY + faceHeight / 2.0f

        // Determine the cropping region centered on the face
        val cropLeft = max(0.0f, faceCenterX - newWidth / 2.0f)
        val cropTop = max(0.0f, faceCenterY - newHeight / 2.0f)
        val cropRight = min(imageWidth, faceCenterX + newWidth / 2.0f)
        val cropBottom = min(imageHeight, faceCenterY + newHeight / 2.0f)

        // toInt truncates, so fractional edges move toward zero.
        val cropRect = Rect(
            cropLeft.toInt(),
            cropTop.toInt(),
            cropRight.toInt(),
            cropBottom.toInt()
        )

        // Create a new bitmap with the cropped region
        val croppedBitmap =
            Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(croppedBitmap)
        // Copies only the cropRect area into the new bitmap at its origin, at 1:1 size.
        canvas.drawBitmap(bitmap, cropRect, Rect(0, 0, cropRect.width(), cropRect.height()), null)
        autoZoomBitMap = croppedBitmap
        return croppedBitmap
    }

    /**
     * Returns null until detectFaces has stored a bitmap and faces and onDraw has since set both
     * centres. s is the factor by which the crop must grow for the first face to become half as
     * wide, or half as high, as the crop. dx and dy move the face centre onto the view centre.
     */
    public fun getFaceMedalPoint(): FacePosInfo? {
        val bitmap = cropBitmap
        if (bitmap == null || faceCenter == null || viewCenter == null) return null

        val imageWidth = bitmap.width.toFloat()
        val imageHeight = bitmap.height.toFloat()

        val faces = faces
        if (faces == null || faces.size() == 0) {
            return null
        }

        val displayMetrics: DisplayMetrics = AppGlobal.application.resources.displayMetrics
        val density = displayMetrics.density

        val faceInfo = faces.valueAt(0)
        val faceWidth = faceInfo.width
        val faceHeight = faceInfo.height
        // For example, a 1000x1200 crop with a 250x200 face gives scaleX 2.0 and scaleY 3.0. s
        // takes the smaller, 2.0, so neither side of the face grows past half the crop.
        var scaleY = (imageHeight / (2 * faceHeight))
        val scaleX = (imageWidth / (2 * faceWidth))
        // Both points are in view coordinates. A view centre of (540, 960) and a face centre of
        // (300, 400) give dx 240 and dy 560.
        val offsetX = viewCenter!!.first - faceCenter!!.first
        val offsetY = viewCenter!!.second - faceCenter!!.second
        return FacePosInfo(
            faceCenter!!.first,
            faceCenter!!.second,
            min(scaleX, scaleY),
            offsetX,
            offsetY,
        )
    }

    /**
     * Counts every detected face, including any that detectFaces skipped as out of bounds.
     */
    public fun getFaceNum(): Int {
        return if (faces != null) faces!!.size() else 0
    }

    /**
     * Draws the image through the base class, then records geometry only: the fit scale, the view
     * centre and the first face's centre, which getFaceMedalPoint reads.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is recorded until a detection has stored faces.
        faces?.let {
            // Calculate the scale to fit the image to the canvas
            val scale = if (cropBitmap == null) {
                1.0
            } else {
                val viewWidth = canvas.width.toDouble()
                val viewHeight = canvas.height.toDouble()
                val viewCenterX = viewWidth / 2.0
                val viewCenterY = viewHeight / 2.0
                viewCenter = Pair(viewCenterX.toFloat(), viewCenterY.toFloat())
                val imageWidth = cropBitmap!!.width.toDouble()
                val imageHeight = cropBitmap!!.height.toDouble()

                // For example, a 1080x1920 canvas and a 540x1200 crop give min(2.0, 1.6) = 1.6.
                min(viewWidth / imageWidth, viewHeight / imageHeight)
            }
            val paint = Paint()
            paint.color = Color.GREEN
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 5f
            for (i in 0 until it.size()) {
                val faceInfo = it.valueAt(i)
                // Boxes are scaled from the canvas top-left with no offset, so at scale 1.6 a crop
                // point at (100, 200) maps to (160, 320).
                val left = (faceInfo.position.x * scale).toFloat()
                val top = (faceInfo.position.y * scale).toFloat()
                val right =
                    ((faceInfo.position.x + faceInfo.width) * scale).toFloat()
                val bottom =
                    ((faceInfo.position.y + faceInfo.height) * scale).toFloat()
                // Only index 0 sets faceCenter, the same face the other helpers use.
                if (i == 0) {
                    val centerX = (left + right) / 2
                    val centerY = (top + bottom) / 2
                    faceCenter = Pair(centerX, centerY)
                }
                val viewHeight1 = canvas.height
                val viewWidth1 = canvas.width
                Log.d(
                    "FaceDetect",
                    "face-$i : ($left, $top) -> ($right, $bottom); viewHeight=$viewHeight1,viewWidth=$viewWidth1"
                )
            }
        }
    }
}
