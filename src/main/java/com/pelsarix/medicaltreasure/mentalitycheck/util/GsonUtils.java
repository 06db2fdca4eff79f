package com.pelsarix.medicaltreasure.mentalitycheck.util;

import com.google.gson.Gson;

/**
 * One shared Gson for the face service's requests and replies.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
