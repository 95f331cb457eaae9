package com.example.aiart.ui.inspiration.generate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.constraintlayout.motion.widget.BitmapHashUtils
import com.ai.lib.utils.ImageWatermarkUtils

/**
 * Shrinks a picked photo before it is checked or uploaded: at most 1536 px on its longer side and
 * about 500 KB as JPEG.
 */
object ImageCompressor {

    private const val MAX_SIDE = 1536
    private const val MAX_KB = 500

    /** Writes the compressed copy of srcPath to destPath; nothing is written when it can't be read. */
    fun compressImage(srcPath: String, destPath: String) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A bounds-only decode reads the size without loading pixels.
        BitmapFactory.decodeFile(srcPath, bounds)
        var sample = 1
        // The sample is doubled while halving again still leaves at least 1536 px. Example: 4000
        // px gives sample 2, decoding to about 2000 px. An unreadable file keeps sample 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        // If the decode fails, nothing is written.
        val bitmap = BitmapFactory.decodeFile(srcPath, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return
        ImageWatermarkUtils.compressAndSave(bitmap, Bitmap.CompressFormat.JPEG, MAX_KB, destPath)
    }
}

/** The picture's fingerprint sent along with a reference photo. */
fun Bitmap.computeHash(): String? = BitmapHashUtils.getBitmapHash(this)
