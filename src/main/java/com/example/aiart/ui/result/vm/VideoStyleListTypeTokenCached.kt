/*
 * Gson type token preserving the ArrayList<VideoStyleModel> element type for deserialization.
 */
package com.example.aiart.ui.result.vm

import com.ai.lib.network.server.response_model.VideoStyleModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class VideoStyleListTypeTokenCached : TypeToken<ArrayList<VideoStyleModel>>()
