/*
 * Gives Gson the generic type of a DetailInfo list for parsing.
 */
package com.example.aiart.room.entity

import com.ai.lib.network.server.response_model.DetailInfo
import com.google.gson.reflect.TypeToken

class DetailsListTypeToken : TypeToken<ArrayList<DetailInfo>>()
