/*
 * Collects static helpers in one companion: XOR and concatenation over byte arrays and
 * ByteBuffers, bounded reads, reader draining, string joining, continuation creation, Result
 * failure boxing, a hash mixer, a non-finite mean step, and an instant-app check. Only
 * isInstantApp keeps state; it reads and writes the appContext and instantAppCache pair, and the
 * other helpers need no call order. The class also implements four interfaces through short
 * overrides: an ArrayDeque factory, an identity resource conversion, and a value read from y9_2.d.
 * The file-level suppression lets the code reach internal Kotlin members such as Result.Failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.crypto

import android.content.Context
import android.net.Uri
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.load.engine.t_2
import com.google.android.gms.internal.ads.y_2
import com.google.android.gms.internal.ads.zzcc
import com.google.android.gms.internal.measurement.y9_2
import com.google.android.gms.internal.vision.t2_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.gms.measurement.internal.h1_2
import com.google.android.gms.measurement.internal.i1_2
import com.google.common.primitives.Doubles
import com.google.gson.internal.i_2
import java.io.EOFException
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Objects
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$1`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$2`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import j3.ValueRegistry
import l4.LoadOptions
import s8.SdkVersions
import w4.ResourceConverter

class CryptoUtil : g1_2<Any>, i_2<Any>, t2_2, ResourceConverter<Any, Any> {

    companion object {

        /**
         * isInstantApp reuses instantAppCache only when the caller's application context is this
         * exact object.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * A null value means no result has been computed yet, or a recomputation is in progress.
         */
        @JvmField
        var instantAppCache: Boolean? = null

        @JvmField
        var pendingList: MutableList<Any?>? = null

        @JvmField
        val defaultInstance: CryptoUtil = CryptoUtil()

        @JvmField
        val secondaryInstance: CryptoUtil = CryptoUtil()

        /** Resolves a running mean when at least one of the values is not finite. */
        @JvmStatic
        fun combineNonFinite(previous: Double, value: Double): Double {
            // A finite previous value is replaced outright, so 1.0 with +Inf gives +Inf. When
            // previous is not finite, a finite value keeps it (+Inf with 5.0 gives +Inf) and an
            // equal infinity keeps it. Opposite infinities or a NaN value give NaN, and a NaN
            // previous stays NaN.
            if (Doubles.isFinite(previous)) {
                return value
            }
            return if (!Doubles.isFinite(value) && previous != value) Double.NaN else previous
        }

        @JvmStatic
        fun checkParallelism(level: Int) {
            // Zero and negative levels throw; 1 is the smallest accepted level.
            if (level < 1) {
                val message = "Expected positive parallelism level, but got $level"
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun createUnintercepted(
            block: Function1<Continuation<Any?>, Any?>,
            completion: Continuation<Any?>
        ): Continuation<Unit> {
            val result: Continuation<Unit>
            // A compiled suspend lambda extends BaseContinuationImpl and builds its own frame
            // through create; any other function object gets wrapped instead.
            if (block is BaseContinuationImpl) {
                result = block.create(completion)
            } else {
                val context = completion.context
                // The wrapper is chosen by whether the completion carries the empty context, and
                // only the non-empty context is passed along. An identity check is enough because
                // EmptyCoroutineContext is a singleton object.
                result = if (context === EmptyCoroutineContext)
                    `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$1`(
                        completion,
                        block
                    )
                else
                    `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$2`(
                        completion,
                        context, block
                    )
            }
            return result
        }

        @JvmStatic
        fun createUninterceptedWithReceiver(
            block: Function2<Any?, Continuation<Any?>, Any?>,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Continuation<Unit> {
            val result: Continuation<Unit>
            // This makes the same choice as createUnintercepted, with the receiver also handed to
            // create or to the wrapper constructor.
            if (block is BaseContinuationImpl) {
                result = block.create(receiver, completion)
            } else {
                val context = completion.context
                result = if (context === EmptyCoroutineContext)
                    `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`(
                        completion,
                        block, receiver
                    )
                else
                    `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`(
                        completion,
                        context, block, receiver
                    )
            }
            return result
        }

        @JvmStatic
        fun createFailure(exception: Throwable): Any {
            // The exception is boxed as Kotlin's internal Result.Failure, which throwOnFailure
            // later unwraps and rethrows.
            return Result.Failure(exception)
        }

        @JvmStatic
        fun getString(resId: Int): String {
            return AppGlobal.application.getString(resId)
        }

        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // Continuations that are not ContinuationImpl make the as? cast yield null, so they
            // are returned unchanged.
            return (continuation as? ContinuationImpl)?.intercepted() ?: continuation
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // The cached flag is reused only when both fields are set and the same application
            // context is asked again; any other context forces a recomputation.
            val cachedContext = appContext
            if (cachedContext != null) {
                val cachedResult = instantAppCache
                if (cachedResult != null && cachedContext === applicationContext) {
                    return cachedResult
                }
            }
            // Clearing first means the assertion at the end reads a value set by one of the
            // branches below.
            instantAppCache = null
            if (SdkVersions.isAtLeastO()) {
                instantAppCache = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    // When the SDK check fails, support is detected by whether this runtime class
                    // loads through the caller's class loader.
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    instantAppCache = true
                } catch (e: ClassNotFoundException) {
                    instantAppCache = false
                }
            }
            // The context is stored only after a result exists, so a later call with the same
            // application context returns the cached flag.
            appContext = applicationContext
            return instantAppCache!!
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // Only a content scheme with the exact authority media passes; null, file URIs and
            // other providers return false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: Reader): String {
            val writer = StringWriter()
            // The reader is drained in 8192-char chunks until read returns a negative count. The
            // caller keeps the reader, and it is not closed here.
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun throwOnFailure(result: Any?) {
            if (result is Result.Failure) {
                throw result.exception
            }
        }

        @JvmStatic
        fun putValue(store: ValueRegistry, key: String, value: String, primaryFlag: Boolean, secondaryFlag: Boolean) {
            val values = store.values
            val primaryFlags = store.primaryFlags
            val secondaryFlags = store.secondaryFlags
            values.put(key, value)
            primaryFlags.put(key, primaryFlag)
            secondaryFlags.put(key, secondaryFlag)
        }

        /** Murmur3-style mixing of a hash code. */
        @JvmStatic
        fun smear(hash: Int): Int {
            // The hash is multiplied, rotated left by 15 bits and multiplied again. Converting
            // with toInt keeps the low 32 bits, the same result as Int multiplication that
            // overflows.
            return (Integer.rotateLeft((hash * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        /** Reads until [length] bytes are read or the input ends; returns the number of bytes read. */
        @JvmStatic
        fun readToLength(input: y_2, buffer: ByteArray, offset: Int, length: Int): Int {
            // Each call asks only for the remaining length at the advanced offset. With length 10,
            // reads of 4 then 6 return 10, while 4 then -1 return 4.
            var total = 0
            while (total < length) {
                val read = input.x(buffer, offset + total, length - total)
                if (read == -1) {
                    break
                }
                total += read
            }
            return total
        }

        @JvmStatic
        fun xorBuffers(output: ByteBuffer, first: ByteBuffer, second: ByteBuffer, length: Int) {
            // Each buffer needs length bytes left from its current position, and a negative length
            // is rejected. The loop then moves all three positions forward by length.
            if (length < 0 || first.remaining() < length || second.remaining() < length || output.remaining() < length) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            for (index in 0 until length) {
                output.put((first.get().toInt() xor second.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun appendJoined(builder: StringBuilder, items: Iterable<*>, separator: String): StringBuilder {
            val iterator = items.iterator()
            try {
                // Empty input leaves the builder untouched. A null element throws
                // NullPointerException after the earlier items are already appended, and
                // non-CharSequence items go through toString. For example, [1, 2] with ", "
                // appends "1, 2".
                if (iterator.hasNext()) {
                    val first = iterator.next()
                    Objects.requireNonNull(first)
                    builder.append(if (first is CharSequence) first else first.toString())
                    while (iterator.hasNext()) {
                        builder.append(separator as CharSequence)
                        val next = iterator.next()
                        Objects.requireNonNull(next)
                        builder.append(if (next is CharSequence) next else next.toString())
                    }
                }
                return builder
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }

        @JvmStatic
        @Throws(zzcc::class)
        fun checkInput(condition: Boolean, message: String) {
            // When the condition is false, throws the exception built by zzcc.zza from the message
            // and a null second argument.
            if (!condition) {
                throw zzcc.zza(message, null)
            }
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concat(vararg arrays: ByteArray): ByteArray {
            var total = 0
            for (index in arrays.indices) {
                val length = arrays[index].size
                // Comparing against Int.MAX_VALUE - length catches a total that would pass
                // Int.MAX_VALUE before it wraps. Sizes 3 and 5 give 8, and no arguments give an
                // empty array.
                if (total > Int.MAX_VALUE - length) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                total += length
            }
            val result = ByteArray(total)
            var position = 0
            for (index in arrays.indices) {
                val array = arrays[index]
                val length = array.size
                // Each array is copied at the running offset, so with sizes 3 and 5 the first
                // fills 0..2 and the second fills 3..7.
                System.arraycopy(array, 0, result, position, length)
                position += length
            }
            return result
        }

        /** Reads [length] bytes; returns false instead of throwing if the input ends and that is allowed. */
        @JvmStatic
        @Throws(EOFException::class)
        fun readFullyQuietly(input: y_2, buffer: ByteArray, length: Int, allowEndOfInput: Boolean): Boolean {
            try {
                // Only EOFException is handled: it is rethrown when allowEndOfInput is false and
                // becomes false otherwise. The call's own result is returned as is.
                return input.y(buffer, 0, length, allowEndOfInput)
            } catch (e: EOFException) {
                if (!allowEndOfInput) {
                    throw e
                }
                return false
            }
        }

        @JvmStatic
        fun xor(first: ByteArray, second: ByteArray): ByteArray {
            val length = first.size
            if (length != second.size) {
                throw IllegalArgumentException("The lengths of x and y should match.")
            }
            // Lengths must match; the call delegates with zero offsets, so two empty arrays give
            // an empty result.
            return xorRange(first, 0, second, 0, length)
        }

        @JvmStatic
        fun xorRange(first: ByteArray, firstOffset: Int, second: ByteArray, secondOffset: Int, length: Int): ByteArray {
            // The check is written as size - length < offset so that, for non-negative lengths, no
            // sum can overflow. With size 8 and length 4, offset 4 is accepted and offset 5
            // throws.
            if (first.size - length < firstOffset || second.size - length < secondOffset) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            val result = ByteArray(length)
            for (index in 0 until length) {
                result[index] = (first[index + firstOffset].toInt() xor second[index + secondOffset].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        fun isThumbnailSize(width: Int, height: Int): Boolean {
            // Int.MIN_VALUE in either dimension gives false; otherwise both sides must fit 512 by
            // 384. So 512x384 passes and 513x100 fails.
            return width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512 && height <= 384
        }
    }

    override fun i(): Any {
        // Each call returns a new empty ArrayDeque, so callers never share one.
        return ArrayDeque<Any?>()
    }

    override fun zza_4(): Any {
        @Suppress("UNUSED_VARIABLE")
        val flag: h1_2 = i1_2.b
        return y9_2.d.zza_4().A().toInt()
    }

    override fun convert(resource: t_2<Any>, options: LoadOptions): t_2<Any> {
        // Returns the same resource object; options are ignored.
        return resource
    }
}
