/*
 * Logs a failed style-template request without posting anything, so styleDetails keeps its
 * previous value.
 */
package com.example.aiart.ui.chris

import android.util.Log

internal class LoadStyleDetailError(private val viewModel: ChristmasPayVM) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        Log.e(viewModel.logTag3, "error code $code , msg = $msg")
    }
}
