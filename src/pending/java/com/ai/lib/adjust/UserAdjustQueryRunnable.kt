package com.ai.lib.adjust

import com.ai.lib.manager.UserManager

/**
 * Asks the server for the user's attribution once; the callbacks apply it or schedule the next
 * try. The answer is not kept as the current user info.
 */
internal object UserAdjustQueryRunnable : Runnable {
    override fun run() {
        UserManager.queryUserInfo(QueryUserAdjustSuccessCallback, QueryUserAdjustFailureCallback, false)
    }
}
