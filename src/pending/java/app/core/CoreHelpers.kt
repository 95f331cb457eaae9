/*
 * Groups coroutine and media helpers with several interface overrides. The helpers are mutex and
 * job factories, a command-line splitter that submits the parsed arguments as an FFmpegKit
 * session, MD5 and hex encoding, and Room dispatcher lookups cached per database in the map l.
 * loadRequestHandlers reads class names from a classpath resource and builds a handler list,
 * wrapping any failure in AmazonClientException. The remaining overrides build analytics storage
 * from an Amplitude configuration, unregister JavaScript event handlers, or do nothing and return
 * fixed values.
 */
package app.core

import android.app.Activity
import android.graphics.Canvas
import androidx.room.RoomDatabase
import com.amazonaws.AmazonClientException
import com.amazonaws.util.ClassLoaderHelper
import com.amazonaws.util.m_2
import com.amplitude.android.utilities.AndroidStorage
import com.amplitude.core.Amplitude
import com.amplitude.core.Storage
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.Level
import com.arthenica.ffmpegkit.e_2
import com.arthenica.ffmpegkit.k_2
import com.bumptech.glide.manager.g_2
import com.bumptech.glide.manager.h_2
import com.google.android.gms.internal.ads.b20
import com.google.android.gms.internal.ads.es
import com.google.android.gms.internal.ads.fs
import com.google.android.gms.internal.ads.h52
import com.google.android.gms.internal.ads.op
import com.google.android.gms.internal.measurement.e5_2
import com.google.android.gms.internal.measurement.y9_2
import com.google.android.gms.measurement.internal.g1_2
import com.google.android.gms.measurement.internal.i1_2
import com.google.android.play.core.internal.s_2
import com.google.gson.internal.i_2
import handler.RequestHandler
import handler.RequestHandlerAdapter
import handler.SimpleRequestHandler
import kotlinx.coroutines.f1_2
import kotlinx.coroutines.q_2
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.u1_2
import kotlinx.coroutines.x_2
import logging.Logger
import overlay.Overlay
import symbols.Symbol
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.AbstractMap
import java.util.ArrayList
import java.util.HashSet

open class CoreHelpers : h_2, h52, s_2, Overlay, com.amplitude.core.c_2, g_2, b20, g1_2, i_2 {

    companion object {
        val instance = CoreHelpers()
        val noOwnerMarker = Symbol("NO_OWNER", 1)
        val alreadyLockedMarker = Symbol("ALREADY_LOCKED_BY_OWNER", 1)
        /**
         * Passing locked = true creates the mutex already held.
         */
        fun createMutex(locked: Boolean = false): kotlinx.coroutines.sync.a_2 = MutexImpl(locked)
        fun createJob(parent: f1_2? = null): q_2 {
            val apt = u1_2(null)
            return apt
        }

        /**
         * Splits command like a shell line. Spaces end an argument unless they fall inside single
         * or double quotes, and the quote characters themselves are dropped. A quote preceded by a
         * backslash is kept as text, along with the backslash. For example, -i 'a b.mp4' out
         * yields [-i, a b.mp4, out].
         */
        fun executeCommand(
            command: String,
            onSuccess: com.arthenica.ffmpegkit.c_2?,
            onFailure: e_2?,
            onProgress: k_2?
        ): com.arthenica.ffmpegkit.b_2 {
            val level: Level = FFmpegKitConfig.a_5
            val argumentsArray = ArrayList<String>()
            var currentArgument = StringBuilder()
            var previousCharacter: Char? = null
            var singleQuoteStarted = false
            var doubleQuoteStarted = false

            for (currentIndex in 0 until command.length) {
                previousCharacter = if (currentIndex > 0) command[currentIndex - 1] else null
                val currentChar = command[currentIndex]

                // Runs of spaces outside quotes add nothing, because an argument is only emitted
                // when the builder is non-empty. For the same reason, '' on its own produces no
                // empty argument.
                if (currentChar == ' ') {
                    if (singleQuoteStarted || doubleQuoteStarted) {
                        currentArgument.append(currentChar)
                    } else if (currentArgument.length > 0) {
                        argumentsArray.add(currentArgument.toString())
                        currentArgument = StringBuilder()
                    }
                } else if (currentChar == '\'' && (previousCharacter == null || previousCharacter != '\\')) {
                    if (singleQuoteStarted) {
                        singleQuoteStarted = false
                    } else if (doubleQuoteStarted) {
                        currentArgument.append(currentChar)
                    } else {
                        singleQuoteStarted = true
                    }
                } else if (currentChar == '\"' && (previousCharacter == null || previousCharacter != '\\')) {
                    if (doubleQuoteStarted) {
                        doubleQuoteStarted = false
                    } else if (singleQuoteStarted) {
                        currentArgument.append(currentChar)
                    } else {
                        doubleQuoteStarted = true
                    }
                } else {
                    currentArgument.append(currentChar)
                }
            }

            // Flushes the last argument. An unterminated quote keeps everything after it in this
            // final argument.
            if (currentArgument.length > 0) {
                argumentsArray.add(currentArgument.toString())
            }

            // The session takes the argument array, the three callbacks and FFmpegKitConfig.i. The
            // task wrapping it is submitted through FFmpegKitConfig.f, and the result is stored in
            // the session's field i.
            val ffmpegSession = com.arthenica.ffmpegkit.b_2(argumentsArray.toTypedArray(), onSuccess, onFailure, onProgress, FFmpegKitConfig.i)
            val asyncFFmpegExecuteTask = com.arthenica.ffmpegkit.a_2(ffmpegSession)

            ffmpegSession.i = FFmpegKitConfig.f.submit(asyncFFmpegExecuteTask)

            return ffmpegSession
        }

        /**
         * Returns the MD5 digest as lowercase hex, which is 32 characters for any input. It
         * returns null only when the runtime lacks MD5.
         */
        fun md5Hex(inputBytes: ByteArray): String? {
            try {
                // Create MessageDigest instance for MD5
                val messageDigest =
                    MessageDigest.getInstance("MD5")
                // Add the input bytes to the digest
                messageDigest.update(inputBytes)
                // Get the hash's bytes
                val bytes = messageDigest.digest()
                return toHexString2(bytes)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return null
        }
        /**
         * getOrPut creates the dispatcher from db.h() once per database and returns the stored one
         * afterwards. The value is then cast to x_2.
         */
        fun getQueryDispatcher(db: RoomDatabase) = db.l.getOrPut("QueryDispatcher") {
            e5_2.c(db.h())
        } as x_2
        /**
         * Caches the same way under a separate key, built from db.c, so the query and transaction
         * dispatchers never share an entry.
         */
        fun getTransactionDispatcher(db: RoomDatabase) = db.l.getOrPut("TransactionDispatcher") {
            e5_2.c(db.c)
        } as x_2

        /**
         * Identity covers two nulls and the same object. A null first argument with a non-null
         * second gives false, because the safe call yields null.
         */
        fun equalsNullSafe(
            first: Any?,
            second: Any?
        ) = first === second || (first?.equals(second) == true)

        /**
         * Each byte is masked to the range 0 to 255 and written as two lowercase hex digits, with
         * single digits padded by a leading 0. Byte 10 gives "0a", and byte -1 gives "ff".
         */
        fun toHexString2(inputBytes: ByteArray): String {
            var hexStringOutput = ""

            for (i in 0 until  inputBytes.size) {
                val hexVal = inputBytes[i].toInt() and 0xFF
                val hex = Integer.toHexString(hexVal)

                if (hex.length == 1) {
                    hexStringOutput += "0"
                }

                hexStringOutput += hex

                if (i < (inputBytes.size - 1)) {
                    hexStringOutput += ""
                }
            }
            return hexStringOutput
        }
    }

    override fun e(amplitude: Amplitude, enabled: String?): Storage {
        val config = amplitude.a_5 as com.amplitude.android.b_2
        return AndroidStorage(config.t, config.a, config.z.a(amplitude), enabled)
    }

    override fun i(): Any {
        return mutableMapOf<Any, Any>()
    }

    /**
     * Reads resourcePath line by line. Each named class is loaded with c and CoreHelpers passed to
     * ClassLoaderHelper.loadClass, then instantiated and checked to implement c. A missing
     * resource yields an empty list.
     */
    fun loadRequestHandlers(resourcePath: String, c: Class<*>): MutableList<Any> {
        val requestHandlers = mutableListOf<Any>()

        // Get the list of request handler dependencies from the resource
        var reader: BufferedReader? = null
        try {
            val inputStream = CoreHelpers::class.java.getResourceAsStream(resourcePath)

            // If we couldn't find the resource, return an empty list of request handlers
            if (inputStream == null) return requestHandlers

            // Instantiate each listed request handler and add it to the chain
            reader = BufferedReader(InputStreamReader(inputStream, m_2.a))
            while (true) {
                var line = reader.readLine() ?: break
                // Trims control characters and spaces from both ends, and blank lines are skipped.
                line = line.trim { it <= ' ' }
                if ("" == line) continue
                val requestHandler = ClassLoaderHelper.loadClass(
                    line,
                    arrayOf<Class<*>>(c, CoreHelpers::class.java)
                ).newInstance()
                if (!c.isInstance(requestHandler)) {
                    throw AmazonClientException(
                        "Unable to instantiate request handler chain for client.  "
                                + "Listed request handler ('" + line + "') does not implement the "
                                + c + " API."
                    )
                }

                // RequestHandler instances are added as they are, while SimpleRequestHandler ones
                // are wrapped in RequestHandlerAdapter. Any other c fails check(false), which the
                // catch below wraps again.
                if (c == RequestHandler::class.java) {
                    requestHandlers.add(requestHandler as RequestHandler)
                } else if (c == SimpleRequestHandler::class.java) {
                    requestHandlers.add(RequestHandlerAdapter(requestHandler as SimpleRequestHandler))
                } else {
                    check(false)
                }
            }
        } catch (e: Exception) {
            // Every exception raised while loading, including the AmazonClientException thrown
            // above, is wrapped again with its message prefixed.
            throw AmazonClientException(
                "Unable to instantiate request handler chain for client: "
                        + e.message, e
            )
        } finally {
            // Errors on close are ignored, so they cannot replace the result or an exception
            // already in flight.
            try {
                reader?.close()
            } catch (ignored: IOException) {
            }
        }

        return requestHandlers
    }

    /**
     * The listener is started as soon as it is registered, and removal in f does nothing.
     */
    override fun c(listener: com.bumptech.glide.manager.i_2) {
        listener.onStart()
    }

    override fun zza_4(): Any {
        val measurement = i1_2.b;
        return y9_2.d.zza_4().a()
    }

    /**
     * Unregisters every stored handler by passing its key and value to app.c.F. app.d is cleared
     * only after the loop, so the set is not changed while it is being iterated.
     */
    override fun zza_5(session: Any) {
        val javaScriptBridge : es = session as es
        Logger.debug("Ending javascript session.")
        val app : fs = javaScriptBridge as fs
        for (entry in app.d as HashSet<AbstractMap.SimpleEntry<*, *>>) {
            Logger.debug("Unregistering eventhandler: " + (entry.value as op).toString())
            app.c.F(
                entry.key as String,
                entry.value as op
            )
        }

        app.d.clear()
    }



    override fun a(activity: Activity) {}
    /**
     * The enabled flag is ignored, and the same instance is returned.
     */
    override fun withEnabled(enabled: Boolean): Overlay {
        return this;
    }
    override fun destroy() {}
    override fun f(listener: com.bumptech.glide.manager.i_2) {}
    /**
     * Reports success without touching either directory.
     */
    override fun b(o: Any?, fromDir: File, targetDir: File): Boolean {
        return true
    }
    override fun g() {}
    override fun h(canvas: Canvas?): Boolean {return true}
}
