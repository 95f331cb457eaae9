/*
 * Receives the result of a bitmap crop and rescales the cropped bitmap to the pixel width
 * configured for the aspect-ratio index in the activity's intent. It stores the bitmap on
 * GeneratingActivity, writes a compressed JPEG copy under the app's external "crop" directory, and
 * hands that file path to initViewFromText. The success path and the failure path both clear the
 * static cropImageView reference first.
 */
package com.example.aiart.ui.generate

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ImageWatermarkUtils
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File

class CropResultCallback(private val activity: GeneratingActivity) : BitmapCropCallback {
    override fun onBitmapCropped(
        resultUri: Uri,
        bitmap: Bitmap?,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int
    ) {
        // Cleared before anything else, so the static reference is dropped even when bitmap is
        // null and nothing else runs.
        GeneratingActivity.cropImageView = null

        if (bitmap != null) {
            val width = bitmap.width
            val height = bitmap.height
            val aspectIndex = activity.intent.getIntExtra("aspectRatio", 0)
            val inst = AppGlobal.getImgSizeScales().find {
                it.index == aspectIndex
            }
            var currentWidth = 0
            inst?.widthPx?.let {
                currentWidth = it
            }
            // Scales only when a size entry was found with a positive width that differs from the
            // crop. For example, a 512-wide crop with widthPx 1024 gives a ratio of 2.0 and a
            // 1024-wide result, with the height scaled by the same factor to keep the aspect.
            if (width != currentWidth && currentWidth > 0) {
                //不一致
                val ratio: Float = currentWidth / width.toFloat()
                val matrix = Matrix()
                matrix.postScale(ratio, ratio)

                val newBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    width,
                    height,
                    matrix,
                    true
                )
                activity.imageBitmap = newBitmap
                // The original is recycled only after createBitmap has produced the scaled copy;
                // in the else branch the cropped bitmap itself is kept as imageBitmap, so it is
                // not recycled there.
                bitmap.recycle()

            } else {
                activity.imageBitmap = bitmap
            }

            //根据长度缩放裁切图片
            val outputFilePath = "${System.currentTimeMillis()}.jpg"
            val out = AppGlobal.application.getExternalFilesDir("crop").toString() +
                    File.separator + outputFilePath
            // An exception from compressing or saving is only printed, so initViewFromText is
            // skipped and the activity keeps imageBitmap without a file path.
            try {
                ImageWatermarkUtils.compressAndSave(
                    activity.imageBitmap!!,
                    Bitmap.CompressFormat.JPEG,
                    Constants.IMAGE_LENGTH,
                    out
                )
                activity.initViewFromText(out)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCropFailure(t: Throwable) {
        GeneratingActivity.cropImageView = null
        t.printStackTrace()
    }

}
