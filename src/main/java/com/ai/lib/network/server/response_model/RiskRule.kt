/*
 * A risk rule that holds one integer, show.
 */
package com.ai.lib.network.server.response_model

data class RiskRule(
    val show: Int
)
