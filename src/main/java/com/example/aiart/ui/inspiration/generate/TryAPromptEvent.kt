package com.example.aiart.ui.inspiration.generate

/**
 * Asks the generate page to use a prompt; replaceAll replaces the input instead of adding to it, and
 * sourcePage names the page the prompt comes from.
 */
open class TryAPromptEvent(val prompt: String?, val replaceAll: Boolean, val sourcePage: String?)

/** A matched prompt from the search results, handled as [TryAPromptEvent]. */
class MathResultEvent(prompt: String?, replaceAll: Boolean, sourcePage: String?) :
    TryAPromptEvent(prompt, replaceAll, sourcePage)
