package androidx.constraintlayout.motion.widget

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Fingerprint of an image's pixels, sent with the picture so the same picture gives the same hash.
 */
object BitmapHashUtils {
    /** MD5 of the pixel data as lowercase hex; null when the pixels cannot be read. */
    @JvmStatic
    fun getBitmapHash(bitmap: Bitmap): String? = try {
        // byteCount is rowBytes times height, so any row padding is hashed too; a 100x100
        // ARGB_8888 image gives 40,000 bytes.
        val buffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(buffer)
        // %02x gives two digits per byte, so the result is always 32 characters.
        MessageDigest.getInstance("MD5").digest(buffer.array()).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
