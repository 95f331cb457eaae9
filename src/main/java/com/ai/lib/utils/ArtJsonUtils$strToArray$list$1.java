/*
 * Gson type token that lets JSON be read as an ArrayList of Object.
 */
package com.ai.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ArtJsonUtils$strToArray$list$1 extends TypeToken<ArrayList<Object>> {
}
