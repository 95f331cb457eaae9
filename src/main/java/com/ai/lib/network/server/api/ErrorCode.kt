package com.ai.lib.network.server.api

typealias ErrorCode = ApiExceptionEnum
