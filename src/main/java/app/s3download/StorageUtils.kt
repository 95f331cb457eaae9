package app.s3download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.ai.lib.model.Constants
import java.io.File
import java.io.FileOutputStream

/**
 * Where the app keeps its files. Everything sits under the app's external files folder (its files
 * folder when there is none): downloads, logs, camera shots and copies of bundled resources; temporary
 * files sit in the cache folder. A downloaded file is named after the last path segment of its S3
 * key or URL, so one key always maps to one local path.
 */
object StorageUtils {

    /** The app's root folder, without a trailing separator. */
    @JvmStatic
    fun getAppRootPath(context: Context): String = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    @JvmStatic
    fun d(context: Context): String = getAppRootPath(context)

    /** Folder downloads land in; created on demand. */
    @JvmStatic
    fun getDownloadDir(context: Context): String = ensureDir(getAppRootPath(context) + File.separator + "download")

    @JvmStatic
    fun getDownloadDirPath(context: Context): String = getDownloadDir(context)

    @JvmStatic
    fun getStorageDir(context: Context): String = getDownloadDir(context)

    @JvmStatic
    fun getStorageDirPath(context: Context): String = getDownloadDir(context)

    @JvmStatic
    fun storageDir(context: Context): String = getDownloadDir(context)

    @JvmStatic
    fun getDirectory(context: Context): File = File(getDownloadDir(context))

    /**
     * The system may delete files here when space runs low.
     */
    @JvmStatic
    fun getCacheDirPath(context: Context): String = context.cacheDir.absolutePath

    /** Local path of the file downloaded for an S3 key or URL; empty for an empty key. */
    @JvmStatic
    fun getLocalPath(context: Context, key: String?): String {
        // The query string is dropped first, so a signed URL and its bare key share one path:
        // "a/b/c.png?X=1" gives "c.png".
        val name = key?.substringBefore('?')?.substringAfterLast('/')
        // A key ending in '/' gives an empty name, and so an empty path, just like a null key.
        if (name.isNullOrEmpty()) return ""
        // Keys whose last segment matches map to the same file even when they sit in different
        // folders.
        return getDownloadDir(context) + File.separator + name
    }

    @JvmStatic
    fun getLocalFilePath(context: Context, key: String?): String? = getLocalPath(context, key)

    @JvmStatic
    fun getCachePath(context: Context, key: String?): String? = getLocalPath(context, key)

    @JvmStatic
    fun getCachedPath(context: Context, key: String?): String? = getLocalPath(context, key)

    @JvmStatic
    fun getDownloadPath(context: Context, key: String?): String? = getLocalPath(context, key)

    @JvmStatic
    fun getKeyUrlPath(context: Context, key: String?): String? = getLocalPath(context, key)

    @JvmStatic
    fun getImagePath(context: Context, key: String?): String? = getLocalPath(context, key)

    @JvmStatic
    fun getCoverLocalPath(context: Context, key: String?): String = getLocalPath(context, key)

    @JvmStatic
    fun buildImagePath(context: Context, key: String?): String? = getLocalPath(context, key)

    @JvmStatic
    fun getFilePath(context: Context, key: String?): String? = getLocalPath(context, key)

    /**
     * True only for an existing regular file. A folder at that path gives false.
     */
    @JvmStatic
    fun isFileExit(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    /** Moves from to to, creating to's folder; false when the move fails. */
    @JvmStatic
    fun renamePath(from: String?, to: String?): Boolean {
        // Returns false without touching the disk when either path is missing.
        if (from.isNullOrEmpty() || to.isNullOrEmpty()) return false
        val target = File(to)
        // renameTo doesn't create folders, and it may not move across file systems, in which case
        // it returns false.
        target.parentFile?.mkdirs()
        return File(from).renameTo(target)
    }

    /** A new, not yet existing, jpg path in the camera folder. */
    @JvmStatic
    fun createCameraPhotoPath(context: Context): String =
        ensureDir(getAppRootPath(context) + Constants.DIRECTORY_CAMERA_PATH) + File.separator + "${System.currentTimeMillis()}.jpg"

    /**
     * Created on demand, like the download folder.
     */
    @JvmStatic
    fun getLogsPath(context: Context): String = ensureDir(getAppRootPath(context) + File.separator + "logs")

    @JvmStatic
    fun getLogDirPath(context: Context): String = getLogsPath(context)

    /** The exported log archive; kept beside the log folder, not in it. */
    @JvmStatic
    fun getLogZipPath(context: Context): String = getAppRootPath(context) + File.separator + "logs.zip"

    /** The log archive attached to feedback mail. */
    @JvmStatic
    fun getFeedbackZipPath(context: Context): String = getCacheDirPath(context) + File.separator + "feedback_logs.zip"

    /** Copy of a raw resource as a file, for tools that need a path (ffmpeg); made once. */
    @JvmStatic
    fun getRawFilePath(context: Context, rawId: Int, fileName: String): String {
        // Shares the res folder with getResFilePath, so fileName must be unique across both.
        val file = File(ensureDir(getAppRootPath(context) + File.separator + "res"), fileName)
        // Only existence is checked, so a file already there is returned as it is, even when the
        // resource has changed since.
        if (!file.isFile) {
            context.resources.openRawResource(rawId).use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
            }
        }
        return file.absolutePath
    }

    @JvmStatic
    fun getFontFilePath(context: Context, rawId: Int, fileName: String): String = getRawFilePath(context, rawId, fileName)

    /** As [getRawFilePath]; a drawable that is no file of its own (a shape) is drawn into a png. */
    @JvmStatic
    fun getResFilePath(context: Context, resId: Int, fileName: String): String {
        // Raw and other non-drawable types are copied byte for byte.
        if (context.resources.getResourceTypeName(resId) != "drawable") return getRawFilePath(context, resId, fileName)
        val file = File(ensureDir(getAppRootPath(context) + File.separator + "res"), fileName)
        if (!file.isFile) {
            // Throws when the drawable can't be loaded.
            val drawable = ContextCompat.getDrawable(context, resId)!!
            // A shape without a size reports -1 and becomes a 1-pixel side. For example, a -1 by
            // -1 shape gives a 1 by 1 png.
            val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
            val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 1
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Bounds must be set before draw, or the drawable paints nothing.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))
            // PNG is lossless and ignores the quality value.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return file.absolutePath
    }

    /** content:// Uri of one of the app's files, through the app's FileProvider. */
    @JvmStatic
    fun formatFileProviderUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    private fun ensureDir(path: String): String {
        // mkdirs also returns false for a folder that already exists, so the path is returned
        // either way.
        File(path).mkdirs()
        return path
    }
}
