/*
 * Copies files into output streams and into the shared media gallery, and opens the system share
 * sheet for images and videos. saveImageToGallery can first write a watermarked copy into the
 * cache folder. Before Android Q it then writes the file straight into a DCIM album; from Q on it
 * inserts a pending MediaStore row and streams into that row. Both paths go through
 * copyFileToStream. The share methods build an ACTION_SEND intent around a FileProvider URI whose
 * authority is the app package plus ".fileprovider". Failures are logged and returned as false
 * rather than thrown.
 */
package app.s3download

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.ImageWatermarkUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Locale
import res.Drawable2
import res.StringRes

object SystemPhotosUtils {

    /**
     * Copies in 1024-byte chunks until read returns 0 or less, and closes both streams in every
     * case, so the caller's stream cannot be used afterwards. With a null os, the first write
     * throws a NullPointerException, which is caught, and the method returns false. An empty
     * source writes nothing and returns true.
     */
    fun copyFileToStream(source: File, os: OutputStream?): Boolean {
        var `is`: FileInputStream? = null
        try {
            `is` = FileInputStream(source)
            val buffer = ByteArray(1024)
            var length: Int
            while (`is`.read(buffer).also { length = it } > 0) {
                os!!.write(buffer, 0, length)
            }
        } catch (ex: Exception) {
            Log.e("SystemPhotosUtils", "Exception:", ex)
            return false
        } finally {
            try {
                `is`?.close()
            } catch (ex: Exception) {
                Log.e("SystemPhotosUtils", "Exception:", ex)
            }
            try {
                os!!.close()
            } catch (ex: Exception) {
                Log.e("SystemPhotosUtils", "Exception:", ex)
            }
        }
        return true
    }

    /**
     * Copies in 2048-byte chunks and returns true only when the file exists and the copy finishes;
     * a missing file or a null path gives false. Example: a 5000-byte file is read as 2048, 2048
     * and 904 bytes, then read returns -1 and the loop ends with total 5000.
     */
    fun copyFilePathToStream(srcAbsPath: String?, os: OutputStream?): Boolean{
        try {
            if(File(srcAbsPath).exists()) {
                //新建一个文件复制流
                val fis = FileInputStream(srcAbsPath)

                //数组大小
                val bytes = ByteArray(2048)
                var total = 0
                var temp: Int
                //如果temp不等于-1说明文件数据没读完
                while (true){
                    temp = fis.read(bytes)
                    if(temp != -1){
                        total += temp
                        println(total)
                        os!!.write(bytes, 0, temp)
                    }else{
                        break
                    }
                }
                fis.close()
                os!!.close()
                return true
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    /**
     * Builds MediaStore video columns for a caller-supplied file. The MIME type is always
     * video/mp4 whatever the extension, and the single dateCurrent value goes into the taken,
     * modified and added columns exactly as given. The size comes from File.length, which is 0 for
     * a missing file.
     */
    fun buildVideoContentValues(
        videoFile: File,
        dateCurrent: Long
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Video.VideoColumns.TITLE, videoFile.name)
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, videoFile.name)
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateCurrent)
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, dateCurrent)
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, dateCurrent)
        // Raw name of the file-path column, the same column as MediaColumns.DATA.
        values.put("_data", videoFile.absolutePath)
        values.put(MediaStore.Video.VideoColumns.SIZE, videoFile.length())
        return values
    }

    /**
     * Copies an image into the shared gallery, optionally watermarked first. Returns false when
     * the source is missing, the gallery entry cannot be created or a copy fails.
     */
    fun saveImageToGallery(
        context: Context,
        mediaType: Int,
        srcAbsPath: String,
        albumName: String,
        watermark: Boolean,
        watermarkRes: Int
    ): Boolean {
        val originSrcFile: File = File(srcAbsPath)
        if (!originSrcFile.exists()) {
            Log.e("SystemPhotosUtils", "Original media file is missing or inaccessible!")
            return false
        }
        // Build required values for inserting the image into the MediaStore
        val dateCurrent = System.currentTimeMillis()
        var fileName: String
        val pointIndex1 = srcAbsPath.lastIndexOf('/')
        val pointIndex2 = srcAbsPath.lastIndexOf('.')

        var suffix: String

        // Example: /sdcard/a/photo.jpg gives fileName photo.jpg and suffix jpg. For /tmp/v.1/file,
        // the last dot comes before the last slash, so fileName is file and the suffix falls back
        // to png.
        fileName = if (pointIndex1 < 0) srcAbsPath else srcAbsPath.substring(pointIndex1 + 1)
        suffix = if (pointIndex2 <= pointIndex1) "png" else srcAbsPath.substring(pointIndex2 + 1)

        var srcFile: File
        // The watermarked copy goes to a cache file named by the current time with the same
        // suffix. If that file was not produced, the original is used instead. A watermarkRes of 0
        // selects the default watermark drawable.
        if (watermark) {
            val waterDestPath = StringBuilder().append(StorageUtils.getCacheDirPath(context)).append(File.separator).append(System.currentTimeMillis()).append(".").append(
                suffix
            ).toString()
            ImageWatermarkUtils.addWatermark(
                srcAbsPath, waterDestPath,
                if (watermarkRes != 0) watermarkRes else Drawable2.watermark_pic
            )
            val waterMarkFile = File(waterDestPath)
            srcFile = if (TextUtils.isEmpty(waterDestPath) || !waterMarkFile.exists() || !waterMarkFile.isFile) {
                originSrcFile
            } else {
                File(waterDestPath)
            }
        } else {
            srcFile = originSrcFile
        }

        var mimeType: String? = null
        // The suffix is lowercased before lookup, so JPG and jpg map alike; an unknown suffix
        // yields null, and the MIME_TYPE column is left out.
        if (suffix.isNotEmpty()) {
            val extension = MimeTypeMap.getSingleton()
            mimeType = extension.getMimeTypeFromExtension(suffix.lowercase(Locale.ENGLISH))
        }
        val values = ContentValues()

        // Both names are prefixed with the current time in milliseconds, so repeated saves of one
        // file get distinct names.
        values.put(MediaStore.MediaColumns.TITLE, System.currentTimeMillis().toString() + fileName)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis().toString() + fileName)
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateCurrent)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateCurrent)
        if (mimeType != null && mimeType.isNotEmpty()) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }

        // VOLUME_EXTERNAL_PRIMARY exists only from Q on, so older versions use the legacy
        // EXTERNAL_CONTENT_URI.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android Q, write the file directly into the public DCIM folder.
            val imageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), albumName)
            imageDir.mkdirs()
            // dotExt is the name without ".suffix" when it ends that way; otherwise, as with the
            // png fallback, it is the whole name.
            var dotExt = fileName
            if (fileName.endsWith(".$suffix")) {
                // strip the extension from the file name
                dotExt = fileName.substring(0, fileName.length - suffix.length - 1)
            }

            // Tries names until one is free: photo.jpg, then photo1.jpg, photo2.jpg and so on. The
            // next candidate is computed before the existence check, so fileName is always one
            // step ahead of target.
            var last = 1
            while (true) {
                val target = File(imageDir, fileName)
                fileName = dotExt + (last++)
                if (suffix.isNotEmpty()) {
                    fileName = "$fileName.$suffix"
                }
                // A failed copy removes the target file and returns false.
                if (!target.exists()) {
                    var out: OutputStream? = null
                    try {
                        out = FileOutputStream(target)
                        if (copyFileToStream(srcFile, out)) {
                            // The row is inserted with the file path in DATA. The insert's result
                            // is not checked, so success rests on the copy alone.
                            values.put(MediaStore.MediaColumns.DATA, target.absolutePath)
                            context.contentResolver.insert(collection, values)
                            Log.d("SystemPhotosUtils", "Saved media to: " + target.path)

                            // Ask the media scanner to scan the new file
                            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            val contentUri = Uri.fromFile(target)
                            mediaScanIntent.data = contentUri
                            context.sendBroadcast(mediaScanIntent)
                        } else {
                            target.delete()
                            return false
                        }
                    } catch (ex: Exception) {
                        Log.e("SystemPhotosUtils", "Exception:", ex)
                        return false
                    }
                    // Only the first free name is written; the loop ends after it.
                    break
                }
            }

            return true
        }

        // From Android Q on, insert a pending entry and write through the content resolver.
        // Media type 3 is saved under Documents, everything else under DCIM.
        if (mediaType == 3) {
            values.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOCUMENTS + File.separator + albumName
            )
        } else {
            values.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + albumName
            )
        }
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateCurrent)
        // IS_PENDING 1 keeps the row hidden from other apps while its bytes are written.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)

        // Get the MediaStore URI row to insert into.
        val uri = context.contentResolver.insert(collection, values)
        // A null uri means the insert failed; nothing is written, and the final check returns
        // false.
        if (uri != null) {
            // openOutputStream may return null; copyFileToStream then returns false, and the
            // pending row is deleted.
            try {
                // If the copy returns false, the pending row is deleted and the result is false.
                if (copyFileToStream(srcFile, context.contentResolver.openOutputStream(uri))) {
                    // Now that we're finished, release the "pending" status and let other apps view the image.
                    values.clear()
                    values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                    context.contentResolver.update(uri, values, null, null)
                    if(watermark) {
                        srcFile.delete()
                    }
                } else {
                    context.contentResolver.delete(uri, null, null)
                    return false
                }
            } catch (ex: Exception) {
                Log.e("SystemPhotosUtils", "Exception:", ex)
                // Exceptions, including those from openOutputStream, also delete the pending row,
                // so no hidden empty entry is left behind.
                context.contentResolver.delete(uri, null, null)
                return false
            }
        }
        // True only when a row was created and the copy succeeded, since every failure inside has
        // already returned false.
        return uri != null
    }

    /**
     * Shares one image through the system chooser, optionally watermarking a cache copy first. It
     * returns true once the chooser starts, not when the user finishes a share. A null watermark
     * or a file outside the FileProvider paths throws and gives false.
     */
    fun shareImage(context: Context, fileUrl: String, watermark: Boolean?, packageName: String): Boolean {
        var result = true
        var currentFilUrl = fileUrl
        try {
            Log.i("logShare", "fileUrl:$currentFilUrl")
            if(watermark!!)
            {
                val pointIndex = currentFilUrl.lastIndexOf('.')
                // Without any dot in the path, the watermarked copy gets the png suffix.
                val suffix = if(pointIndex < 0) {"png"} else {currentFilUrl.substring(pointIndex+1)}
                val waterDestPath = StringBuilder().append(StorageUtils.getCacheDirPath(context)).append(File.separator).append(System.currentTimeMillis()).append(".").append(
                    suffix
                ).toString()
                ImageWatermarkUtils.addWatermark(currentFilUrl,
                    waterDestPath,
                    Drawable2.watermark_pic)
                val waterMarkFile = File(waterDestPath)
                currentFilUrl = if (TextUtils.isEmpty(waterDestPath) || !waterMarkFile.exists() || !waterMarkFile.isFile) {
                    currentFilUrl
                } else {
                    waterDestPath
                }
            }
            val appName: String = AppGlobal.application.getString(StringRes.app_name)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // getUriForFile throws for files outside the paths configured for that provider, which
            // the catch below turns into false.
            val uri: Uri = FileProvider.getUriForFile(
                context.applicationContext,
                context.getPackageName().toString() + ".fileprovider",
                File(currentFilUrl)
            )
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setDataAndType(uri, "image/*")
            intent.putExtra(Intent.EXTRA_TEXT, appName)
            // Lets the receiving app open the content URI without holding storage access itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory("android.intent.category.DEFAULT")
            val choose = Intent.createChooser(intent, appName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A non-empty packageName pins the send intent to that one app.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName)
            }
            choose.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(choose)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("SystemPhotosUtils", "Exception:" + e.localizedMessage)
            result = false
        }
        return result
    }

    /**
     * Shares a video through the chooser. A non-empty pkg must be installed: getPackageInfo is
     * checked first, and a missing package returns false without starting anything. An empty pkg
     * lets the chooser list every matching app. Other exceptions, such as a path outside the
     * FileProvider roots, also give false.
     */
    fun shareVideo(context: Context, absoluteSrcPath: String, pkg: String) : Boolean {
        return try {
            val uri: Uri = FileProvider.getUriForFile(
                context.applicationContext,
                context.getPackageName().toString() + ".fileprovider",
                File(absoluteSrcPath)
            )
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "video/*"

            if (!TextUtils.isEmpty(pkg)) {
                try {
                    context.packageManager.getPackageInfo(
                        pkg,
                        PackageManager.GET_ACTIVITIES
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    return false
                }
                intent.setPackage(pkg)
            }

            context.startActivity(
                Intent.createChooser(
                    intent,
                    AppGlobal.application.getString(StringRes.app_name)
                )
            )
            // True means only that the chooser was started.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
