/*
 * Search failure callback: logs the code and message, then posts an empty list to searchPrompts.
 */
package com.example.aiart.ui.inspiration.generate

internal class SearchPromptsError(
    val vm: GenerateV2Vm
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        vm.logger.e("error code $code , msg = $msg")
        vm.searchPrompts.postValue(arrayListOf())
    }
}
