/*
 * Starts polling once an upscale log id arrives. It stores the id on the download view model and
 * sends one immediate message through the helper's handler. On the first call only, it also
 * schedules a repeating SendMessageTask and keeps both the task and the Timer on the helper, so
 * cancelTimer can stop them.
 */
package com.example.aiart.ui.result

import android.text.TextUtils
import com.example.loglib.AILog
import java.util.Timer

class InitObserverStartTimer(private val helper: HighResolutionImgDownloadHelper) :
    (String?) -> Unit {
    override fun invoke(logId: String?) {
        logId.let { id ->
            if (!TextUtils.isEmpty(id)) {
                helper.downloadVm.logId = id!!

                helper.queryHandler.sendEmptyMessage(1)

                // The null check keeps at most one timer per helper; a later id only replaces
                // logId and triggers one extra query.
                if (helper.timerTask == null) {
                    AILog.tag(helper.logTag).i("startTimer")
                    helper.timerTask = SendMessageTask(helper)

                    val timer = Timer()
                    // 开始时间：3S ， 间隔：2S
                    timer.scheduleAtFixedRate(helper.timerTask, 3000, 2000)
                    helper.timer = timer
                }
            }

        }
    }

}
