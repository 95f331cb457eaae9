/*
 * Wraps suspend API calls that return APIResponse into fire-and-forget coroutines and sends each
 * outcome to a success or an error callback. Each launcher runs the block inside runCatching. A
 * returned response goes to parseResult or parseResultNoData, which treat result == 1 as success.
 * A thrown exception goes to handleException, which maps it to an ApiException code and message.
 * Variants on BaseViewModel launch in viewModelScope and can show and hide a loading indicator
 * around the call, through either the loading callback or the model's showLoading and
 * dismissLoading; the others launch in a new CoroutineScope on Dispatchers.IO.
 */
package com.ai.lib.network.server.api

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.ai.lib.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import viewmodel.BaseViewModel
import java.util.concurrent.CancellationException

/**
 * Turns a thrown exception into an error callback, an optional toast and a log entry; a Retrofit
 * HttpException gets the HTTP code and any other throwable gets the default code.
 */
fun handleException(
    e: Throwable,
    showErrorToast: Boolean,
    error: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") }
) {
    // Cancelled coroutines are not reported as errors
    if (e !is CancellationException) {
        val ex = if (e is HttpException) {
            ApiException(ApiExceptionEnum.API_HTTP_EXCEPTION.code, ApiExceptionEnum.API_HTTP_EXCEPTION.message)
        } else {
            ApiException(ApiExceptionEnum.API_EXCEPTION_DEFAULT.code, ApiExceptionEnum.API_EXCEPTION_DEFAULT.message)
        }
        if (showErrorToast) ToastUtils.showChatBot(ex.message)
        // The callback gets the mapped code, and its message carries the original throwable's text
        // after the mapped message.
        error.invoke(ex.code, ex.message + ",detail error= " + e)
        Log.e("error", " HTTP RESPONSE code = ${ex.code}  msg = ${ex.message} ,\n eThrowable = $e")
    }
}

/**
 * Error codes reported here are -1 when a successful response has no data, -2 when the success
 * callback throws, and otherwise the server's errCode.
 */
fun <T> parseResult(
    result: APIResponse<T>,
    success: (T) -> Unit,
    error: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") }
) {
    if (result.result == 1) {
        // Success result data not null
        result.data?.let {
            try {
                // Any exception thrown by success itself, not only by parsing, lands in the catch
                // and is reported as -2 with the parse-error message.
                success(it)
            } catch (e: Exception) {
                Log.e("error", "parseResult parseSuccessResult exception:${e.message}")
                error.invoke(-2, "json parse error")
            }
        } ?: run {
            Log.e("error", "parseResult parseSuccessResult data null")
            error.invoke(-1, "result.data= null")
        }
    } else {
        Log.e("error", "parseResult ErrCode=${result.errCode}, Reason=${result.reason}")
        // A missing errCode becomes 0 and a missing reason becomes an empty string.
        error.invoke(result.errCode ?: 0, result.reason ?: "")
    }
}

/**
 * Unlike parseResult, success is called whenever result is 1, even if data is null, and exceptions
 * thrown by success are not caught here.
 */
fun <T> parseResultNoData(
    result: APIResponse<T>,
    success: () -> Unit,
    error: (errCode: Int, errMsg: String) -> Unit
) {
    if (result.result == 1) {
        success()
    } else {
        Log.e("error", "parseResultWithNoDataRes ErrCode=${result.errCode}, Reason=${result.reason}")
        error.invoke(result.errCode ?: 0, result.reason ?: "")
    }
}

/**
 * Launches in a new scope on Dispatchers.IO that is not tied to any lifecycle, so both callbacks
 * run on an IO thread and may run after the caller is gone.
 */
fun <T> request(
    block: suspend () -> APIResponse<T>,
    success: (T) -> Unit,
    error: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") },
    showErrorToast: Boolean = true
) = CoroutineScope(Dispatchers.IO).launch {
    val result = kotlin.runCatching { block() }

    result.onSuccess {
        parseResult(it, success, error)
    }
    result.onFailure {
        Log.e("error", it.message ?: "")
        handleException(it, showErrorToast, error)
    }

}

/**
 * Runs in viewModelScope, so the call is cancelled with the view model and the callbacks run on
 * that scope's main dispatcher.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> APIResponse<T>,
    success: (T) -> Unit,
    error: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") },
    isShowDialog: Boolean = false,
    loading: ((isShow: Boolean) -> Unit)? = null,
    showErrorToast: Boolean = true
) = viewModelScope.launch {
    if (isShowDialog) {
        // When loading is given, its call returns Unit, which is non-null, so the elvis branch is
        // skipped; only a null loading falls through to posting showLoading.
        loading?.invoke(true) ?: showLoading.postValue("")
    }
    val result = kotlin.runCatching { block() }
    result.onSuccess {
        // The indicator is hidden before parseResult runs, so it is already gone when success or
        // error is called, even if they throw.
        if (isShowDialog) loading?.invoke(false) ?: dismissLoading.postValue(false)
        parseResult(it, success, error)
    }
    result.onFailure {
        if (isShowDialog) loading?.invoke(false) ?: dismissLoading.postValue(false)
        Log.e("error", it.message ?: "")
        handleException(it, showErrorToast, error)
    }
}

/**
 * Follows the same flow as the view model request, but checks the response with parseResultNoData,
 * so success takes no argument.
 */
fun <T> BaseViewModel.requestNoData(
    block: suspend () -> APIResponse<T>,
    success: () -> Unit,
    error: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") },
    isShowDialog: Boolean = false,
    loading: ((isShow: Boolean) -> Unit)? = null,
    showErrorToast: Boolean = true
) = viewModelScope.launch {
    if (isShowDialog) loading?.invoke(true) ?: showLoading.postValue("")
    val result = kotlin.runCatching { block() }
    result.onSuccess {
        if (isShowDialog) loading?.invoke(false) ?: dismissLoading.postValue(false)
        parseResultNoData(it, success, error)
    }
    result.onFailure {
        if (isShowDialog) loading?.invoke(false) ?: dismissLoading.postValue(false)
        Log.e("error", it.message ?: "")
        handleException(it, showErrorToast, error)
    }
}

/**
 * showErrorToast has no default here, so every caller must pass it.
 */
fun <T> requestNoData(
    block: suspend () -> APIResponse<T>,
    success: () -> Unit,
    error: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") },
    showErrorToast: Boolean
) = CoroutineScope(Dispatchers.IO).launch {
    val result = kotlin.runCatching { block() }
    result.onSuccess {
        parseResultNoData(it, success, error)
    }
    result.onFailure {
        Log.e("error", it.message ?: "")
        handleException(it, showErrorToast, error)
    }
}

/**
 * The view model's request under the name most screens call: runs in viewModelScope, so it is
 * cancelled with the model.
 */
fun <T> BaseViewModel.requestInScope(
    block: suspend () -> APIResponse<T>,
    success: (T) -> Unit,
    error: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") },
    isShowDialog: Boolean = false,
    loading: ((isShow: Boolean) -> Unit)? = null,
    showErrorToast: Boolean = true,
    notAllowCancel: Boolean = false // screens pass it for a loading dialog they can't cancel; the dialog here never cancels
) = request(block, success, error, isShowDialog, loading, showErrorToast)

/**
 * The same request with the view model passed first, as some screens call it.
 */
@JvmName("requestInScopeOf")
fun <T> requestInScope(
    viewModel: BaseViewModel,
    requestMethod: suspend () -> APIResponse<T>,
    success: (T) -> Unit,
    failed: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") },
    isShowLoading: Boolean = false,
    loading: ((isShow: Boolean) -> Unit)? = null,
    isShowError: Boolean = true
) = viewModel.request(requestMethod, success, failed, isShowLoading, loading, isShowError)

/**
 * requestNoData in viewModelScope, for calls whose success carries no data.
 */
fun <T> BaseViewModel.requestNoDataInScope(
    block: suspend () -> APIResponse<T>,
    success: () -> Unit,
    error: (errCode: Int, errMsg: String) -> Unit = { code, msg -> Log.i("er", "ercode: $code msg: $msg") },
    isShowDialog: Boolean = false,
    loading: ((isShow: Boolean) -> Unit)? = null,
    showErrorToast: Boolean = true
) = requestNoData(block, success, error, isShowDialog, loading, showErrorToast)

/**
 * Suspends the caller until block finishes on Dispatchers.IO, then resumes in the caller's own
 * context.
 */
suspend fun runInIO(block: () -> Unit) {
    kotlinx.coroutines.withContext(Dispatchers.IO) {
        block()
    }
}
