/*
 * Carries a log id and an integer log state, which default to an empty string and zero.
 */
package com.ai.lib.network.server.response_model

import fc.b_2

import java.io.Serializable

class GenerationData : Serializable {
    @b_2("logId")
    var logId: String = ""

    @b_2("logState")
    var logState = 0
}
