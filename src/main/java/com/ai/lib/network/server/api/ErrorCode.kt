package com.ai.lib.network.server.api

/** The request error codes under the name the discover search reads them by. */
typealias ErrorCode = ApiExceptionEnum
