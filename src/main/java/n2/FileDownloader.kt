/*
 * Wraps the AWS TransferUtility for the app's S3 traffic. Every call builds a TransferUtility on
 * the application context with the bucket as default. download has three overloads: the
 * progress-style DownloadListener is adapted onto a TransferListener, the plain TransferListener
 * form reads generated results, and the full form chooses between the result and upload buckets.
 * upload stores a reference photo under a new key in the upload bucket, and toKey turns an object
 * key into the local file name.
 */
package n2

import android.content.Context
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import java.io.File
import java.nio.ByteBuffer

/**
 * Moves the app's files to and from S3 through TransferUtility: generated images by URL or key,
 * and the reference photos the user uploads. Uploaded photos live in their own bucket; a download
 * flagged as one of them (an init image) reads from there. A download into a folder lands under
 * the key's file name. Listener calls arrive on the main thread.
 */
object FileDownloader {

    private const val RESULT_BUCKET = "aiart-result"
    private const val UPLOAD_BUCKET = "aiart-upload"

    /** Progress of one download, as the generating screen counts its previews. */
    interface DownloadListener {
        fun onDownloadStart(connectionNum: Int, contentLength: Long)
        fun onDownloading(curLocation: Long, downloadedSize: Long, fileSize: Long, byteBuffer: ByteBuffer?)
        fun onDownloadEnd(connectionIndex: Int, downloadedSize: Long)
        fun onDownloadFailed(e: Exception)
    }

    /**
     * Uses the application context so the utility keeps no reference to an activity.
     */
    private fun transfers(context: Context, bucket: String): TransferUtility =
        TransferUtility.builder().context(context.applicationContext).defaultBucket(bucket).build()

    fun download(context: Context, url: String, file: File, listener: DownloadListener): TransferObserver =
        download(context, url, file, object : TransferListener {
            // Makes onDownloadStart fire once, on the first progress report.
            private var started = false

            override fun onStateChanged(id: Int, state: TransferState?) {
                // Only COMPLETED is passed on; the end reports connection index 0 and the size of
                // the file on disk.
                if (state == TransferState.COMPLETED) {
                    listener.onDownloadEnd(0, file.length())
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                if (!started) {
                    started = true
                    // Reported as one connection whose length is the total S3 gives.
                    listener.onDownloadStart(1, bytesTotal)
                }
                // The current byte count serves both as position and as downloaded size, and no
                // buffer is passed.
                listener.onDownloading(bytesCurrent, bytesCurrent, bytesTotal, null)
            }

            override fun onError(id: Int, ex: Exception?) {
                // A null exception is replaced by one naming the URL.
                listener.onDownloadFailed(ex ?: Exception("download failed: $url"))
            }
        })

    fun download(context: Context, url: String, file: File, listener: TransferListener): TransferObserver =
        download(context, url, file, false, listener)

    /** [initImage]: the key is one of the user's uploaded photos rather than a generated result. */
    fun download(context: Context, key: String, file: File, initImage: Boolean, listener: TransferListener): TransferObserver =
        transfers(context, if (initImage) UPLOAD_BUCKET else RESULT_BUCKET)
            .download(if (initImage) UPLOAD_BUCKET else RESULT_BUCKET, key, if (file.isDirectory) File(file, toKey(key) ?: key) else file, listener)

    /** Uploads a reference photo under a fresh key; null when there is no file. */
    fun upload(file: File?, context: Context, listener: TransferListener): TransferObserver? {
        if (file == null || !file.isFile) {
            // The listener gets an error with id 0 and no transfer is started.
            listener.onError(0, Exception("no file to upload: $file"))
            return null
        }
        // For example photo.jpg uploaded when the clock reads 123 is stored as
        // "init/123_photo.jpg".
        val key = "init/${System.currentTimeMillis()}_${file.name}"
        val observer = transfers(context, UPLOAD_BUCKET).upload(UPLOAD_BUCKET, key, file)
        // The listener is attached after the transfer has been created.
        observer.setTransferListener(listener)
        return observer
    }

    /** The file name the object of this key is kept under locally. */
    fun toKey(key: String?): String? = key?.substringAfterLast('/')

    fun getFileKey(key: String?): String? = toKey(key)
}
