package com.example.aiart.ui.christmas

import android.util.Log
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.io.File

/**
 * Moves the downloaded cover from the download folder to its local path and hands that path to
 * the share screen's shareStatus, which starts the share video.
 */
class ShareImageDownloadCallback(
    private val downloadDir: String,
    private val localFileName: String?,
    private val vm: ChristmasVm,
) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState?) {
        // Without a local name there is no place to move the file, so nothing is shared.
        if (state != TransferState.COMPLETED || localFileName.isNullOrEmpty()) return
        // The download lands in the folder under the key's name.
        val downloaded = File(downloadDir, File(localFileName).name)
        if (!downloaded.exists()) return
        val target = File(localFileName)
        if (target.parentFile?.isDirectory != true) {
            // The result is not checked; if the folder cannot be made, the rename below fails.
            target.parentFile?.mkdirs()
        }
        // renameTo works only within one filesystem; when it fails the file stays where it is and
        // nothing is posted.
        if (downloaded.renameTo(target)) {
            // postValue, since this callback need not run on the main thread.
            vm.shareStatus.postValue(localFileName)
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

    override fun onError(id: Int, e: Exception?) {
        Log.i("downloadFileFromS3", "onError  id=$id message=${e?.message}")
    }
}
