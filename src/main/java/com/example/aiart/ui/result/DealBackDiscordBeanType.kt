/*
 * Captures DiscordBean as a Gson TypeToken for deserializing that response type.
 */
package com.example.aiart.ui.result

import com.ai.lib.network.server.response_model.DiscordBean
import com.google.gson.reflect.TypeToken

class DealBackDiscordBeanType : TypeToken<DiscordBean>()
