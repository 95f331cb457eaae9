/*
 * Gson type token that names ChrisOncePayProductBean as the target type.
 */
package com.example.aiart.ui.chris

import com.ai.lib.model.ChrisOncePayProductBean
import com.google.gson.reflect.TypeToken

class ChrisOncePayProductTypeToken : TypeToken<ChrisOncePayProductBean>()
