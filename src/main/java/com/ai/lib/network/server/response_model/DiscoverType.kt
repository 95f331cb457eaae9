/*
 * Holds one optional category tag, annotated with classifyTag in the same way as
 * DiscoverItemBean.tag.
 */
package com.ai.lib.network.server.response_model

import fc.b_2

data class DiscoverType(
    @b_2("classifyTag")
    val tag: String?,
)
