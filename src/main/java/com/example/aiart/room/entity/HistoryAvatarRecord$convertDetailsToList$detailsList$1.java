/*
 * Captures the generic type ArrayList<AvatarDetails> as a Gson TypeToken, so a JSON array can be
 * deserialized into that list.
 */
package com.example.aiart.room.entity;

import com.ai.lib.network.server.response_model.AvatarDetails;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class HistoryAvatarRecord$convertDetailsToList$detailsList$1 extends TypeToken<ArrayList<AvatarDetails>> {
}
