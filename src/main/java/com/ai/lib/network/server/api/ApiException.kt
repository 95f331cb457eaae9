/*
 * Runtime error that carries a numeric code along with its message text.
 */
package com.ai.lib.network.server.api

class ApiException(var code: Int, override var message: String) : RuntimeException(message)
