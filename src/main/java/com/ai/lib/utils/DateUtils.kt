/*
 * Formats and compares epoch-millisecond times in the device's default locale and time zone.
 * Pattern formatting goes through getDateFormat, which formatDate's default argument and
 * formatMillis both use.
 */
package com.ai.lib.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    fun formatDate(
        millis: Long = System.currentTimeMillis(),
        format: DateFormat = getDateFormat("yyyy-MM-dd HH:mm:ss")
    ): String {
        return format.format(Date(millis))
    }

    /**
     * Holds one SimpleDateFormat per thread, since a single instance cannot be shared across
     * threads.
     */
    private val formatCache: ThreadLocal<SimpleDateFormat> = ThreadLocal()

    fun daysBetween(startMillis: Long, endMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(startMillis)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // The start is moved back to its midnight (milliseconds are kept), and the integer
        // division truncates toward zero. Start at 23:00 on day 1 and end at 01:00 on day 2 span
        // 25 hours from midnight, giving 1.
        return (endMillis - calendar.timeInMillis) / (1000 * 60 * 60 * 24)
    }

    fun getDateFormat(pattern: String): SimpleDateFormat {
        var sdf = formatCache.get()
        if (sdf == null) {
            sdf = SimpleDateFormat(pattern, Locale.getDefault())
            formatCache.set(sdf)
        } else {
            // The same per-thread instance is re-patterned on each call, so a format returned
            // earlier on this thread follows the latest pattern requested.
            sdf.applyPattern(pattern)
        }
        return sdf!!
    }

    fun formatMillis(millis: Long, pattern: String): String {
        val date = Date(millis)
        val sdf = getDateFormat(pattern)
        return sdf.format(date)
    }

    /** True when both times fall on the same calendar day in the device's time zone. */
    fun isSameDay(firstMillis: Long, secondMillis: Long): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = firstMillis }
        val second = Calendar.getInstance().apply { timeInMillis = secondMillis }
        // Year and day-of-year are both compared, so the same date in different years is not the
        // same day.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }
}
