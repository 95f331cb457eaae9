/*
 * Gson type token for a Map from String keys to String values.
 */
package com.ai.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class SPUtils$setVideoS3key$1$map$type$1 extends TypeToken<Map<String, ? extends String>> {
}
