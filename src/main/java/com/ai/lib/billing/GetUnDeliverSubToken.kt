/*
 * Gson type token that getUnDeliverSub uses to parse the stored UnDeliverProduct JSON.
 */
package com.ai.lib.billing

import com.ai.lib.model.UnDeliverProduct
import com.google.gson.reflect.TypeToken

class GetUnDeliverSubToken : TypeToken<UnDeliverProduct>() {
}
