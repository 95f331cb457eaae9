/*
 * Holds LiveData for the prompt polishing screen: relevant prompts fetched from the server for the
 * user's input, and a list of prompt strings filled by loadData. getRelevantPrompts sets the
 * server result on success and null on failure, so a failed lookup replaces the earlier
 * suggestions, and observers must treat null as that failure.
 */
package com.example.aiart.ui.inspiration.vm

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.RelevantPromptsInfo
import com.example.loglib.AILog
import com.example.loglib.Logger

import base.BaseViewModel

class PromptPolishingViewModel : BaseViewModel() {

    private val logger: Logger = AILog.tag("PromptPolishingViewModel").build()

    var promptList = MutableLiveData<List<String>>()


    val relevantPrompts = MutableLiveData<RelevantPromptsInfo>()

    fun getRelevantPrompts(input: String) {
        logger.i("begin getRelevantPrompts $input")
        requestInScope({
            val body = JsonRequestBody.ParamsBuilder()
                .putString("prompt", input).build().toRequestBody()
            RequestServerApiInterface.api.searchPrompt(body)
        }, {
            relevantPrompts.value = it
        }, { errorCode, msg ->
            relevantPrompts.value = null
            logger.i("getRelevantPrompts code: $errorCode, msg: $msg")
        })
    }

    /**
     * Ignores both bundles and posts the same three fixed strings on every call.
     */
    override fun loadData(args: Bundle?, savedInstanceState: Bundle?) {
        val strList = ArrayList<String>().apply {
            add("sss")
            add("ssdsdsadda")
            add("ssdsds")
        }
        promptList.postValue(strList)
    }
}
