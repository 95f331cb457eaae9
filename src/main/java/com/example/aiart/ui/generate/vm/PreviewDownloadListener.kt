/*
 * Logs each state change of a preview-image S3 transfer and, once it completes, posts the local
 * path held in the shared Ref to the view model's textLiveData. Progress and errors are ignored,
 * so a failed preview posts nothing.
 */
package com.example.aiart.ui.generate.vm

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref

// 回调 - 预览图
class PreviewDownloadListener(
    private val viewModel: GeneratingViewModel,
    private val filePath: Ref.ObjectRef<String>
) : TransferListener {
    override fun onStateChanged(id: Int, state: TransferState?) {
        AILog.tag(viewModel.logTag)
            .d("downPreviewFileFromS3 onStateChanged id:${id}, state:${state?.name}, filePath:${filePath.element}")
        if (state == TransferState.COMPLETED) {
            // postValue may be called from any thread and delivers the path on the main thread.
            viewModel.textLiveData.postValue(filePath.element)
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
    }

    override fun onError(id: Int, ex: Exception?) {
    }
}
