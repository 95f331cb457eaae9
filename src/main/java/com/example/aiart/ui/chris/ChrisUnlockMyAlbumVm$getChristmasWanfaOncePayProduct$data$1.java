/*
 * Captures ChrisOncePayProductBean as a Gson TypeToken, so JSON can be deserialized into that
 * type.
 */
package com.example.aiart.ui.chris;

import com.ai.lib.model.ChrisOncePayProductBean;
import com.google.gson.reflect.TypeToken;

public final class ChrisUnlockMyAlbumVm$getChristmasWanfaOncePayProduct$data$1 extends TypeToken<ChrisOncePayProductBean> {
}
