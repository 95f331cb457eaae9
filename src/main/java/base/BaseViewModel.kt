package base

/**
 * The shared view model under the name most screens import; a subclass rather than a typealias so
 * the Java models can extend it too.
 */
open class BaseViewModel : viewmodel.BaseViewModel() {

    /** Opens the loading dialog, as posting to showLoading does. */
    fun showLoading(text: String) {
        // postValue works from any thread; the observer runs later on the main thread.
        showLoading.postValue(text)
    }

    /** Closes the loading dialog, as posting to dismissLoading does. */
    fun dismissLoading() {
        dismissLoading.postValue(true)
    }
}
