package androidx.core.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts the storage credentials the server sends in the config (Base64 of AES/ECB/PKCS5 with
 * the app's key). Empty or undecryptable input gives "", which the config treats as no key.
 */
object CryptoUtil {

    @JvmStatic
    fun decrypt(data: String?, key: String): String {
        if (data.isNullOrEmpty()) return ""
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            // The key's UTF-8 bytes must be 16, 24 or 32 long; any other length throws, which
            // yields "".
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
            // Bad Base64 or bad padding also ends in the catch and returns "".
            String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }
}
