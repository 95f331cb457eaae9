/*
 * Holds four mutable strings, each empty by default, in a Serializable object.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

class GenerateStyleClassify: Serializable {
    var code: String = ""
    var description: String = ""
    var filePath: String = ""
    var name: String = ""
}
