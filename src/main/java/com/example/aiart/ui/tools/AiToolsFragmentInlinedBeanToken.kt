/*
 * A Gson TypeToken subclass that captures the DiscordBean type for generic-aware parsing.
 */
package com.example.aiart.ui.tools

import com.ai.lib.network.server.response_model.DiscordBean
import com.google.gson.reflect.TypeToken

class AiToolsFragmentInlinedBeanToken : TypeToken<DiscordBean>()
