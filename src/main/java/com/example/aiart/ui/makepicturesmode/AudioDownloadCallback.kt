/*
 * Downloads one voice clip for GirlFriendVM. OkHttp calls this callback, which moves the work onto
 * the view model's scope on the IO dispatcher. There it streams the response body to tempPath and
 * renames that file to destPath. The shared GirlFriendVM.downloadingUrls set stops the same URL
 * from being requested twice, so the URL is removed from it on a network failure, on a non-success
 * status, on an exception while writing, and after a successful rename, which also posts 2 to
 * downloadStatus.
 */
package com.example.aiart.ui.makepicturesmode

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

class AudioDownloadCallback(
    val url: String,
    val viewModel: GirlFriendVM,
    val tempPath: String,
    val destPath: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        GirlFriendVM.downloadingUrls.remove(url)
        Log.i("GirlFriendVMTag", "download error file url = $url")
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        // onResponse runs on an OkHttp thread; launching in viewModelScope ties the file writing
        // to the view model, so the work is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            if (!response.isSuccessful) {
                GirlFriendVM.downloadingUrls.remove(url)
                Log.i("GirlFriendVMTag", "download error file url = $url code = ${response.code}")
                // The body is never read on this path, so closing the response here is what
                // releases the connection.
                response.close()
                return@launch
            }
            response.body?.let {

                var bufferSink: BufferedSink? = null
                try {
                    bufferSink = File(tempPath).sink().buffer()
                    bufferSink.writeAll(it.source())
                    bufferSink.close()
                    val tempFile = File(tempPath)
                    val destFile = File(destPath)
                    val renameResult = if (!tempFile.exists()) {
                        false
                    } else {
                        val subDirPath = destFile.parentFile?.let { it.absolutePath } ?: null
                        // The parent folder is created when its path is null, empty, missing or
                        // not a directory, because renameTo cannot move a file into a folder that
                        // does not exist.
                        if (subDirPath == null || TextUtils.isEmpty(subDirPath) || !(File(subDirPath).exists() && File(subDirPath).isDirectory)) {
                            destFile.parentFile?.mkdirs()
                        }
                        tempFile.renameTo(destFile)
                    }
                    Log.i("GirlFriendVMTag", "download success file url = $url rename = $renameResult")
                    if (renameResult) {
                        GirlFriendVM.downloadingUrls.remove(url)
                        // 2 marks a finished download; GirlFriendVM posts 1 for a clip that needs
                        // no download.
                        viewModel.downloadStatus.postValue(2)
                    }
                } catch (e: Exception) {
                    // This covers a failure inside writeAll, where the close call above it never
                    // ran.
                    bufferSink?.close()
                    GirlFriendVM.downloadingUrls.remove(url)
                    Log.i("GirlFriendVMTag", "download error file url = $url")
                    e.printStackTrace()
                }

            }
        }


    }
}
