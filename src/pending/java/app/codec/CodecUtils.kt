package app.codec

import android.content.Context
import android.view.View
import androidx.core.view.i0_2
import com.amplitude.core.events.IdentifyOperation
import com.google.android.gms.internal.ads.ll0
import com.google.android.gms.internal.ads.o80
import com.google.android.gms.internal.ads.qx1
import com.google.android.gms.internal.ads.s80
import com.google.android.gms.internal.appset.k_2
import com.google.android.gms.internal.measurement.y9_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.gms.measurement.internal.h1_2
import com.google.android.gms.measurement.internal.i1_2
import events.EventItem

/**
 * Hex and map helper functions; instances also serve as no-op view listeners.
 */
class CodecUtils : i0_2, qx1, g1_2 {

    companion object {

        @JvmField
        val ioHelper = s80()
        @JvmField
        val defaultPool = o80(1)
        @JvmField
        val taskMarker = ll0(3)
        @JvmField
        val instanceG = CodecUtils()
        @JvmField
        val instanceP = CodecUtils()

        @JvmField
        val HEX_DIGITS_UPPER = "0123456789ABCDEF".toCharArray()
        @JvmField
        val HEX_DIGITS_LOWER = "0123456789abcdef".toCharArray()

        /** Hex-encode [bytes] into a lowercase hex String. */
        @JvmStatic
        fun encodeHexLower(bytes: ByteArray): String {
            // Two characters per byte, so an empty array yields an empty string.
            val out = CharArray(bytes.size * 2)
            var j = 0
            for (b in bytes) {
                // Masking undoes sign extension: byte -1 becomes 255, giving "ff" rather than a
                // negative index.
                val v = b.toInt() and 0xFF
                out[j++] = HEX_DIGITS_LOWER[v ushr 4]
                out[j++] = HEX_DIGITS_LOWER[v and 0x0F]
            }
            return String(out)
        }

        /**
         * Return a copy of [map] with all `null`-valued entries removed.
         */
        @JvmStatic
        fun withoutNullValues(map: Map<String, Any?>): Map<String, Any?> =
            map.filterValues { it != null }.toMap()

        /**
         * Create a [AppSetIdClient] for the given [context].
         */
        @JvmStatic
        fun createForContext(context: Context): AppSetIdClient =
            k_2(context)

        /**
         * Merge the `$set` operations from a list of [EventItem]s
         * into a single map, dropping any null-valued fields.
         */
        @JvmStatic
        fun mergeIdentifySets(events: List<EventItem>): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            for (evt in events) {
                // Throws if any event has null userProperties; entries merged before that are
                // discarded with the map.
                val ir = evt.userProperties!!
                // The cast fails with an exception when an event has no `$set` entry, since null
                // cannot become a non-null map.
                val setOps = ir[IdentifyOperation.SET.operationType]
                        as MutableMap<String, Any?>
                // Later events overwrite earlier values for the same key, and a null never
                // replaces an earlier value.
                result.putAll(withoutNullValues(setOps))
            }
            return result
        }

        /** Decode a hex [hex] string into a [ByteArray]. */
        @JvmStatic
        fun decodeHex(hex: String): ByteArray {
            val len = hex.length
            // Only the length is checked here; a non-hex pair throws NumberFormatException from
            // toInt(16).
            require(len % 2 == 0) { "Hex string has odd number of characters" }
            val out = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                // Each pair parses to 0..255 and toByte() wraps values above 127, so "ff" becomes
                // -1.
                out[i / 2] = hex.substring(i, i + 2).toInt(16).toByte()
                i += 2
            }
            return out
        }
    }

    override fun zza_4(): Any? {
        // This value is read but never used.
        val flag: h1_2 = i1_2.b
        return y9_2.d.zza_4().k()
    }

    override fun a(view: View) {}

    override fun c(view: View) {}
}
