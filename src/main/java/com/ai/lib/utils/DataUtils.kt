/*
 * Converts between org.json values and plain Kotlin maps, lists and values, and gathers app
 * helpers: rating-dialog gating and counters kept in the "ai_art_sp" preferences file, a paging
 * load-state comparison, numeric guards, and Room/SQLite helpers for triggers, cursors and the
 * database header. The JSON conversion works in two mutually recursive pairs: jsonToNative with
 * toMap, and toJsonObject with toJsonValue. Apart from "ai_art_sp", the only shared state is the
 * set of companion values created once when the class loads. The instance overrides return fixed
 * results or ignore their input.
 */
package com.ai.lib.utils

import android.content.Context.MODE_PRIVATE
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.os.CancellationSignal
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.LoadType
import androidx.paging.d1_2
import androidx.room.RoomDatabase
import com.example.aiart.ui.dialog.EvaluateAppDialogFragment
import com.example.loglib.AILog
import com.google.android.gms.internal.ads.hb0
import com.google.android.gms.internal.ads.ir0
import com.google.android.gms.internal.ads.jg1
import com.google.android.gms.internal.ads.jv1
import com.google.android.gms.internal.ads.kj
import com.google.android.gms.internal.ads.lj0
import com.google.android.gms.internal.ads.m80
import com.google.android.gms.internal.ads.nj1
import com.google.android.gms.internal.ads.og0
import com.google.android.gms.internal.ads.qi0
import com.google.android.gms.internal.ads.t80
import com.google.android.gms.internal.ads.zy1
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DataUtils : qi0, zy1, s5.b_2 {
    companion object {

        /*
         * 处理Json数据相互转换
         */
        @Throws(JSONException::class)
        fun jsonToNative(value: Any?): Any? {
            // Nested JSON is walked depth-first, so {"a":[1, JSONObject.NULL]} becomes a map with
            // a = [1, null]; any other value, including Kotlin null, comes back unchanged through
            // the else branch.
            when (value) {
                is JSONObject -> {
                    return toMap(value)
                }

                is JSONArray -> {
                    val jSONArray = value
                    // The list is presized to the array length and filled in index order, so
                    // element positions are preserved.
                    var result: MutableList<Any?> = java.util.ArrayList(jSONArray.length())
                    for (x in 0..<jSONArray.length()) {
                        result.add(jsonToNative(jSONArray.get(x)))
                    }
                    return result
                }

                is BigDecimal -> {
                    // BigDecimal is narrowed to Double, so digits beyond double precision are
                    // lost.
                    return value.toDouble()
                }

                // JSONObject.NULL is a sentinel object matched by equality and mapped to Kotlin
                // null, both as a map value and as a list element.
                JSONObject.NULL -> {
                    return null
                }

                else -> {
                    return value
                }
            }
        }

        /**
         * LinkedHashMap keeps the order in which keys() yields the keys, and each value goes back
         * through jsonToNative, so nested objects become nested maps.
         */
        @Throws(JSONException::class)
        fun toMap(`object`: JSONObject): Map<String, Any?> {
            val map: MutableMap<String, Any?> = java.util.LinkedHashMap<String, Any?>()
            val keys = `object`.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map.put(key, jsonToNative(`object`.get(key)))
            }
            return map
        }

        @Throws(JSONException::class)
        fun toJsonObject(map: Map<*, *>?): JSONObject? {
            // A null map gives null rather than an empty JSONObject.
            if (map == null) {
                return null
            }

            val result = JSONObject()
            for (entry in map.entries) {
                // Entries whose key is not a String are skipped silently, e.g. mapOf(1 to "x", "b"
                // to 2) yields {"b":2}.
                val key: String = entry.key as? String ?: continue
                val value = entry.value
                // With org.json, putting a null value removes the key, so entries whose value is
                // null do not appear in the result.
                result.put(key, toJsonValue(value))
            }
            return result
        }

        @Throws(JSONException::class)
        fun toJsonValue(value: Any?): Any? {
            // Maps, collections and object arrays recurse. Primitive arrays such as IntArray are
            // not Array<*>, so they reach the else branch and pass through unchanged, like strings
            // and numbers.
            return when (value) {
                is Map<*, *> -> toJsonObject(value)
                is Collection<*> -> {
                    val jsonArray = JSONArray()
                    for (item in value) {
                        jsonArray.put(toJsonValue(item))
                    }
                    jsonArray
                }

                is Array<*> -> {
                    val jsonArray = JSONArray()
                    for (item in value) {
                        jsonArray.put(toJsonValue(item))
                    }
                    jsonArray
                }

                else -> value
            }
        }

        /**
         * These are two distinct objects, so sharedInstance !== defaultInstance.
         */
        val sharedInstance: DataUtils = DataUtils()
        val defaultInstance: DataUtils = DataUtils()

        /**
         * A shared zero-length array, allocated once and reused.
         */
        val EMPTY_CONTINUATIONS: Array<kotlin.coroutines.c_2<*>?> = arrayOfNulls<kotlin.coroutines.c_2<*>>(0)
        fun arrayIterator(array: Array<Any?>): Iterator<Any?> {
            return array.iterator()
        }

        val defaultSerializer: t80 = t80(0)
        val defaultDigest: hb0 = hb0(0)
        val defaultCodec: lj0 = lj0(0)
        val defaultMapper: m80 = m80(2)
        val defaultCallback: kj = kj(2)
        val defaultFunction: ir0 = ir0(1)

        /*
         * ai_art_sp sharedPreferences 工具类
         */
        fun showEvaluateDialog(context: AppCompatActivity, formTag: String): Boolean {
            // Three preference gates are checked in order, and any one of them returns false
            // before the remote config is consulted. This method only reads these keys and never
            // writes them.
            if (AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                    .getBoolean("triggerReviewGlobal", false)
            ) {
                return false
            }
            if (AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                    .getBoolean("appIsDisableEvaluateSecondDialog", false)
            ) {
                return false
            }

            // 7 days is 604,800,000 ms, which fits in an Int. With no stored timestamp the default
            // 0 makes the difference the whole current epoch time, so this gate passes. A
            // timestamp from 3 days ago gives 259,200,000 < 604,800,000, so the method returns
            // false.
            if (System.currentTimeMillis() - AppGlobal.application.getSharedPreferences(
                    "ai_art_sp",
                    MODE_PRIVATE
                ).getLong("maybeLaterTimestamp", 0) < 7 * 24 * 60 * 60 * 1000
            ) {
                return false
            }

            // The two generation tags read showSecondDialogWithGen; every other tag reads
            // showSecondDialog.
            val showSecondDialog: Boolean =
                if (formTag == "PicGenPic" || formTag == "TxtGenPic") {
                    AppGlobal.configInfo.showSecondDialogWithGen
                } else {
                    AppGlobal.configInfo.showSecondDialog
                }

            if (showSecondDialog) {
                // The dialog receives showDislike = true and the caller's formTag, and is shown
                // without a fragment tag. True is returned only when it was actually shown.
                val evaluateAppDialogFragment = EvaluateAppDialogFragment()
                val args = Bundle()
                args.putBoolean("showDislike", true)
                args.putString("formTag", formTag)
                evaluateAppDialogFragment.arguments = args
                evaluateAppDialogFragment.show(
                    context.supportFragmentManager,
                    null
                )
                return true
            }
            return false
        }

        /** When an artwork result was last opened, kept in ai_art_sp. */
        var lastArtworkMillis: Long
            get() = AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                .getLong("lastArtworkMillis", 0L)
            set(time) {
                // apply() commits asynchronously. The getter returns 0 until a value has been
                // stored.
                AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                    .edit()
                    .putLong("lastArtworkMillis", time)
                    .apply()
            }

        /** Consecutive days with an artwork result opened, kept in ai_art_sp. */
        var activeDays: Int
            get() {
                androidx.navigation.m_2.f("getSharedIntPreferences  ", "activeDays", AILog.tag("SpUtils"))
                // Reads 0 when the key has never been written.
                return AppGlobal.application.getSharedPreferences("ai_art_sp", MODE_PRIVATE)
                    .getInt("activeDays", 0)
            }
            set(days) {
                androidx.core.util.i_2.f("setSharedIntPreferences  ", "activeDays", "  ", days, AILog.tag("SpUtils"))
                androidx.core.util.h_2.d(
                    AppGlobal.application,
                    "ai_art_sp",
                    MODE_PRIVATE,
                    "activeDays",
                    days
                )
            }

        /*
         * 房间paging 功能验证 方法
         */
        fun shouldUpdateLoadState(
            hashLoadState: d1_2,
            previousLoadState: d1_2?,
            loadType: LoadType
        ): Boolean {
            // The cases are checked in this order. With no previous state the result is true.
            // Previous b_2 followed by new a_2 is true; new b_2 after previous a_2 is false.
            // Otherwise the result is true only if c or d differ, or if the previous a(loadType)
            // is greater than the new one.
            return previousLoadState == null || (previousLoadState is d1_2.b_2 && hashLoadState is d1_2.a_2) ||
                    (!(hashLoadState is d1_2.b_2 && previousLoadState is d1_2.a_2) &&
                    (hashLoadState.c != previousLoadState.c || hashLoadState.d != previousLoadState.d || previousLoadState.a(
                        loadType
                    ) > hashLoadState.a(loadType)))
        }

        /*数学运算相关方法*/
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            // The identity check comes first, so two nulls compare as 0. After that, null sorts
            // before any non-null value.
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            return a.compareTo(b)
        }

        /**
         * Example: clampInt(15, 0, 10) = 10 and clampInt(-3, 0, 10) = 0. The lower bound is tested
         * first, so when min > max the value is only pulled up to min if it is below min.
         */
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * NaN fails both comparisons, so a NaN value is returned unchanged.
         */
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * The message reads as "overflow: add(2147483647, 1)" for message "add" with those
         * operands.
         */
        fun checkOverflowInt(expression: Boolean, message: String, value1: Int, value2: Int) {
            if (!expression) {
                throw ArithmeticException("overflow: " + message + "(" + value1 + ", " + value2 + ")")
            }
        }

        fun checkOverflowLong(expression: Boolean, message: String, value1: Long, value2: Long) {
            if (!expression) {
                throw ArithmeticException("overflow: " + message + "(" + value1 + ", " + value2 + ")")
            }
        }

        fun checkRoundingUnnecessary(expression: Boolean) {
            if (!expression) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
        }


        /**
         * Codes 0 through 4 become 1 through 5. Any other input, including negatives, becomes 0.
         */
        fun mapRoundingModeCode(rm: Int): Int {
            return when (rm) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }


        /**
         * All names are read and the cursor is closed by use before the second loop runs. Only
         * names starting with room_fts_content_sync_ are passed on, each as a DROP TRIGGER IF
         * EXISTS statement.
         */
        fun dropFtsTriggers(db: n1.b_2) {
            val triggers = ArrayList<String>()
            db.v0("SELECT name FROM sqlite_master WHERE type = 'trigger'")
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0))
                    }
                }
            for (trigger in triggers) {
                if (trigger.startsWith("room_fts_content_sync_")) {
                    db.x("DROP TRIGGER IF EXISTS $trigger")
                }
            }
        }

        /*
         * 房间 room
         */
        fun queryNoWindow(
            db: RoomDatabase,
            query: n1.e_2,
            isReadOnly: Boolean,
            cancellationSignal: CancellationSignal?
        ): Cursor? {
            val cursor = db.query(query, null)
            // Cursors for non-read-only queries are returned untouched.
            if (!isReadOnly) {
                return cursor
            }
            // When the current window holds fewer rows than the full count (e.g. 500 of 2000),
            // every row is copied into an in-memory MatrixCursor. A cursor without a window uses
            // count for both sides, so no copy is made.
            if (cursor is AbstractWindowedCursor) {
                val ac: AbstractWindowedCursor = cursor
                val rowsNum: Int
                if (ac.hasWindow()) {
                    rowsNum = ac.window.getNumRows()
                } else {
                    rowsNum = ac.count
                }
                if (rowsNum < cursor.count) {
                    // use closes the source cursor even on the return inside the inline lambda,
                    // which exits queryNoWindow with the copy.
                    return cursor.use { copy ->
                        val matrixCursor = MatrixCursor(copy.columnNames, copy.count)
                        while (copy.moveToNext()) {
                            val `object` = arrayOfNulls<Any>(copy.columnCount)
                            val columnCount: Int = copy.columnCount
                            for (i in 0..<columnCount) {
                                // Each cell is copied by its storage type: integers as Long,
                                // floats as Double, plus strings, blobs and nulls. Any other type
                                // code throws IllegalStateException.
                                when (copy.getType(i)) {
                                    Cursor.FIELD_TYPE_NULL -> `object`[i] =
                                        null

                                    Cursor.FIELD_TYPE_INTEGER -> `object`[i] =
                                        copy.getLong(i)

                                    Cursor.FIELD_TYPE_FLOAT -> `object`[i] =
                                        copy.getDouble(i)

                                    Cursor.FIELD_TYPE_STRING -> `object`[i] =
                                        copy.getString(i)

                                    Cursor.FIELD_TYPE_BLOB -> `object`[i] =
                                        copy.getBlob(i)

                                    else -> throw java.lang.IllegalStateException()
                                }
                            }
                            matrixCursor.addRow(`object`)
                        }
                        return matrixCursor
                    }
                }
            }
            return cursor
        }

        /**
         * Reads the user version number out of the database header from the given file.
         */
        fun readDatabaseVersion(databaseFile: File): Int {
            // The SQLite header stores the user version as a 4-byte big-endian integer at offset
            // 60, which matches ByteBuffer's default order. A file shorter than 64 bytes yields
            // fewer than 4 bytes and throws IOException. use closes the stream on every path.
            FileInputStream(databaseFile).use { input ->
                val buffer = ByteBuffer.allocate(4)
                // A shared lock on those 4 bytes is attempted before reading.
                input.channel.tryLock(60, 4, true)
                input.channel.position(60)
                val read = input.channel.read(buffer)
                if (read != 4) {
                    throw IOException("Bad database header, unable to read 4 bytes at offset 60")
                }
                buffer.rewind()
                return buffer.getInt() // ByteOrder.BIG_ENDIAN by default
            }
        }
    }


    /**
     * The builder calls run in this order on a fresh nj1, and the result of e() is returned; a
     * GeneralSecurityException from any step propagates.
     */
    @Throws(GeneralSecurityException::class)
    override fun zza(): Any? {
        val builder = nj1()
        builder.a(16)
        builder.c(16)
        builder.d()
        builder.d = jv1.b
        return builder.e()
    }

    override fun zza(obj: Any?) {
        // An argument that is not an og0, including null, makes this cast throw before c is
        // called.
        val callback = obj as og0
        callback.c(
            jg1.d(
                11,
                null, null
            )
        )
    }

    /**
     * Always null. Because b stores nothing, a never returns a value that was passed to b.
     */
    override fun a(str: String): p5.n_2? {
        return null
    }

    override fun b(str: String, value: p5.n_2) {}
}
