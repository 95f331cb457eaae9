/*
 * Bundles a key, a destination path and optional data of any type T.
 */
package com.ai.lib.file

import androidx.annotation.Keep

@Keep
data class AiS3DownloadFileInfo<T>(
    var key: String = "",
    var destPath: String = "",
    var data: T? = null,
)
