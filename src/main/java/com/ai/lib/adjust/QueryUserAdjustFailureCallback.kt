/*
 * Logs a failed user query and schedules the query again after 1000 ms.
 */
package com.ai.lib.adjust

import com.example.loglib.AILog

internal object QueryUserAdjustFailureCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        AILog.tag("logAdjust").i(" query user failed code:$code, msg:$msg")
        AdJustHelper.scheduleQueryUserAdjust(1000)
    }
}
