package com.ai.lib.adjust

/**
 * The attribution listener AIApplication hands to the Adjust config.
 */
typealias AdJustManagerInitListener = AdJustAttributionListener
