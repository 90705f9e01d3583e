/*
 * Serializes and parses JSON through one shared Gson instance, which Gson allows to be used from
 * several threads.
 */
package com.im.lib.utils;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
