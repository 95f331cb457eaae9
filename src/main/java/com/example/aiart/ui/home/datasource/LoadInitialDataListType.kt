/*
 * Captures the generic type ArrayList of RecommandDetail in a Gson TypeToken, so Gson can
 * deserialize a JSON list into it.
 */
package com.example.aiart.ui.home.datasource

import com.ai.lib.network.server.response_model.RecommandDetail
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class LoadInitialDataListType : TypeToken<ArrayList<RecommandDetail>>()
