/*
 * Mutable prompt record pairing text, default empty, with an integer classify, default zero.
 */
package com.ai.lib.model

class PromptText {
    var text: String = ""
    var classify = 0
}
