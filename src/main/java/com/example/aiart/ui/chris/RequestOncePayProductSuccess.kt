/*
 * Handles a successful product reply. It serializes the bean to JSON, writes that JSON to the log
 * and hands it to m_2.d with the "ai_art_sp" name and the once_pay_christmas_wanfa_product key. It
 * then sets the view model's oncePayProduct field directly and posts the bean and a true result.
 * productRequestDone is posted last.
 */
package com.example.aiart.ui.chris

import android.content.Context
import androidx.navigation.m_2
import com.ai.lib.model.ChrisOncePayProductBean
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import unnamed.LogUtils

internal class RequestOncePayProductSuccess(private val viewModel: ChristmasPayVM) : (ChrisOncePayProductBean) -> Unit {

    override fun invoke(it: ChrisOncePayProductBean) {
        AILog.tag(viewModel.logTag3).i("requestChristmasWanfaOncePayProduct success ")
        val gson = GsonBuilder().create()
        val productStr = gson.toJson(it)

        LogUtils.writeLog(
            "requestChristmasWanfaOncePayProduct success ", productStr, viewModel.logTag3
        )
        m_2.d(
            AppGlobal.application,
            "ai_art_sp",
            Context.MODE_PRIVATE,
            "once_pay_christmas_wanfa_product",
            productStr
        )
        // The field is assigned synchronously, while postValue delivers to observers later on the
        // main thread, so the field is already set when they run.
        viewModel.oncePayProduct = it
        viewModel.oncePayProductData.postValue(it)
        viewModel.resultLiveData.postValue(true)

        viewModel.productRequestDone.postValue(true)
    }
}
