/*
 * Subclass that captures DiscordBean as a generic type for Gson parsing.
 */
package com.example.aiart.ui.sub

import com.ai.lib.network.server.response_model.DiscordBean
import com.google.gson.reflect.TypeToken

class DiscordBeanTypeToken : TypeToken<DiscordBean>()
