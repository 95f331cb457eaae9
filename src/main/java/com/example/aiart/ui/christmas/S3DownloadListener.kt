/*
 * Listens to an S3 TransferUtility transfer and acts only on the COMPLETED state. When that state
 * arrives and the file at originFilePath exists, it creates the destination's parent directory if
 * needed and renames the file to destPath. The path is posted to the view model's downloadedPath
 * only when the rename succeeds. Progress callbacks do nothing and errors are only logged, so a
 * failed transfer posts no value.
 */
package com.example.aiart.ui.christmas

import android.text.TextUtils
import android.util.Log
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.io.File

// On completion moves the downloaded file to its destination and publishes the new path.
class S3DownloadListener constructor(
    val originFilePath: String,
    val destPath: String,
    val vm: ChristmasVm
) :
    TransferListener {

    override fun onStateChanged(id: Int, state: TransferState?) {
        if (state != null) {
            if (TransferState.COMPLETED.ordinal == state.ordinal) {
                val originPath = originFilePath
                val destPath = destPath
                // success stays false when the source file is missing, so nothing is posted in
                // that case.
                var success = false
                val originFile = File(originPath)
                if (originFile.exists()) {
                    val destFile = File(destPath)
                    // A destPath with no parent, such as a bare file name, gives a null path.
                    // TextUtils.isEmpty treats null as empty, so pathExist stays false and the
                    // safe call skips mkdirs.
                    val absolutePath =
                        if (destFile.parentFile != null) destFile.parentFile.absolutePath else null
                    var pathExist = false
                    if (!TextUtils.isEmpty(absolutePath)) {
                        val absoluteFile = File(absolutePath)
                        pathExist = absoluteFile.exists() && absoluteFile.isDirectory
                    }
                    if (!pathExist) {
                        destFile.parentFile?.mkdirs()
                    }
                    // File.renameTo returns false rather than throwing, for example when source
                    // and destination are on different file systems; the file then stays at
                    // originFilePath.
                    success = originFile.renameTo(destFile)
                }
                if (success) {
                    // postValue may be called from any thread and delivers the value to observers
                    // on the main thread.
                    vm.downloadedPath.postValue(destPath)
                }
            }
        }
    }

    override fun onProgressChanged(
        id: Int,
        bytesCurrent: Long,
        bytesTotal: Long
    ) {
    }

    override fun onError(id: Int, ex: Exception?) {
        Log.i("downloadFileFromS3", "onError  id=$id message=" + ex?.message)
    }
}
