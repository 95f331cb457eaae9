package com.ai.lib.network.server.response_model

/** The inspired image under the name the discover search uses. */
typealias InspiredV2Bean = InspireV2Bean
