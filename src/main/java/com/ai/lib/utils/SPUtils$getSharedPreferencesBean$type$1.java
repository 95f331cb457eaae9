/*
 * Gson type token that carries the plain Object type for deserialization.
 */
package com.ai.lib.utils;

import com.google.gson.reflect.TypeToken;

public final class SPUtils$getSharedPreferencesBean$type$1 extends TypeToken<Object> {
}
