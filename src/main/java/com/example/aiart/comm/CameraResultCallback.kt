/*
 * Routes activity results and window insets for the screens that create it. For activity results,
 * kind 0 forwards the result to a PickImageLauncher's pick callback. Any other kind handles a
 * camera capture for a PictureSelectActivity: it reads the photo's EXIF orientation, writes a
 * rotated copy when the photo is turned, and passes a usable file path to processCapturedPhoto.
 * The insets handler always treats target as an InspirationFragment, so each instance must be
 * built with the target its callbacks expect.
 */
package com.example.aiart.comm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.app.Activity
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.exifinterface.media.ExifInterface
import app.s3download.StorageUtils
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.inspiration.InspirationFragment
import com.example.aiart.ui.makepicturesmode.PictureSelectActivity
import java.io.File
import java.io.FileOutputStream
import util.CoroutineLauncher

/**
 * target is stored as Any and cast on every call, so a kind that does not match the object passed
 * in throws ClassCastException at the first callback.
 */
class CameraResultCallback(private val target: Any, private val kind: Int)
    : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onActivityResult(it: ActivityResult) {
        // Only kind 0 goes to the picker; every other value, not just 1, takes the camera branch.
        when (kind) {
            0 -> {
                val d = target as PickImageLauncher
                d.onPickResult.onActivityResult(it)
            }
            else -> {
                val d = target as PictureSelectActivity
                if (it.resultCode == Activity.RESULT_OK) {
                    // With no mode item selected, the capture is ignored even on RESULT_OK.
                    if (d.modeItem != null) {
                        // currentPhotoPath is lateinit; without a photo path there is nothing to handle
                        try {
                            d.currentPhotoPath
                        } catch (e: UninitializedPropertyAccessException) {
                            return
                        }
                        d.source = "Camera"
                        // angle stays 0 when the EXIF read fails, so a missing or unreadable
                        // header leads to the original file being used unchanged.
                        var angle = 0
                        try {
                            val exif = ExifInterface(d.currentPhotoPath)
                            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                            // Only the three pure rotation tags map to an angle; flipped or
                            // transposed orientations fall to 0 and the photo is not rotated.
                            angle = when (orientation) {
                                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                                else -> 0
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("exception msg", Log.getStackTraceString(e))
                        }

                        //图片最终的真实路径
                        var saveImagePath = ""
                        if (angle > 0) {      //方向不是正的，那么生成一个新的图片，返回保存后的图片路径
                            // Any exception while decoding, rotating or saving lands in the outer
                            // catch, which falls back to the unrotated photo path.
                            try {
                                val imgPath: String? = d.currentPhotoPath
                                val m = Matrix()
                                m.postRotate(angle.toFloat())
                                var options = BitmapFactory.Options()
                                options.inJustDecodeBounds = true
                                // A sample size of 4 decodes at a quarter of the width and height,
                                // so a 4000x3000 photo becomes a 1000x750 bitmap before rotation.
                                options.inSampleSize = 4
                                options.inJustDecodeBounds = false
                                val bm = BitmapFactory.decodeFile(imgPath, options)

                                // With the matrix applied, a turn of 90 or 270 degrees swaps width
                                // and height, so 1000x750 becomes 750x1000.
                                val newImg = Bitmap.createBitmap(bm, 0, 0, bm?.width ?: 0, bm?.height ?: 0, m, true)

                                // The output path joins the result of StorageUtils.d, the Pictures
                                // directory name and the current time in milliseconds as the file
                                // name.
                                val rootPath = StorageUtils.d(AppGlobal.application) + "/${Environment.DIRECTORY_PICTURES}" + File.separator + "${System.currentTimeMillis()}.jpg"

                                if (newImg != null && !TextUtils.isEmpty(rootPath)) {
                                    try {
                                        if (CoroutineLauncher.exists(rootPath)) {
                                            CoroutineLauncher.deleteFile(rootPath)
                                            CoroutineLauncher.createFile(rootPath)
                                        } else {
                                            CoroutineLauncher.createFile(rootPath)
                                        }
                                        val newFile = File(rootPath)
                                        //将bitmap存到文件中
                                        val outStream = FileOutputStream(newFile)
                                        newImg?.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                                        outStream.flush()
                                        CoroutineLauncher.closeQuietly(outStream)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // saveImagePath is set only when a regular file exists at
                                // rootPath, whatever happened during the write above.
                                if (!TextUtils.isEmpty(rootPath)) {
                                    val validFile = File(rootPath)
                                    if (validFile.exists() && validFile.isFile) {
                                        saveImagePath = rootPath
                                    }
                                }
                                if (!TextUtils.isEmpty(saveImagePath)) {        //保存后的图片路径不为空,那么使用保存后的图片
                                    d.processCapturedPhoto(saveImagePath)
                                } else {
                                    d.processCapturedPhoto(d.currentPhotoPath)
                                }
                            } catch (error: Exception) {
                                error.printStackTrace()
                                d.processCapturedPhoto(d.currentPhotoPath)
                            }
                        } else {
                            // Upright photos, with angle 0, are passed on without being decoded.
                            d.processCapturedPhoto(d.currentPhotoPath)
                        }
                    }
                }
            }
        }
    }

    /**
     * Worked example for the header's top margin: a 72 px system bar inset, no cutout and a
     * dpToPx(15) of 45 give a top margin of 117 px.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val d = target as InspirationFragment
        // If the binding, the header view or its margin params are absent, the margin is left as
        // it was.
        val textParam = d.binding?.headerLayout?.let { ViewUtils.marginLayoutParams(it) }
        if (textParam != null) {
            val top = insets.displayCutout?.safeInsetTop ?: 0
            textParam.topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top + top + ViewUtils.dpToPx(15)
        }
        return insets
    }
}
