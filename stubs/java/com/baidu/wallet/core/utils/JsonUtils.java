// Replacement for the missing Baidu wallet SDK part: JSON to object mapping, done with Gson.
package com.baidu.wallet.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Object parse(String json, Class clazz) throws JSONException {
        return fromJson(json, clazz);
    }

    public static Object fromJson(String json, Class clazz) throws JSONException {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
