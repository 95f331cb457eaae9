/*
 * Logs the remaining-count error and passes its message to the view model's showErrorMsg;
 * remainPostTimes stays unchanged.
 */
package com.example.aiart.ui.chris

import com.example.loglib.AILog

internal class RemainChrisUnitsError(private val viewModel: ChristmasPayVM) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        AILog.tag(viewModel.logTag3).e("remainChrisUnits error $code, $msg")
        viewModel.showErrorMsg(msg)
    }
}
