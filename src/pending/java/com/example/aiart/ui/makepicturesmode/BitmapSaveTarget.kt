/*
 * Image-load target for FaceDetectActivity that writes the delivered bitmap to the activity's
 * cachedImagePath as a JPEG and then passes that file's URI to showCropImage. Any file already at
 * that path is deleted and created again first, so each load replaces the previous image. Errors
 * while writing are printed and swallowed, so the crop view is still shown. Errors while building
 * the URI or showing the crop are printed too.
 */
package com.example.aiart.ui.makepicturesmode

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import target.ResourceTarget
import transition.TransitionTarget
import utils.CoroutineLauncher
import java.io.File
import java.io.FileOutputStream

//======== 保存bitmap并显示裁剪图片 =========
class BitmapSaveTarget(val activity : FaceDetectActivity) : ResourceTarget() {
    override fun onResourceReady(resource: Any?, transition: TransitionTarget?) {
        val bitmap = resource as Bitmap
        try {
            val imagePathCached = activity.cachedImagePath

            // 保存图片
            if (!TextUtils.isEmpty(imagePathCached)) {
                try {
                    if (!CoroutineLauncher.fileExists(imagePathCached)) {
                        CoroutineLauncher.createFile(imagePathCached)
                    } else {
                        CoroutineLauncher.deleteFile(imagePathCached)
                        CoroutineLauncher.createFile(imagePathCached)
                    }
                    // compress writes quality 80 on the 0–100 JPEG scale into this stream, which
                    // is flushed before it is closed.
                    val fileOutputStream = FileOutputStream(File(imagePathCached))
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                    fileOutputStream.flush()
                    CoroutineLauncher.closeQuietly(fileOutputStream)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val imageUri = Uri.fromFile(File(activity.cachedImagePath))
            activity.showCropImage(imageUri)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
