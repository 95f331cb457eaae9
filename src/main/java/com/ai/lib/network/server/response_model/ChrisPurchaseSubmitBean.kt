/*
 * Holds a log id and its integer state, both shown by toString.
 */
package com.ai.lib.network.server.response_model

class ChrisPurchaseSubmitBean {
    var logId: String = ""
    var logState: Int = 0
    override fun toString(): String {
        return "ChrisPurchaseSubmitBean(logId='$logId', logState=$logState)"
    }

}
