package com.example.aiart.ui.chris

import com.ai.lib.network.server.response_model.StylePrompt

/** A text-to-image style, under the name the style list observer casts its list to. */
typealias TextGenerationStyleType = StylePrompt
