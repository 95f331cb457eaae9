package com.ai.lib.network.server.response_model

/**
 * Both the label and the sub-feature list may be null.
 */
data class AiToolsContainerBean(
	val classify: AiToolsItemBean?, //容器标签
	val list: List<AiToolsExtraBean>? //子功能
)
