/*
 * Receives transfer callbacks for one download started by S3DownloadHelper and finishes it. On
 * completion it frees the key in the shared downloads map, moves the temp file to
 * fileInfo.destPath and posts a DownloadS3FileFinishEvent whose flag tells whether the move
 * worked. On error it frees the key and posts a failed event. Progress is ignored, and states
 * other than COMPLETED do nothing here.
 */
package app.s3download

import android.text.TextUtils
import com.ai.lib.eventbus.DownloadS3FileFinishEvent
import com.ai.lib.file.AiS3DownloadFileInfo
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.example.loglib.AILog
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.jvm.internal.Ref

internal class S3DownloadListener(
    private val fileInfo: AiS3DownloadFileInfo<Any>,
    private val originPath: Ref.ObjectRef<String>
) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState?) {
        if (state != null) {
            // States are compared by ordinal; any other state, or a null one, leaves the map entry
            // in place.
            if (TransferState.COMPLETED.ordinal == state.ordinal) {
                AILog.tag(S3DownloadHelper.TAG)
                    .i("downloadFileFromS3, down image success id=${fileInfo.key}  Thread:${Thread.currentThread().name}")
                // The key is freed before the rename, so a new startDownload for the same key can
                // begin while this file is still being moved.
                S3DownloadHelper.downloads.remove(
                    fileInfo.key
                )
                //如果下载成功，改名字
                val ret = renameFile(originPath.element, fileInfo.destPath)
                // The success event is posted only if the temp file existed and renameTo returned
                // true; otherwise the event carries false with the same fileInfo.
                if (ret) {
                    AILog.tag(S3DownloadHelper.TAG).i("downloadFileFromS3, rename success")
                    EventBus.getDefault().post(
                        DownloadS3FileFinishEvent(
                            true,
                            fileInfo
                        )
                    )
                } else {
                    AILog.tag(S3DownloadHelper.TAG)
                        .i("downloadFileFromS3, rename failed ${originPath.element}, ${fileInfo.destPath}")
                    EventBus.getDefault().post(
                        DownloadS3FileFinishEvent(
                            false,
                            fileInfo
                        )
                    )
                }
            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
    }

    override fun onError(id: Int, e: Exception?) {
        e?.let {
            it.printStackTrace()
        }
        // The key is freed here too, so a failed download can be started again.
        S3DownloadHelper.downloads.remove(fileInfo.key)
        EventBus.getDefault().post(
            DownloadS3FileFinishEvent(
                false,
                fileInfo
            )
        )
        AILog.tag(S3DownloadHelper.TAG).e("downloadFileFromS3, down image failed $id ${e?.message}")
    }

    /**
     * Returns false at once if the temp file is gone; otherwise it creates the destination's
     * parent folders when they are missing and relies on File.renameTo. For example, with destPath
     * /x/img/a.jpg, /x/img is created first; if that parent exists as a plain file, mkdirs does
     * nothing and the rename returns false.
     */
    private fun renameFile(originFilePath: String, destFilePath: String): Boolean {
        val oldFile = File(originFilePath)
        if (!oldFile.exists()) {
            return false
        } else {
            val newFile = File(destFilePath)
            var destFileDir = newFile.parentFile
            var exists = false
            var directory = false
            if (destFileDir != null) {
                val dirPath = destFileDir.absolutePath
                if (!TextUtils.isEmpty(dirPath)) {
                    val file = File(dirPath)
                    exists = file.exists()
                    directory = file.isDirectory
                }
            }

            if (!(exists && directory)) {
                destFileDir?.mkdirs()
            }
            return oldFile.renameTo(newFile)
        }
    }
}
