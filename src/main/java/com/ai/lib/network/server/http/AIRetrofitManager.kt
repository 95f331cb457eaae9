/*
 * Builds one Retrofit instance on first use, using the shared OkHttp client and the shared Gson,
 * with the base URL taken from the aiart.server.url system property or a built-in default.
 */
package com.ai.lib.network.server.http

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AIRetrofitManager {

    val retrofit: Retrofit by lazy(mode =  LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .client(AIOkHttpClientManager.instance)
            .baseUrl(System.getProperty("aiart.server.url", "https://api.service.example"))
            .addConverterFactory(GsonConverterFactory.create(ParseGsonBeanHelper.gson))
            .build()
    }

}
