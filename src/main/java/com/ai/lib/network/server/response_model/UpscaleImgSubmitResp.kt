/*
 * Mutable pair of a logId string and an integer state, defaulting to empty and zero.
 */
package com.ai.lib.network.server.response_model

//高清修复提交任务回包
class UpscaleImgSubmitResp {
    //logId
    var logId = ""

    var state = 0
}
