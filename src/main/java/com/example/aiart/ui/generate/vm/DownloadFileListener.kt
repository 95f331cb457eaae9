/*
 * Handles the outcome of one S3 transfer. On completion it moves the downloaded file from the path
 * held in the shared Ref to a destination that StorageUtils resolves from destPath, creating the
 * parent folder first when needed. On error it counts the file as skipped instead. Both paths
 * raise one of the view model's two counters and then call GeneratingViewModel.checkAllDownloaded,
 * so that check sees the updated counts. The Ref is read when the callback runs, not when the
 * listener is built, so its path can be set after construction.
 */
package com.example.aiart.ui.generate.vm

import android.content.Context
import android.text.TextUtils
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.example.loglib.AILog
import app.s3download.StorageUtils
import java.io.File
import kotlin.jvm.internal.Ref

class DownloadFileListener(
    private val viewModel: GeneratingViewModel,
    private val context: Context,
    private val destPath: String,
    private val originFilePath: Ref.ObjectRef<String>
) : TransferListener {
    override fun onStateChanged(id: Int, state: TransferState?) {
        if (state == TransferState.COMPLETED) {
            AILog.tag(viewModel.logTag).d("downloadFileFromS3 downloadSuccess id:$id, state:${state?.name}")
            // The count rises before the move, so it also rises when the rename below returns
            // false; that result is only logged.
            viewModel.downloadedCount++
            // rename
            var renameNewFileFlag = false
            val newFilePath = StorageUtils.getFilePath(context, destPath)
            // Reads the Ref's current element, the path the transfer wrote to.
            val originFile = File(originFilePath.element)
            // With no source file, no move is attempted and renameNewFileFlag stays false.
            if (originFile.exists()) {
                val newFile = File(newFilePath)
                var folderParent = false
                val parent: String? = newFile.parentFile?.absolutePath
                // A null or empty parent leaves folderParent false; mkdirs on a null parentFile
                // then does nothing.
                if (!TextUtils.isEmpty(parent)) {
                    val file = File(parent)
                    folderParent = file.exists() && file.isDirectory()
                }
                if (!folderParent) {
                    newFile.parentFile?.mkdirs()
                }
                // File.renameTo reports failure by returning false rather than throwing.
                renameNewFileFlag = originFile.renameTo(newFile)
            }
            AILog.tag(viewModel.logTag)
                .i("downloadFileFromS3 rename result:$renameNewFileFlag  ${originFilePath.element}, $newFilePath")
            GeneratingViewModel.checkAllDownloaded(viewModel)
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
    }

    override fun onError(id: Int, ex: Exception?) {
        AILog.tag(viewModel.logTag).d("downloadFileFromS3 onError id:$id, ex:${ex?.message}")
        // A failed transfer still reaches checkAllDownloaded, with skippedDownloadCount raised
        // instead of downloadedCount.
        viewModel.skippedDownloadCount++
        GeneratingViewModel.checkAllDownloaded(viewModel)
    }
}
