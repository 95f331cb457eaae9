/*
 * Makes NetworkUtils in this package another name for net.NetworkUtils.
 */
package com.ai.lib.utils

typealias NetworkUtils = net.NetworkUtils
