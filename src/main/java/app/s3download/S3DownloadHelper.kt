/*
 * Starts an S3 download into a temp file in the cache folder and keeps one entry per key in a
 * shared map until S3DownloadListener removes it on completion or error. A second call for a key
 * that is still in the map starts nothing and only swaps the stored info.
 */
package app.s3download

import android.content.Context
import com.ai.lib.file.AiS3DownloadFileInfo
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref
import java.io.File
import n2.FileDownloader

object S3DownloadHelper {

    const val TAG = "DownloadFileFromS3Helper"

    /**
     * Keyed by fileInfo.key and also emptied by S3DownloadListener, so a key present here means a
     * download for it is in flight.
     */
    var downloads = mutableMapOf<String, AiS3DownloadFileInfo<Any>>()

    fun startDownload(context: Context, fileInfo : AiS3DownloadFileInfo<Any>, needBroadcast : Boolean = false, broadcastMsgType : Int = 0){
        if(downloads.containsKey(fileInfo.key)) {
            // already downloading: only refresh the stored info
            downloads[fileInfo.key] = fileInfo
            return
        }
        // The listener created below keeps this fileInfo, so a later call that replaces the map
        // entry does not change the destPath or the info used at completion.
        downloads[fileInfo.key] = fileInfo
        // A mutable holder shared with the listener, which reads the temp path back from it when
        // renaming.
        val originPath: Ref.ObjectRef<String> = Ref.ObjectRef()
        // A temp file of its own in the cache folder, renamed to destPath once complete.
        originPath.element = "${StorageUtils.getCacheDirPath(context)}${File.separator}s3_${System.nanoTime()}.tmp"

        AILog.tag(TAG).i("downloadFileFromS3, begin down image key:${fileInfo.key}  destPath:${fileInfo.destPath}")
        FileDownloader.download(
            context,
            fileInfo.key,
            File(originPath.element),
            false,
            S3DownloadListener(
                fileInfo ,
                originPath
            )
        )
    }

}
