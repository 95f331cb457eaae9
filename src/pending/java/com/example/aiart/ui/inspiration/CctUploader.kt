/*
 * Each method casts config to its own type and throws ClassCastException if it is another. send
 * POSTs a gzip-compressed body with a JSON content type, then builds its result with w6.b_2.b_3
 * from the status code, a redirect URL or null, and a value parsed from a 200 body, mapping write
 * failures to 500 or 400. accept passes its value to config as a function, and then turns a task's
 * Bundle into a string or an IOException.
 */
package com.example.aiart.ui.inspiration

import android.os.Bundle
import android.util.Log
import com.google.firebase.encoders.EncodingException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Objects
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

internal class CctUploader(private val config: Any?) : mc.g_2<Any?>, l9.b_2<Any?, Any?> {
    @Throws(IOException::class)
    fun send(request: Any?): Any? {
        val t = config as w6.b_2
        val r = request as w6.b_2.a_2

        b7.a_2.e("CctTransportBackend", "Making request to: %s", r.a)

        // Connect timeout is fixed at 30000 ms and the read timeout comes from config; redirects
        // are not followed, so 301, 302 and 307 reach the caller with their Location.
        val urlConnection = (r.a.openConnection() as HttpURLConnection).apply {
            connectTimeout = 30000
            readTimeout = t.g
            doOutput = true
            instanceFollowRedirects = false
            requestMethod = "POST"
            setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
            setRequestProperty("Content-Encoding", "gzip")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept-Encoding", "gzip")
            if (r.c != null) {
                setRequestProperty("X-Goog-Api-Key", r.c)
            }
        }

        // Opening the output stream connects, so network failures surface here; ConnectException
        // and UnknownHostException are IOException subclasses and must be caught first, or an
        // unreachable host would return 400 instead of 500.
        try {
            // Closing the gzip stream through use writes its trailer before the status is read.
            urlConnection.outputStream.use { output ->
                GZIPOutputStream(output).use { gzipOutput ->
                    (t.a as pb.d_2).b(r.b, BufferedWriter(OutputStreamWriter(gzipOutput)))
                }
            }
        } catch (e: ConnectException) {
            b7.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return w6.b_2.b_3(500, null, 0)
        } catch (e: UnknownHostException) {
            b7.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return w6.b_2.b_3(500, null, 0)
        } catch (e: EncodingException) {
            b7.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return w6.b_2.b_3(400, null, 0)
        } catch (e: IOException) {
            b7.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return w6.b_2.b_3(400, null, 0)
        }
        val responseCode = urlConnection.responseCode
        b7.a_2.e("CctTransportBackend", "Status Code: %d", responseCode)
        b7.a_2.a(
            "CctTransportBackend",
            "Content-Type: %s",
            urlConnection.getHeaderField("Content-Type")
        )
        b7.a_2.a(
            "CctTransportBackend",
            "Content-Encoding: %s",
            urlConnection.getHeaderField("Content-Encoding")
        )

        return when (responseCode) {
            HttpURLConnection.HTTP_OK -> {
                urlConnection.inputStream.use { inputStream ->

                    val decodedStream: InputStream
                    // Only an exact "gzip" Content-Encoding is decompressed; a missing header or
                    // any other value is read raw.
                    decodedStream = if ("gzip" == urlConnection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    // The a field of the x6.j_2 parsed from the body becomes nextRequestMillis.
                    decodedStream.use { content ->
                        val nextRequestMillis =
                            (x6.n_2.a(BufferedReader(InputStreamReader(content))) as x6.j_2).a
                        w6.b_2.b_3(responseCode, null, nextRequestMillis)
                    }
                }
            }

            // Every other status, 308 and other 2xx codes included, falls to the last branch with
            // no URL and 0.
            HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, 307 -> w6.b_2.b_3(
                responseCode,
                URL(urlConnection.getHeaderField("Location")),
                0
            )

            else -> w6.b_2.b_3(responseCode, null, 0)
        }
    }

    override fun accept(value: Any?) {
        (config as (Any?) -> Unit).invoke(value)
    }

    /**
     * config must be a non-null bc.q_2; a null result from the task also becomes
     * SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: l9.h_2<Any?>): Any? {
        Objects.requireNonNull(config as bc.q_2?)
        val bundle = task.l(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // registration_id wins, then unregistered; with neither, error "RST" throws
        // INSTANCE_ID_RESET, other error text becomes the exception message, and no error logs the
        // bundle and throws SERVICE_NOT_AVAILABLE.
        var string = bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val error = bundle.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

}
