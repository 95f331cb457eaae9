/*
 * Decodes the image at imagePath, writes it again as a JPEG with quality 80 into resultFile, and
 * posts to the view model's parseResult a pair of the string f_2.i returns for the bitmap and the
 * path of resultFile. ChrisGeneFailVM runs it on the IO dispatcher, so file work stays off the
 * main thread, and results go out with postValue.
 */
package com.example.aiart.ui.chris

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import util.FileUtils
import java.io.File
import java.io.FileOutputStream

class ParseCustomAlbumPageImageTask(
    private val vm: ChrisGeneFailVM,
    private val imagePath: String,
    private val resultFile: File
) {

    /**
     * When the image is missing or cannot be decoded, no result is posted; only the loading shown
     * here is dismissed.
     */
    suspend fun run() {
        // 通知开始加载
        vm.showLoading.postValue("")
        Log.d(vm.logTag, "parseCustomAlbumPageImage start readBitmapFromUri....")

        // decodeFile gives null for a file it cannot decode, which is treated the same as a
        // missing file.
        val bitmap = imagePath.let { path ->
            val file = File(path)
            if (file.exists()) {
                BitmapFactory.decodeFile(file.absolutePath)
            } else {
                null
            }
        }

        bitmap?.let {

            val absolutePath = resultFile.absolutePath
            Log.d(vm.logTag, "parseCustomAlbumPageImage start saveBitmapToFile.... path = $absolutePath")
            // Write errors are caught inside saveBitmapToFile, so parseResult is still posted when
            // writing fails, and the logged length may then be 0.
            saveBitmapToFile(it, resultFile.absolutePath)
            val length = resultFile.length()
            Log.d(vm.logTag, "parseCustomAlbumPageImage End saveBitmapToFile, resultFile length $length bytes")

            val hashCode = androidx.constraintlayout.motion.widget.f_2.i(bitmap)
            Log.d(vm.logTag, "parseCustomAlbumPageImage hashCode : $hashCode")
            // A null string from f_2.i becomes "" in the posted pair.
            vm.parseResult.postValue(Pair(hashCode ?: "", resultFile.absolutePath))
        }
        if (bitmap == null) {
            vm.dismissLoading.postValue(false)
        }
    }

    // Recreates the target file and writes the bitmap into it as JPEG
    private fun saveBitmapToFile(bitmap: Bitmap, absolutePath: String) {
        if (!TextUtils.isEmpty(absolutePath)) {
            try {
                // An existing file is deleted and created again, so the JPEG starts from an empty
                // file.
                if (!FileUtils.isFileExists(absolutePath)) {
                    FileUtils.createFile(absolutePath)
                } else {
                    FileUtils.deleteFile(absolutePath)
                    FileUtils.createFile(absolutePath)
                }
                val stream = FileOutputStream(File(absolutePath))
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                stream.flush()
                FileUtils.closeQuietly(stream)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
