package com.ai.lib.adjust

/**
 * The user's install attribution, from the Adjust SDK or, when it reports the user as
 * unattributed, from the server. Stored as JSON under "userAdjustInfo" and posted on EventBus.
 */
class AdJustBeans {
    /**
     * Every field starts null, so anything the source leaves out reads as null.
     */
    var network: String? = null
    var campaign: String? = null
    var adgroup: String? = null
    var creative: String? = null
    var trackerToken: String? = null
    var adid: String? = null
    var click_label: String? = null
    var trackerName: String? = null
    var fbInstallReferrer: String? = null
}
