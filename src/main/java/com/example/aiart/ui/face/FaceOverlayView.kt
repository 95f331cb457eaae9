/*
 * Displays a bitmap with a green box around each detected face. setBitmap stores the bitmap, runs
 * face detection on it synchronously and invalidates. onDraw then either fits the whole bitmap to
 * the top-left of the view or, in auto-zoom mode, draws the zoom bitmap and shifts the boxes to
 * match. Auto-zoom needs getAutoZoomBitmap to run first, since that method fills autoZoomBitMap
 * and autoZoomCrop together. setAutoZoom does not redraw, so the caller must invalidate
 * afterwards.
 */
package com.example.aiart.ui.face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.Toast
import com.ai.lib.utils.AppGlobal
import facedetection.FaceDetector
import facedetection.FaceInfo
import vision.FaceFrame
import kotlin.math.max
import kotlin.math.min

class FaceOverlayView(context: Context?, attrs: AttributeSet?) : View(context, attrs, 0) {
    private var sourceBitmap: Bitmap? = null
    private var faces: SparseArray<FaceInfo>? = null
    /**
     * Fit scale from the last full-image draw; 0.0 until that draw happens.
     */
    var mScale: Double = 0.0
    private var autoZoom = false
    /**
     * Written by getAutoZoomBitmap together with autoZoomCrop; setting it directly leaves
     * autoZoomCrop describing the previous crop.
     */
    var autoZoomBitMap: Bitmap? = null
    /** The auto-zoom crop, in source-bitmap pixels. */
    private var autoZoomCrop = Rect()

    /**
     * Needs faces to be non-null, which onDraw checks first. Boxes are scaled from the canvas
     * origin with no offset, so callers translate the canvas when the image is not drawn at the
     * origin.
     */
    fun drawFaces(canvas: Canvas, scale: Double) {
        val paint = Paint()
        paint.color = Color.GREEN
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 5f
        for (i in 0 until faces!!.size()) {
            val faceInfo = faces!!.valueAt(i)
            val left = (faceInfo.position.x * scale).toFloat()
            val top = (faceInfo.position.y * scale).toFloat()
            val right = ((faceInfo.position.x + faceInfo.width) * scale).toFloat()
            val bottom = ((faceInfo.position.y + faceInfo.height) * scale).toFloat()
            canvas.drawRect(left, top, right, bottom, paint)
            Log.d("FaceDetect", "face-$i : ($left, $top) -> ($right, $bottom)")
        }
    }

    /**
     * Takes the same 1.5x face crop from sourceBitmap as the gesture view does, and also keeps the
     * crop rectangle so onDraw can line up the boxes.
     */
    fun getAutoZoomBitmap(): Bitmap? {
        val bitmap = sourceBitmap ?: return null
        val imageWidth = bitmap.width.toFloat()
        val imageHeight = bitmap.height.toFloat()

        val faces = faces
        if (faces == null || faces.size() == 0) {
            return null
        }

        val displayMetrics : DisplayMetrics = AppGlobal.application.resources.displayMetrics
        val density = displayMetrics.density

        val faceInfo = faces.valueAt(0)
        val faceWidth = faceInfo.width
        val faceHeight = faceInfo.height

        // Set the new width and height to 1.5 times the face width and height
        val newWidth = (3*faceWidth/2.0f)
        val newHeight = (3*faceHeight/2.0f)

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

        val cropRect = Rect(
            cropLeft.toInt(),
            cropTop.toInt(),
            cropRight.toInt(),
            cropBottom.toInt()
        )

        // Create a new bitmap with the cropped region
        val croppedBitmap = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(croppedBitmap)
        canvas.drawBitmap(bitmap, cropRect, Rect(0, 0, cropRect.width(), cropRect.height()), null)
        autoZoomBitMap = croppedBitmap
        // Kept in step with autoZoomBitMap; onDraw shifts the boxes by this rectangle's corner.
        autoZoomCrop = cropRect
        return croppedBitmap
    }

    /**
     * Number of faces from the last detection, 0 before any.
     */
    public fun getFaceNum() : Int  {
        return if (faces != null) faces!!.size() else 0
    }



    /**
     * Draws nothing beyond the base view until a bitmap is set and detection has produced faces.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        sourceBitmap?.let { bitmap ->
            if (faces != null) {
                if (!autoZoom) {
                    val viewWidth = canvas.width.toDouble()
                    val viewHeight = canvas.height.toDouble()
                    val imageWidth = bitmap.width.toDouble()
                    val imageHeight = bitmap.height.toDouble()
                    // For example, a 1080x1500 view and a 2160x2000 bitmap give min(0.5, 0.75) =
                    // 0.5, drawn into 0, 0, 1080, 1000 at the top-left.
                    mScale = min(viewWidth / imageWidth, viewHeight / imageHeight)
                    val destRect = Rect(
                        0,
                        0,
                        (imageWidth * mScale).toInt(),
                        (imageHeight * mScale).toInt()
                    )
                    canvas.drawBitmap(bitmap, null, destRect, null)
                    drawFaces(canvas, mScale)
                } else {
                    // Without a zoom bitmap, no image is drawn and the boxes use scale 1.0.
                    val zoomScale = autoZoomBitMap?.let {

                        // Calculate the scale to fit with aspect ratio preserved
                        val viewWidth = canvas.width.toDouble()
                        val viewHeight = canvas.height.toDouble()
                        val imageWidth = it.width.toDouble()
                        val imageHeight = it.height.toDouble()

                        val fitScale = min(viewWidth / imageWidth, viewHeight / imageHeight)

                        // Calculate the destination rect
                        val destRect = Rect(
                            0,
                            0,
                            (imageWidth * fitScale).toInt(),
                            (imageHeight * fitScale).toInt()
                        )

                        canvas.drawBitmap(it, null, destRect, null)
                        fitScale
                    } ?: 1.0
                    // The boxes are in source-bitmap coordinates: shifted by the crop's corner
                    // before the zoom bitmap's fit, they line up with the zoomed image.
                    canvas.save()
                    // With crop corner (675, 25) and zoomScale 2.0, the shift is (-1350, -50). A
                    // face's left edge at x 700 then lands at 1400 - 1350 = 50, which is its 25
                    // pixels inside the crop, doubled.
                    canvas.translate((-autoZoomCrop.left * zoomScale).toFloat(), (-autoZoomCrop.top * zoomScale).toFloat())
                    drawFaces(canvas, zoomScale)
                    // Undoes the translation so that later drawing on this canvas is not shifted.
                    canvas.restore()
                }

            }
        }

    }

    /**
     * Only switches the mode; the view is not redrawn until something invalidates it.
     */
    fun setAutoZoom(autoZoom: Boolean) {
        this.autoZoom = autoZoom
    }

    /**
     * Runs detection on the calling thread. If the detector is not operational, it shows a toast
     * and faces keeps its previous value, though sourceBitmap has already been replaced. If the
     * detector is operational, a null bitmap throws NullPointerException at bitmap!!.
     */
    fun setBitmap(bitmap: Bitmap?) {
        sourceBitmap = bitmap
        val detectorBuilder = FaceDetector.Builder(context)
        detectorBuilder.trackingEnabled = true
        detectorBuilder.setMaxFaces(1)
        detectorBuilder.setBalanceFaceLandmarkAlgorithm(0)
        val detector = detectorBuilder.build()
        if (!detector.isOperational) {
            val result = Toast.makeText(context, "not available", Toast.LENGTH_SHORT)
            result.show()
        } else {
            val frame = FaceFrame(null)
            val width = bitmap!!.width
            val height = bitmap.height
            frame.bitmap = bitmap
            val metadata = frame.metadata
            metadata.width = width
            metadata.height = height
            if (frame.bitmap == null) {
                throw IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image")
            }
            // Replaces the previous faces, even with an empty result.
            faces = detector.detect(frame)
            detector.release()
        }
        // Redraws with the new bitmap and faces.
        invalidate()
    }
}
