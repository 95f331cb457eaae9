/*
 * Gson type token describing a nullable ArrayList of nullable OncePayProductBean.
 */
package com.example.aiart.ui.sub.vm

import com.ai.lib.model.OncePayProductBean
import com.google.gson.reflect.TypeToken

object OncePayProductListTypeToken :
    TypeToken<ArrayList<OncePayProductBean?>?>()
