package p2

/**
 * The shared view model under the name some screens import; a subclass rather than a typealias so
 * Java screens can name it as a type argument.
 */
open class BaseViewModel : viewmodel.BaseViewModel()
