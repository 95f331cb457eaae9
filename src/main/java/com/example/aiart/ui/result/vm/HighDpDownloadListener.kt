/*
 * Handles one TransferUtility download of a high-resolution picture. When the download completes,
 * it moves the downloaded file from the path in originPathRef to picData.mHighDPath, creating the
 * destination's parent directories first if needed. It posts the position to vm.successLiveData
 * only if that move succeeds. The id and path are read from the refs when the callback fires, so
 * values stored in them after construction are the ones used. Progress is ignored and errors are
 * only logged.
 */
package com.example.aiart.ui.result.vm

import android.text.TextUtils
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.loglib.AILog
import java.io.File
import kotlin.jvm.internal.Ref

internal class HighDpDownloadListener constructor(
    val vm: ArtPicViewModel,
    val position: Int,
    val idRef: Ref.ObjectRef<String>,
    val originPathRef: Ref.ObjectRef<String>,
    val picData: GenerationPicData,
) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState?) {
        // Only COMPLETED is acted on; every other state falls through and does nothing.
        if (state == TransferState.COMPLETED) {
            AILog.tag(vm.tag).i("downloadFileFromS3, down image success position:$position id=${idRef.element} ")
            val originFilePath = originPathRef.element
            val destFilePath = picData.mHighDPath
            var isRenameSuccess = false
            //rename
            val originFile = File(originFilePath)
            // If the downloaded file is missing, isRenameSuccess stays false and the else branch
            // logs both paths.
            if (originFile.exists()) {
                //赋名
                val destFile = File(destFilePath)
                val parentPath = destFile.parentFile?.absolutePath
                var isParentDirExist = false
                // When the destination has no parent, parentPath is null and the null-safe mkdirs
                // call below is skipped.
                if (!TextUtils.isEmpty(parentPath)) {
                    val parentFile = File(parentPath!!)
                    if (parentFile.exists() && parentFile.isDirectory) {
                        isParentDirExist = true
                    }
                }
                if (!isParentDirExist) {
                    destFile.parentFile?.mkdirs()
                }

                // renameTo reports failure by returning false rather than throwing, which leads to
                // the failure log below.
                isRenameSuccess = originFile.renameTo(destFile)
            }
            if (isRenameSuccess) {
                AILog.tag(vm.tag).i("downloadFileFromS3, rename success")
                // postValue can be called from any thread and delivers the position to observers
                // on the main thread.
                vm.successLiveData.postValue(position)
            } else {
                AILog.tag(vm.tag).i("downloadFileFromS3, rename failed ${originPathRef.element}, ${picData.mHighDPath}")
            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

    }

    override fun onError(id: Int, exception: Exception?) {
        exception?.printStackTrace()
        AILog.tag(vm.tag).i("downloadFileFromS3, down image failed $id ${exception?.message} position：$position")

    }
}
