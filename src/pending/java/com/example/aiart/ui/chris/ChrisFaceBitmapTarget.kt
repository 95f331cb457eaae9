/*
 * Receives a loaded bitmap through c, writes it as JPEG at quality 80 to the activity's
 * cropImagePath, then gives the activity a file Uri for that path.
 */
package com.example.aiart.ui.chris

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream

class ChrisFaceBitmapTarget(
    private val activity: ChrisFaceDetectActivity
) : z4.h_2() {

    override fun c(
        resource: Any?,
        transition: a5.d_2?
    ) {
        val bitmap = resource as Bitmap

        try {
            val imagePath = activity.cropImagePath

            try {
                // An empty path skips the write, yet the Uri is still built and handed over below.
                if (!TextUtils.isEmpty(imagePath)) {

                    if (!ya.g_2.Q(imagePath)) {
                        ya.g_2.K(imagePath!!)
                    } else {
                        ya.g_2.L(imagePath!!)
                        ya.g_2.K(imagePath)
                    }

                    val file = File(imagePath)
                    val fos = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    fos.flush()
                    ya.g_2.F(fos)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs even after a failed write; a null cropImagePath makes File throw, and the outer
            // catch logs it.
            val resultUri = Uri.fromFile(File(activity.cropImagePath))
            activity.setImageUri(resultUri)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
