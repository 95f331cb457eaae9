/*
 * Writes the app's pictures and videos to the shared gallery through MediaStore and shares files
 * with other apps by send intent. Pictures pass through ImageWatermarkUtils first when the
 * isClarity2p flag is set, and the resulting path is what gets copied or shared. saveImageFile
 * inserts a gallery row and streams the file into it with copyFileToStream, removing the row again
 * if the copy fails. Sharing turns the file into a FileProvider URI and opens either a given app
 * or the system chooser.
 */
package storage

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import app.s3download.StorageUtils
import com.ai.lib.utils.ImageWatermarkUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Puts the app's pictures and videos into the gallery (MediaStore, under Pictures or Movies and
 * the app's folder) and hands them to other apps. A picture of a user without a subscription
 * (clarity2p) gets the watermark before it leaves the app.
 */
object MediaUtils {

    /**
     * Saves the image at filePath to the gallery under Pictures/directory; mediaType 0 is a
     * picture. Returns whether the gallery entry was written.
     */
    fun saveImageFile(
        context: Context,
        mediaType: Int,
        filePath: String,
        directory: String,
        isClarity2p: Boolean,
        watermarkResId: Int,
    ): Boolean {
        val source = File(filePath)
        // A missing source returns false before any watermarking or gallery row.
        if (!source.isFile) return false
        val path = if (isClarity2p) ImageWatermarkUtils.addWatermarkToCache(filePath, watermarkResId) else filePath
        val file = File(path)
        val values = ContentValues().apply {
            // The millisecond prefix gives repeated saves of one file distinct names.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}_${file.name}")
            // Chosen by extension, ignoring case: "A.PNG" is image/png, anything else image/jpeg.
            put(MediaStore.MediaColumns.MIME_TYPE, if (file.name.endsWith(".png", true)) "image/png" else "image/jpeg")
            // MediaStore dates are in seconds, so milliseconds are divided by 1000.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from Android 10, so the folder is set only there.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + directory)
            }
        }
        return try {
            // A row the resolver refuses ends the save with false.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            try {
                copyFileToStream(path, context.contentResolver.openOutputStream(uri))
            } catch (e: Exception) {
                // A failed copy leaves no broken entry in the gallery.
                context.contentResolver.delete(uri, null, null)
                throw e
            }
            true
        } catch (e: Exception) {
            // Every failure, in insert, copy or cleanup, ends as false rather than an exception.
            e.printStackTrace()
            false
        }
    }

    /** The gallery row of a video file added at the given time. */
    fun createVideoContentValues(file: File, timeMillis: Long): ContentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.TITLE, file.name)
        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        // Seconds, as MediaStore expects.
        put(MediaStore.MediaColumns.DATE_ADDED, timeMillis / 1000)
        put(MediaStore.MediaColumns.DATE_MODIFIED, timeMillis / 1000)
        put(MediaStore.MediaColumns.SIZE, file.length())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the row names a folder under Movies; earlier versions take the
            // file's absolute path in DATA instead.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
        } else {
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
        }
    }

    /** Copies the file into the stream and closes the stream. */
    @Throws(IOException::class)
    fun copyFileToStream(filePath: String, out: OutputStream?) {
        // A resolver that gave no stream is turned into an IOException so callers handle one
        // failure type.
        if (out == null) throw IOException("no output stream for $filePath")
        // use closes both streams even when the copy throws.
        out.use { o -> FileInputStream(filePath).use { it.copyTo(o) } }
    }

    /** Shares a picture to packageName, or through the system chooser when it is empty. */
    fun shareImageToApp(activity: Activity, filePath: String, isClarity2p: Boolean, packageName: String): Boolean {
        // The watermark always uses the app's save watermark drawable.
        val path = if (isClarity2p) ImageWatermarkUtils.addWatermarkToCache(filePath, com.example.aiart.R.drawable.icon_save_img_watermark) else filePath
        return share(activity, File(path), "image/*", packageName)
    }

    /** Shares a video to packageName, or through the system chooser when it is empty. */
    fun shareVideoToApp(context: Context, videoPath: String, packageName: String): Boolean =
        share(context, File(videoPath), "video/*", packageName)

    private fun share(context: Context, file: File, type: String, packageName: String): Boolean {
        // A missing file returns false without starting anything.
        if (!file.isFile) return false
        return try {
            // The file goes out as a FileProvider content URI.
            val uri = StorageUtils.formatFileProviderUri(context, file)
            val intent = Intent(Intent.ACTION_SEND).apply {
                this.type = type
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the receiving app read the content URI without storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // An empty package opens the chooser; a named one targets that app only, and an app
            // that is not installed ends in the catch as false.
            val launch = if (TextUtils.isEmpty(packageName)) {
                Intent.createChooser(intent, null)
            } else {
                intent.setPackage(packageName)
                intent
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(launch)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
