package com.ai.lib.network.server.response_model

/**
 * The list may be null, so treat a missing list as empty.
 */
data class AiToolsBean(
	val list: List<AiToolsContainerBean>?
)
