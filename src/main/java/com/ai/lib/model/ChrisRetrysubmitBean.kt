/*
 * A mutable holder of a log id and an integer state, not Serializable.
 */
package com.ai.lib.model

class ChrisRetrysubmitBean {
    var logState: Int = 0
    var logId: String = ""
}
