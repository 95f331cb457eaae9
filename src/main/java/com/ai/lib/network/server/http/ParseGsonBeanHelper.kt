/*
 * Holds one lazily created Gson, shared by request bodies and Retrofit.
 */
package com.ai.lib.network.server.http

import androidx.navigation.r_2
import com.google.gson.Gson

object ParseGsonBeanHelper {
    @JvmStatic
    val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        r_2.a()
    }

}
