/*
 * Captures the generic type ArrayList<PromptText> as a Gson TypeToken, so a JSON array can be
 * deserialized into that list.
 */
package com.example.aiart.room.entity;

import com.ai.lib.network.server.response_model.PromptText;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class HistoryGenerationRecord$convertPromptsToList$1 extends TypeToken<ArrayList<PromptText>> {
}
