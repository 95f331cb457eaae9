/*
 * Gson type token that captures DiscordBean as a full reflective type for deserialization.
 */
package com.example.aiart.ui.homepage

import com.ai.lib.network.server.response_model.DiscordBean
import com.google.gson.reflect.TypeToken

class DiscordBeanTypeToken : TypeToken<DiscordBean>() {
}
