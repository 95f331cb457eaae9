/*
 * Timer task that, on each run, logs a line and sends an empty message with what = 1 to the
 * owner's queryHandler.
 */
package com.example.aiart.ui.result

import com.example.loglib.AILog
import java.util.TimerTask

class SendMessageTask(val owner: HighResolutionImgDownloadHelper) : TimerTask() {
    override fun run() {
        AILog.tag(owner.logTag).i("sendEmptyMessage...")
        owner.queryHandler.sendEmptyMessage(1)
    }
}
