/*
 * A prompt with mutable text, busType and classify; text starts empty and the numbers start at 0.
 */
package com.ai.lib.network.server.response_model

class RecommendPromptBean {

    var text: String = ""

    var busType: Int = 0

    var classify: Int = 0

}
