/*
 * Gson type token that lets Gson parse JSON into UnDeliverAvatarsChooseItems.
 */
package com.ai.lib.billing

import com.ai.lib.model.UnDeliverAvatarsChooseItems
import com.google.gson.reflect.TypeToken

class GetUnDeliverAvatarsUserChooseDataToken : TypeToken<UnDeliverAvatarsChooseItems>() {
}
