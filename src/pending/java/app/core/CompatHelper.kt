/*
 * Implements rounded-card background handling by reaching a CardBackground through a CardView
 * delegate: the getters read radius and elevation from it, and updateCardPadding pushes a new
 * radius and padding flags into it before reporting padding offsets back to the delegate. The
 * companion holds stateless precondition checks that throw on bad input, bit and number helpers,
 * and a sample timestamp reader for a packet buffer. It also holds a Custom Tabs package lookup
 * whose result is cached in the shared customTabsPackage field for every caller. The remaining
 * overrides rank a name string, release a session, or create a fresh concurrent map.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.cardview.widget.CardView
import ranges.IntRange
import com.bumptech.glide.manager.n_2
import com.google.android.gms.internal.ads.a20
import com.google.android.gms.internal.ads.be2
import com.google.android.gms.internal.ads.jh2
import com.google.android.gms.internal.ads.kh2
import com.google.android.gms.internal.ads.lj1
import com.google.android.gms.internal.ads.m80
import com.google.android.gms.internal.ads.nf2
import com.google.android.gms.internal.ads.qi0
import com.google.android.gms.internal.ads.re1
import com.google.android.gms.internal.ads.u80
import com.google.android.gms.internal.ads.wf1
import com.google.android.gms.internal.ads.xg2
import com.google.android.gms.internal.measurement.y9_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.gms.measurement.internal.i1_2
import com.google.gson.internal.i_2
import cardview.CardBackground
import cardview.CardViewDelegate
import cardview.CardViewImpl
import cardview.CardViewMath
import session.Session
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

open class CompatHelper : CardViewImpl, n_2, nf2, be2, a20, qi0, jh2, g1_2, i_2 {
    fun getCardBackground(delegate: CardViewDelegate): CardBackground {
        // The delegate must actually be a CardView.a, so any other CardViewDelegate throws
        // ClassCastException here. Its field a must hold a CardBackground.
        val actualDelegate = delegate as CardView.a
        return actualDelegate.a as CardBackground
    }

    fun getRadius(delegate: CardViewDelegate): Float {
        return getCardBackground(delegate).radius
    }
    fun getElevation(delegate: CardViewDelegate): Float {
        return getCardBackground(delegate).elevation
    }
    fun updateCardPadding(
        delegate: CardViewDelegate, radius: Float,) {
        val cardBackground = getCardBackground(delegate)
        val actualDelegate = delegate as CardView.a
        val useCompatPadding = actualDelegate.`this$0`.useCompatPadding
        val preventCornerOverlap = actualDelegate.a()
        // The background is only touched when the radius or one of the two padding flags differs.
        // Repeated calls with unchanged values therefore skip updateBounds(null) and
        // invalidateSelf and avoid a needless redraw.
        if (radius != cardBackground.radius ||
            cardBackground.useCompatPadding != useCompatPadding ||
            cardBackground.preventCornerOverlap != preventCornerOverlap) {
            cardBackground.radius = radius
            cardBackground.useCompatPadding = useCompatPadding
            cardBackground.preventCornerOverlap = preventCornerOverlap
            cardBackground.updateBounds(null)
            cardBackground.invalidateSelf()
        }
        // Without compat padding, the delegate is handed zero for all four offsets and no padding
        // math runs.
        if (!actualDelegate.`this$0`.useCompatPadding) {
            actualDelegate.b(0, 0, 0, 0)
            return
        }
        // Radius and elevation are read again from the background, which by now carries the radius
        // passed in.
        val currentRadius = getCardBackground(delegate).radius
        val elevation = getCardBackground(delegate).elevation
        // Fractional padding is rounded up so the offset never falls below the computed value: 2.3
        // becomes 3, and 4.0 stays 4.
        val hOffset = Math.ceil(
            CardViewMath.calculateHorizontalPadding(
                currentRadius,
                elevation,
                actualDelegate.a()
            ).toDouble()
        ).toInt()
        val vOffset = Math.ceil(
            CardViewMath.calculateVerticalPadding(
                currentRadius,
                elevation,
                actualDelegate.a()
            ).toDouble()
        ).toInt()
        // The horizontal offset goes in the first and third arguments and the vertical offset in
        // the second and fourth, so each pair gets equal values.
        actualDelegate.b(hOffset, vOffset, hOffset, vOffset)
    }


    /**
     * Ranks the name held in field a of the xg2 argument. Names beginning with OMX.google or
     * c2.android give 1. The exact name OMX.MTK.AUDIO.DECODER.RAW gives -1, but only while lj1.a_5
     * is below 26. Everything else gives 0, including that name once lj1.a_5 is 26 or more.
     */
    override fun zza_3(o: Any): Int {
        val mediaCodecInfo : xg2 = o as xg2
        val pattern = kh2.a_5
        val name = mediaCodecInfo.a
        return if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            1
        } else if (lj1.a_5 < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") {
            -1
        } else {
            0
        }
    }

    override fun zza_4(): Any {
        val measurement = i1_2.b;
        return y9_2.d.zza_4().c().toInt()
    }

    companion object {
        /**
         * Process-wide cache for getCustomTabsPackage. It only short-circuits once a non-null
         * package has been stored, so a null result is recomputed on the next call.
         */
        var customTabsPackage: String? = null
        val channelCounts = intArrayOf(1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8)
        val sampleRates = intArrayOf(-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1)
        val bitrateTable = intArrayOf(
            64,
            112,
            128,
            192,
            224,
            256,
            384,
            448,
            512,
            640,
            768,
            896,
            1024,
            1152,
            1280,
            1536,
            1920,
            2048,
            2304,
            2560,
            2688,
            2816,
            2823,
            2944,
            3072,
            3840,
            4096,
            6144,
            7680
        )
        val instance = CompatHelper()
        val sharedInstance = CompatHelper()
        val tsCopyTs = m80(0)
        val trueWidth = u80(1)
        val defaultInstance = CompatHelper()
        val limitingCallback = m80(3)
        val trueHeight = wf1()
        val commonInstance = CompatHelper()
        val globalInstance = CompatHelper()

        /**
         * Returns i unchanged when it is zero or positive, so the check can wrap an argument
         * inline. Any negative value throws IllegalArgumentException with no message.
         */
        fun checkNonNegative(i: Int): Int {
            if (i < 0) {
                throw IllegalArgumentException()
            }
            return i
        }

        /**
         * Check `expression` and throw an [IllegalArgumentException] if false.
         */
        fun checkArgumentNoMessage(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Rejects a map entry with a null key or a null value. The key is checked first, so when
         * both are null the message reports the null key.
         */
        fun checkNotNullEntry(element: Any?, index: Any?) {
            if (element == null) {
                throw NullPointerException("null key in entry: null=$index")
            }
            if (index == null) {
                throw NullPointerException("null value in entry: $element=null")
            }
        }

        /**
         * Check that some object `reference` is not null and throw a custom [IllegalArgumentException] if it is.
         */
        fun checkNotNullWithMessage(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        /**
         * Check `expression` and throw a custom [IllegalArgumentException] with `errorMessage` if false.
         */
        fun checkArgumentWithValue(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                // errorMessage is cast to String?. A null message therefore yields an exception
                // with no message, while a non-String value raises ClassCastException instead.
                throw IllegalArgumentException(errorMessage as String?)
            }
        }

        /**
         * Check `expression` and throw an [IllegalStateException] if false.
         */
        fun checkStateNoMessage(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        /**
         * Check `expression` and throw a custom [IllegalStateException] with `errorMessage` if false.
         */
        fun checkStateWithValue(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                // Calling toString() on a null errorMessage gives the text "null" rather than
                // failing.
                throw IllegalStateException(errorMessage.toString())
            }
        }

        /**
         * Check that some object `reference` is not null and throw an [IllegalStateException] if it is.
         */
        fun requireNonNullObject(reference: Any?): Any {
            if (reference == null) {
                throw IllegalStateException()
            }
            return reference
        }

        /**
         * Builds a stack frame that marks a coroutine boundary in stack traces.
         */
        fun artificialFrame(e: Throwable, name: String): StackTraceElement {
            // Copies the file name and line number from the first frame of e, so e needs a
            // non-empty stack trace or an ArrayIndexOutOfBoundsException follows. The class
            // becomes _COROUTINE.<name>, and the method name is an underscore.
            val element = e.stackTrace[0]
            return StackTraceElement("_COROUTINE.$name", "_", element.fileName, element.lineNumber)
        }

        fun boundsErrorMessage(from: Any, until: Any): String {
            // For from = 5 and until = 5 this yields "Random range is empty: [5, 5).".
            return "Random range is empty: [$from, $until)."
        }

        /**
         * Returns a value built from six buffer bytes only when every check passes. Each rejected
         * case returns the sentinel -9223372036854775807 instead: j() below 5 after
         * g(sampleHeaderExtensionLength), bit 0x800000 set in the value from l(), a 13-bit field
         * that differs from pid, or the 0x20 or 0x10 flag being absent.
         */
        fun findSampleTimestamp(buffer: re1, sampleHeaderExtensionLength: Int, pid: Int): Long {
            buffer.g(sampleHeaderExtensionLength)
            return if (buffer.j() < 5) {
                -9223372036854775807L
            } else {
                val data = buffer.l()
                // The 13 bits above the low byte of data are compared with pid. For data
                // 0x00102030, data shr 8 is 0x1020, masking with 0x1FFF keeps 0x1020, and that
                // must equal pid.
                if (data and 0x800000 != 0 || (data shr 8 and 0x1FFF) != pid) {
                    -9223372036854775807L
                } else if (data and 0x20 != 0 && buffer.q() >= 7 && buffer.j() >= 7) {
                    if (buffer.q() and 0x10 == 0x10) {
                        val pcrBytes = ByteArray(6)
                        // Six bytes are copied from the backing array at read offset b. Then b
                        // advances by 6 so later reads start after them.
                        System.arraycopy(buffer.a_5, buffer.b, pcrBytes, 0, 6)
                        buffer.b += 6

                        // Masking with 0xFF undoes sign extension (byte -128 becomes 128), and
                        // shifting right by 7 keeps only the top bit of byte 4. Bytes 0 to 3
                        // supply bits 32 down to 1 of the 33-bit result, and that top bit supplies
                        // bit 0. For example, bytes 00 00 00 01 80 give (1 shl 1) or 1 = 3.
                        var pcrBaseLsb = pcrBytes[4].toLong()
                        pcrBaseLsb = pcrBaseLsb and 0xFFL
                        pcrBaseLsb = pcrBaseLsb shr 7
                        (((pcrBytes[0].toLong() and 0xFFL) shl 25) or
                                ((pcrBytes[1].toLong() and 0xFFL) shl 17) or
                                ((pcrBytes[2].toLong() and 0xFFL) shl 9) or
                                ((pcrBytes[3].toLong() and 0xFFL) shl 1) or
                                pcrBaseLsb)
                    } else {
                        -9223372036854775807L
                    }
                } else {
                    -9223372036854775807L
                }
            }
        }

        /**
         * Maps the zigzag form back to a signed value: even n gives n/2 and odd n gives -(n+1)/2,
         * so 4 becomes 2 and 3 becomes -2. Using ushr stops the top bit from spreading into the
         * result.
         */
        fun zigZagDecode(n: Int): Int {
            return n ushr 1 xor -(n and 1)
        }
        /**
         * Performs the same decoding for Long, using 1L so the mask stays 64-bit.
         */
        fun zigZagDecodeLong(n: Long): Long {
            return n ushr 1 xor -(n and 1L)
        }


        /**
         * TextUtils.isEmpty treats both null and "" as empty, so the !! after the check cannot
         * fail. A string of spaces still passes.
         */
        fun requireNonEmptyString(string: String?): String {
            if (TextUtils.isEmpty(string)) {
                throw IllegalArgumentException()
            }
            return string!!
        }

        /**
         * Check `expression` and throw a custom [IllegalStateException] with `errorMessage` if false.
         */
        fun checkStateMessage(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        /**
         * Draws uniformly from a closed range even when last is Int.MAX_VALUE, where last + 1
         * would overflow. For 1..Int.MAX_VALUE it draws from [0, MAX) and adds 1. For the full Int
         * range it falls back to nextInt(), which covers every Int.
         */
        fun nextIntInRange(random: Random, range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            val last = range.last
            return if (last < Int.MAX_VALUE) {
                random.nextInt(range.first, last + 1)
            } else {
                val first = range.first
                if (first > Int.MIN_VALUE) {
                    random.nextInt(first - 1, last) + 1
                } else {
                    random.nextInt()
                }
            }
        }

        /**
         * Works from the leading-zero count. 8 has 28 leading zeros, so the result is 3, and 9
         * also gives 3. 1 gives 0, 0 gives -1, and any negative n gives 31.
         */
        fun floorLog2(n: Int): Int {
            return 31 - Integer.numberOfLeadingZeros(n)
        }
        fun checkPositive(i: Int, errorMessage: String) {
            if (i <= 0) {
                throw IllegalArgumentException("$errorMessage must be positive but was: $i")
            }
        }

        /**
         * Answers from the cache when it holds a package. Otherwise it asks PackageManager for the
         * default handler of a web VIEW intent and for every activity that handles it. It keeps
         * only those whose package also resolves the Custom Tabs service action.
         */
        fun getCustomTabsPackage(context: Context): String? {
            customTabsPackage?.let { return it }

            val pm = context.packageManager
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))

            // Default handler for the ACTION_VIEW intent
            val defaultViewHandlerPackageName: String? = pm.resolveActivity(activityIntent, 0)?.activityInfo?.packageName

            // All packages responding with a CustomTabs service
            val packagesSupportingCustomTabs = pm.queryIntentActivities(activityIntent, 0)
                .mapNotNull { resolveInfo ->
                    val serviceIntent = Intent().apply {
                        action = "android.support.customtabs.action.CustomTabsService"
                        setPackage(resolveInfo.activityInfo.packageName)
                    }

                    resolveInfo.activityInfo.packageName.takeIf { pm.resolveService(serviceIntent, 0) != null }
                }

            // Choices are tried in order. No supporting package gives null, and a single one wins
            // outright. Next comes the default handler, if it is non-empty, supports the service
            // and no specialized handlers exist. After that the fixed package names are tried in
            // the listed order. The outcome is stored in the cache before returning.
            customTabsPackage = when {
                packagesSupportingCustomTabs.isEmpty() -> null
                packagesSupportingCustomTabs.size == 1 -> packagesSupportingCustomTabs[0]

                !TextUtils.isEmpty(defaultViewHandlerPackageName) && !hasSpecializedHandlerIntents(context, activityIntent) && defaultViewHandlerPackageName in packagesSupportingCustomTabs -> defaultViewHandlerPackageName
                "com.android.chrome" in packagesSupportingCustomTabs -> "com.android.chrome"
                "com.chrome.beta" in packagesSupportingCustomTabs -> "com.chrome.beta"
                "com.chrome.dev" in packagesSupportingCustomTabs -> "com.chrome.dev"
                "com.google.android.apps.chrome" in packagesSupportingCustomTabs -> "com.google.android.apps.chrome"
                else -> null
            }

            return customTabsPackage
        }

        /**
         * Reports whether any activity resolving intent has activityInfo and a filter with at
         * least one data authority and one data path. GET_RESOLVED_FILTER is requested so that
         * resolveInfo.filter is filled in. A RuntimeException from the query is logged and treated
         * as false.
         */
        private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
            return try {
                val handlers = context.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.GET_RESOLVED_FILTER
                ) ?: return false

                handlers.any { resolveInfo ->
                    val filter = resolveInfo.filter
                    filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0
                            && resolveInfo.activityInfo != null
                }
            } catch (e: RuntimeException) {
                Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
                false
            }
        }

        /**
         * Treats timestamp as seconds, adds the fixed offset of -2082844800 seconds and multiplies
         * by 1000 to get milliseconds. A timestamp of 2082844800 maps to Date(0).
         */
        fun ntpTimeToDate(timestamp: Long): Date {
            return Date((timestamp + -2082844800L) * 1000)
        }

        /**
         * Multiplies by one constant, rotates left 15 bits, then multiplies by a second constant.
         * Int arithmetic wraps on overflow, and the final toInt() leaves the value unchanged.
         */
        fun hashMix(i: Int): Int {
            return (i * -862048943).rotateLeft(15).times(461845907).toInt()
        }
        /**
         * Returns index when it is zero or more. For message "count" and index -2, the exception
         * text is "count cannot be negative but was: -2".
         */
        fun checkNonNegativeInt(index: Int, message: String): Int {
            if (index < 0) {
                throw IllegalArgumentException("$message cannot be negative but was: $index")
            }
            return index
        }

        /**
         * Expression form of the same check: n is returned as is. A negative n throws with name as
         * the whole message, which may be null.
         */
        fun checkNonNegativeNamed(n: Int, name: String?) = if (n >= 0) n else throw IllegalArgumentException(name)
        fun checkNonNegativeLong(index: Long, message: String): Long {
            if (index < 0) {
                throw IllegalArgumentException("$message cannot be negative but was: $index")
            }
            return index
        }

        /**
         * String interpolation turns a null errorMessage into the text "null" in the
         * NullPointerException.
         */
        fun requireNonNullMessage(reference: Any?, errorMessage: Any?): Any {
            if (reference == null) {
                throw NullPointerException("$errorMessage")
            }
            return reference
        }

        fun checkArgumentMessage(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                throw IllegalArgumentException("$errorMessage")
            }
        }

        /**
         * Accepts 0 through n - 1. When n is zero or negative the range is empty, so every i
         * throws IndexOutOfBoundsException.
         */
        fun checkIndex(i: Int, n: Int): Int {
            if (i !in 0 until n) {
                throw IndexOutOfBoundsException()
            }
            return i
        }

        /**
         * Maps a fixed set of filetype codes to bitrates. Codes outside the listed ones, such as
         * 13 or 19, throw IllegalArgumentException.
         */
        fun getAudioBitrate(filetype: Int): Int {
            val bitrate = when (filetype) {
                5 -> 80_000
                6 -> 768_000
                7 -> 192_000
                8 -> 2_250_000
                9 -> 40_000
                10 -> 100_000
                11 -> 16_000
                12 -> 7_000
                14 -> 3_062_500
                15 -> 8_000
                16 -> 256_000
                17 -> 336_000
                18 -> 768_000
                20 -> 63_750
                else -> throw IllegalArgumentException()
            }
            return bitrate
        }

    }

    /**
     * session must be a Session, or the cast throws; release is then called on it directly.
     */
    override fun zza_5(session: Any) {
        (session as Session).release()
    }

    override fun zza_6() {
    }

    /**
     * Each call returns a new empty ConcurrentHashMap, so nothing is shared between callers.
     */
    override fun i(): Any {
        return ConcurrentHashMap<Any, Any>()
    }
}
