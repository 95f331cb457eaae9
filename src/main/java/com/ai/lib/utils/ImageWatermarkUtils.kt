/*
 * Produces a watermarked copy of an image. addWatermarkToCache picks a new file name in the
 * StorageUtils directory, addWatermark decodes the source and the drawable resource, drawWatermark
 * paints the mark at the bottom-right of a new bitmap, and saveBitmap writes the result as PNG. A
 * failure at any step returns the original path instead of the new one. compressAndSave separately
 * re-encodes a bitmap at falling quality until it fits a size limit, then writes the bytes to a
 * file.
 */
package com.ai.lib.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.TextUtils
import android.util.Log
import files.FileUtils
import app.s3download.StorageUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object ImageWatermarkUtils {
    /**
     *
     * @param originFilePath String
     * @return 返回新文件地址
     */
    fun addWatermarkToCache(originFilePath: String, resId: Int): String {
        // Starts as the original path, so an exception before addWatermark runs returns the source
        // unchanged.
        var newFileUrl: String = originFilePath
        try {
            val index: Int = originFilePath.lastIndexOf('.')
            // The extension is the text after the last dot, so "photo.jpg" gives "jpg"; a path
            // with no dot gets "png". The new file is named after the current milliseconds.
            val extendName = if (index >= 0) originFilePath.substring(index + 1) else "png"
            newFileUrl =
                StorageUtils.getDirectory(AppGlobal.application).toString() + File.separator + "${System.currentTimeMillis()}.${extendName}"
            newFileUrl = ImageWatermarkUtils.addWatermark(
                originFilePath,
                newFileUrl, resId
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("logImage", "excep:${e.localizedMessage}")
        }
        return newFileUrl
    }

    /**
     * @param path 原文件路径
     */
    fun addWatermark(
        path: String?,
        waterMarkFilePath: String,
        resId: Int,
    ): String {
        // Returns waterMarkFilePath only when the save succeeds. Otherwise it returns path, or ""
        // when path is null, since File(null) throws and the catch handles it.
        try {
            // 原图路径
            val file = File(path)
            val inputStream = FileInputStream(file)
            val bitmap = BitmapFactory.decodeStream(inputStream)

            val wm =
                BitmapFactory.decodeResource(AppGlobal.application.resources, resId)
            val finalBitmap: Bitmap? = ImageWatermarkUtils.drawWatermark(bitmap, wm)
            // decodeStream gives null for undecodable data. drawWatermark then returns null,
            // saveBitmap returns false, and the original path comes back.
            if (!ImageWatermarkUtils.saveBitmap(finalBitmap, waterMarkFilePath)) return path.orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("logImage", "excep:${e.localizedMessage}")
            return path.orEmpty()
        }
        return waterMarkFilePath
    }

    /**
     *
     * @param srcBitmap Bitmap
     * @param watermark Bitmap
     * @return Bitmap
     */
    fun drawWatermark(srcBitmap: Bitmap?, watermark: Bitmap): Bitmap? {
        Log.d("logImage", "draw water mark")
        // A null source yields null, with nothing drawn.
        srcBitmap ?: return null
        // 获取图片的宽高
        val srcWidth = srcBitmap.width
        val srcHeight = srcBitmap.height

        // The result is the source's size in ARGB_8888. The mark's top-left corner goes at
        // (srcWidth - waterMarkWidth + 5, srcHeight - waterMarkHeight + 5); a 512x512 image with a
        // 100x40 mark gives (417, 477), so 5 pixels of the mark pass the right and bottom edges
        // and are clipped.
        val waterMarkWidth = watermark.width
        val waterMarkHeight = watermark.height

        //创建位图
        val bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        // 得到画布
        val canvas = Canvas(bitmap)
        // 将原始图片绘制到画布
        canvas.drawBitmap(srcBitmap, 0f, 0f, null)
        // 将‘Watermark’绘制到画布上
        canvas.drawBitmap(
            watermark,
            (srcWidth - waterMarkWidth + 5).toFloat(),
            (srcHeight - waterMarkHeight + 5).toFloat(),
            null
        )
        canvas.save()
        canvas.restore()
        return bitmap
    }

    /**
     *
     * @param bm Bitmap
     * @param filePath String
     */
    fun saveBitmap(bm: Bitmap?, filePath: String?): Boolean {
        // False for a null bitmap, an empty path or any exception. An existing file is deleted and
        // recreated before writing.
        if (bm == null || TextUtils.isEmpty(filePath)) return false
        try {
            if (!FileUtils.exists(filePath!!)) {
                FileUtils.createFile(filePath)
            } else {
                FileUtils.deleteFile(filePath)
                FileUtils.createFile(filePath)
            }
            val file = File(filePath)
            //将要保存图片的路径
            val bos = FileOutputStream(file)
            // PNG is lossless, so the quality argument of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos)
            bos.flush()
            FileUtils.closeQuietly(bos)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun compressAndSave(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        maxNumInKbsSize: Int,
        filePath: String
    ) {
        // Quality starts at 100 and drops by 10 while the output exceeds maxNumInKbsSize, stopping
        // at 0, so there are at most 11 compress passes. Size is counted in whole KB by integer
        // division: 205,823 bytes counts as 200 and passes a limit of 200. For PNG, quality has no
        // effect, so an oversized PNG simply runs down to 0.
        val baos = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(format, quality, baos)
        while (baos.toByteArray().size / 1024 > maxNumInKbsSize && quality > 0) { //循环判断压缩后图片是否大于xxKb,大于继续压缩
            baos.reset()
            quality -= 10 // 每次都减少10
            bitmap.compress(format, quality, baos) // 这里压缩quality%，把压缩后的数据存放到baos中
        }
        var fos: FileOutputStream? = null
        try {
            if (!FileUtils.exists(filePath)) {
                FileUtils.createFile(filePath)
            } else {
                FileUtils.deleteFile(filePath)
                FileUtils.createFile(filePath)
            }
            val file = File(filePath)
            //将要保存图片的路径
            if (FileUtils.exists(filePath)) {
                FileUtils.deleteFile(filePath)
            }
            fos = FileOutputStream(file)
            fos.write(baos.toByteArray())
            fos.flush()
            FileUtils.closeQuietly(fos)
        } catch (e: Exception) {
            e.printStackTrace()
            if (fos != null) {
                closeStream(fos)
            }
        } catch (e: Throwable) {
            // Errors and other non-Exception throwables close the stream and are rethrown, while
            // Exceptions are only printed.
            if (fos != null) {
                closeStream(fos)
            }
            throw e
        }
    }

    /**
     * An IOException on close is printed, not thrown.
     */
    private fun closeStream(fos: FileOutputStream?) {
        try {
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
