/*
 * Prepares a picked reference image for the generate fragment. A content URI is copied into a temp
 * file, and both paths of the photo data are pointed at that copy. The fragment's imagePath is
 * then set from the crop path.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.ContentResolver
import androidx.core.net.toUri
import com.ai.lib.model.SystemPhotoData
import com.example.aiart.comm.view.ViewUtils
import java.io.File
import kotlin.random.Random

internal suspend fun showReferenceImageView(fragment: GenerateV2Fragment, data: SystemPhotoData) {
   val context = fragment.requireContext()
    // Any failure in the copy is only logged, and imagePath is still assigned afterwards.
    runCatching {
        val uri = data.sourcePath.toUri()
        // Other schemes are left untouched and keep their existing paths.
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // If openInputStream returns null, nothing is copied and the paths stay as they were.
            context.contentResolver.openInputStream(uri)?.use {
                val file = File.createTempFile(
                    "temp-${Random(4096).nextInt()}-${uri.lastPathSegment}",
                    "." + ViewUtils.getFileExtension(context, uri),
                )
                file.outputStream().use { output ->
                    val buffer = ByteArray(4 * 1024)
                    var byteCount: Int
                    // read returns -1 at end of stream; otherwise only the byteCount bytes
                    // actually read are written.
                    while (it.read(buffer).also { c -> byteCount = c } != -1) {
                        output.write(buffer, 0, byteCount)
                    }
                }
                data.cropFilePath = file.absolutePath
                data.sourcePath = file.absolutePath
            }
        }
    }.onFailure {
        fragment.logger.e("showReferenceImageView error: ${it.message}")
    }

    // A null crop path becomes "", which AdDialogListener then reports as AddImg 0.
    fragment.imagePath = data.cropFilePath?:""
}
