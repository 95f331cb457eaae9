/*
 * Logs a failed detail load's error code and message through the view model's logger.
 */
package com.example.aiart.ui.inspiration.generate

class LoadDetailError(private val vm: StyleDetailVm) {
    operator fun invoke(code: Int, msg: String) {
        vm.logger.e("error code $code , msg = $msg")
    }
}
