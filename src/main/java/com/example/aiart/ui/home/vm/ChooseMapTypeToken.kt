/*
 * Captures the map-of-item-lists generic type so Gson can deserialize it with element types
 * intact.
 */
package com.example.aiart.ui.home.vm

import com.ai.lib.network.server.response_model.PromptBuilderChooseItem
import com.google.gson.reflect.TypeToken

class ChooseMapTypeToken : TypeToken<HashMap<String, ArrayList<PromptBuilderChooseItem>>>() {
}
