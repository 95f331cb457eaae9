/*
 * Captures ArrayList<DetailInfo> as a Gson TypeToken so that type erasure does not drop the
 * element type.
 */
package com.example.aiart.ui.result

import com.ai.lib.network.server.response_model.DetailInfo
import com.google.gson.reflect.TypeToken

class CreateObserverDetailInfoType : TypeToken<java.util.ArrayList<DetailInfo>>()
