package base

/**
 * The shared view model under the name most screens import; a subclass rather than a typealias so
 * the Java models can extend it too.
 */
open class BaseViewModel : viewmodel.BaseViewModel()
