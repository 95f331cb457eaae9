package download

import android.content.Context
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import java.io.File

/**
 * S3 transfers of the app's images: downloads by key and uploads of the user's photos. The
 * listener is told the transfer's state on the main thread.
 */
object FileDownloader {

    /** Where uploaded photos are kept in the bucket. */
    private const val UPLOAD_FOLDER = "aiart/upload/"

    private fun transferUtility(context: Context): TransferUtility =
        TransferUtility.builder().context(context.applicationContext).build()

    /** Downloads key into target; a folder receives the file under the key's name. */
    fun download(context: Context, key: String, target: File, listener: TransferListener): TransferObserver =
        transferUtility(context).download(key, target).apply { setTransferListener(listener) }

    /** Uploads file under a new key in the upload folder; null without a file. */
    fun upload(file: File?, context: Context, listener: TransferListener): TransferObserver? {
        if (file == null) return null
        val key = UPLOAD_FOLDER + System.currentTimeMillis() + "_" + file.name
        return transferUtility(context).upload(key, file).apply { setTransferListener(listener) }
    }

    /** The key an uploaded file is found under again. */
    fun getFileKey(key: String?): String? = key
}
