/*
 * Gson type token that keeps the generic ArrayList<ReferenceInitImageResponse> type for JSON
 * parsing.
 */
package com.example.aiart.comm.view

import com.ai.lib.network.server.response_model.ReferenceInitImageResponse
import com.google.gson.reflect.TypeToken

class ReferenceImagesListType : TypeToken<ArrayList<ReferenceInitImageResponse>>()
