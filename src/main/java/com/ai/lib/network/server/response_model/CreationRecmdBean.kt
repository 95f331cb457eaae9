/*
 * Groups InspireV2Bean entries under a code and a name; list starts empty.
 */
package com.ai.lib.network.server.response_model

import java.util.ArrayList

class CreationRecmdBean {

    var code: String = ""
    var name: String = ""
    var list: List<InspireV2Bean> = ArrayList()

}
