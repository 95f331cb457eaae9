/*
 * Serializable configuration record whose strings default to empty, integers to zero, and nested
 * extJson to null.
 */
package com.ai.lib.model

import java.io.Serializable

class ChristmasConfigBean : Serializable {
    var code = ""
    var desc = ""
    var endTime = ""
    var operateName = ""
    var operateShowUrl = ""
    var operateTitle = ""
    var redirectType= 0
    var showTimes = 0
    var startTime = ""
    var suspendShowUrl = ""
    var extJson : ChrisModeBean? = null
    var operateMediaType = 0
    var suspendMediaType = 0

}
