package com.ai.lib.eventbus

import com.ai.lib.file.AiS3DownloadFileInfo

/** An S3 download ended; result tells whether the file is now at downloadFileInfo.destPath. */
class DownloadS3FileFinishEvent(val result: Boolean, val downloadFileInfo: AiS3DownloadFileInfo<Any>)
