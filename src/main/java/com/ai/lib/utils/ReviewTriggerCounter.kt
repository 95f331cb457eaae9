/*
 * Counts finished in-app review flows per calendar year. Each time a flow task completes, the
 * count under the current year's key in "ai_art_sp" is read, increased by one and passed on with
 * the same key. ReviewCompleteListener attaches the shared instance.
 */
package com.ai.lib.utils

import com.example.loglib.AILog
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import persistence.CompositeState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ReviewTriggerCounter : OnCompleteListener<Void?>, CompositeState.CursorMapper {
    companion object {
        /**
         * The one instance that ReviewCompleteListener attaches to every review flow.
         */
        val instance = ReviewTriggerCounter()
    }

    /**
     * Never returns normally; the argument becomes the cause of a SynchronizationException.
     */
    override fun apply(error: Any?): Any {
        throw SynchronizationException(
            "Timed out while trying to acquire the lock.",
            error as Throwable?
        )
    }

    override fun onComplete(task1: Task<Void?>) {
        // The key is the current year as yyyy plus "_triggerReview_num". A new year's key is
        // absent and reads as 0, so the first value computed in a year is 1.
        val readKey = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy") + "_triggerReview_num"
        androidx.navigation.m_2.f("getSharedIntPreferences  ", readKey, AILog.tag("SpUtils"))
        val currentTriggerTimes =
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getInt(readKey, 0) + 1
        val writeKey = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy") + "_triggerReview_num"
        androidx.core.util.i_2.f("setSharedIntPreferences  ", writeKey, "  ", currentTriggerTimes, AILog.tag("SpUtils"))
        androidx.core.util.h_2.d(AppGlobal.application, "ai_art_sp", 0, writeKey, currentTriggerTimes)
        AILog.tag("logRateUs").i("reviewInApp task review ")

    }
}
