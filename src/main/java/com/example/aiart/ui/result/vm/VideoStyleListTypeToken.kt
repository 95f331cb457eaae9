/*
 * Gson type token that keeps the ArrayList<VideoStyleModel> element type at runtime.
 */
package com.example.aiart.ui.result.vm

import com.ai.lib.network.server.response_model.VideoStyleModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class VideoStyleListTypeToken : TypeToken<ArrayList<VideoStyleModel>>()
