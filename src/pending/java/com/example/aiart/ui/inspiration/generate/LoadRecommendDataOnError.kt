/*
 * Error callback for loading recommendations; it logs the code and message and changes no view
 * model state.
 */
package com.example.aiart.ui.inspiration.generate

private class LoadRecommendDataOnError(private val viewModel: PromptV2ViewModel) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        viewModel.logger.e("error code $code , msg = $msg")
    }
}
