/*
 * Gson type token for reading JSON into a Map of String keys to String values.
 */
package com.ai.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class SPUtils$getVideoS3Key$1$type$1 extends TypeToken<Map<String, ? extends String>> {
}
