package callback

/** The close callback under the package the click dispatcher imports it from. */
typealias ActionCallback = callbacks.ActionCallback<*>
