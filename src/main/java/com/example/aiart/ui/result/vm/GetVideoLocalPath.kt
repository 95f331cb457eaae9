/*
 * Publishes the local video for an S3 key, downloading it into a temp file first when no cached
 * copy is found.
 */
package com.example.aiart.ui.result.vm

import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.video.VideoFileHelper
import java.io.File
import downloader.FileDownloader

suspend fun GenerationResultViewModel.getVideoLocalPath(
    s3Key: String,
) {
    val localFile = VideoFileHelper.findLocalS3Video(s3Key)
    if (localFile == null) {
        // The folder comes from getExternalFilesDir, which is null when external storage is
        // unavailable, and then createTempFile falls back to the system temp directory.
        val tempFile = File.createTempFile(
            "video_${System.currentTimeMillis()}_", "_temp.mp4",
            AppGlobal.application.getExternalFilesDir("s3VideoCache")
        )
        //先下载文件
        FileDownloader.download(
            AppGlobal.application,
            s3Key,
            tempFile,
            S3DownloadListener(AppGlobal.application, tempFile, this, s3Key)
        )
    } else {
        // 已经存在了，直接填充
        titleLiveData.postValue(localFile)
    }
}
