package yc

/** A LiveData value handed on to a screen's callback, under the name the change observers import. */
typealias BooleanCallback = (Any?) -> Unit
