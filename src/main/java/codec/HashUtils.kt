package codec

import java.security.MessageDigest

object HashUtils {

    /** Lower-case hex MD5 of the bytes, e.g. "900150983cd24fb0d6963f7d28e17f72" for "abc". */
    @JvmStatic
    fun md5Hex(bytes: ByteArray): String? {
        return try {
            // %02x pads each byte to two digits, so the result is always 32 characters.
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}
