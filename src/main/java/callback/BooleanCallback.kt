package callback

/**
 * A LiveData value handed on to a callback. A function type, so any one-argument lambda the
 * observers are given (whatever its parameter type) can be passed and cast to it.
 */
typealias BooleanCallback = (Any?) -> Any?
