package com.example.aiart.ui.chris

import android.util.Log
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.io.File

class S3DownloadListener(
    val originFilePath: String,
    val destPath: String,
    val owner: ChrisUnlockMyAlbumVm
) : TransferListener {

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

    /**
     * Only the COMPLETED state is handled; progress, pause and failure states do nothing here.
     */
    override fun onStateChanged(id: Int, state: TransferState?) {
        if (state != TransferState.COMPLETED) {
            return
        }

        // Move the downloaded file to its destination, creating the parent folder if needed
        // The download lands in the folder under the key's name.
        val originFile = File(originFilePath, File(destPath).name)
        // If the downloaded file is missing, nothing is moved and the path is not recorded.
        var success = originFile.exists()
        if (success) {
            val targetFile = File(destPath)
            val parentPath = targetFile.parentFile?.absolutePath
            val hasParentDir = !parentPath.isNullOrEmpty() && File(parentPath).let {
                it.exists() && it.isDirectory
            }
            // The parent folder is created when it is missing or is not a directory, so that
            // renameTo has somewhere to put the file.
            if (!hasParentDir) {
                targetFile.parentFile?.mkdirs()
            }
            // renameTo returns false on failure, for example across file systems, and then the
            // path is not recorded.
            success = originFile.renameTo(targetFile)
        }

        if (success) {
            owner.albumImageList.add(destPath)
            // The list is posted only when its size equals productIndex exactly; further downloads
            // after that point do not post again.
            if (owner.albumImageList.size == owner.productIndex) {
                owner.albumImages.postValue(owner.albumImageList)
            }
        }
    }

    /**
     * A failed download no longer counts toward productIndex, so the album is posted once the
     * other images are in and the screen is not left waiting.
     */
    override fun onError(id: Int, e: Exception?) {
        Log.i("downloadFileFromS3", "onError  id=${id} message=${e?.message}")
        owner.productIndex--
        if (owner.albumImageList.size == owner.productIndex) {
            owner.albumImages.postValue(owner.albumImageList)
        }
    }
}
