/*
 * Wraps one shared Gson, which is thread-safe, for parsing replies and building request bodies.
 */
package com.belvodex.hmp_tools.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects; the JSON keys are the field names.
 */
public class GsonHelper {
    private static final Gson gson = new Gson();

    /**
     * Null for a null or empty string; malformed JSON throws JsonSyntaxException.
     */
    public static <T> T getResult(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // Pass a TypeToken's getType to keep generic parameters, as RequestHelper does for
        // BaseInputEntity.
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
