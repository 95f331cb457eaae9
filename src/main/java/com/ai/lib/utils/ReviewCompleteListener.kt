/*
 * Handles the request for in-app review info. On success it launches the review flow on activity
 * and attaches the shared ReviewTriggerCounter to the flow's task; on failure it only logs.
 */
package com.ai.lib.utils

import android.app.Activity
import com.example.loglib.AILog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ReviewCompleteListener(
    val reviewManager: ReviewManager,
    val activity: Activity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful()) {
            AILog.tag("logRateUs").i("reviewInApp task successful")
            val reviewInfo = task.getResult()
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            // The counter never checks the task, so it counts successful and failed flows alike.
            flow.addOnCompleteListener(ReviewTriggerCounter.instance)
        } else {
            AILog.tag("logRateUs").i("reviewInApp task failed")
        }
    }

}
