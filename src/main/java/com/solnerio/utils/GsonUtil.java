/*
 * JSON conversion through one lazily created, shared Gson builder that writes null fields; each
 * call creates a fresh Gson from it, so every conversion uses the same settings.
 */
package com.solnerio.utils;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {
    private static GsonBuilder gsonBuilder;

    /**
     * Synchronized so concurrent first calls create only one builder.
     */
    private static synchronized GsonBuilder lazyBuilder() {
        if (gsonBuilder == null) {
            gsonBuilder = new GsonBuilder().serializeNulls();
        }
        return gsonBuilder;
    }

    private static GsonBuilder getBuilder() {
        return lazyBuilder();
    }

    public static String toJson2(Object src) {
        return getBuilder().create().toJson(src);
    }

    public static <T> T fromJson2(String json, Class<T> classOfT) {
        return getBuilder().create().fromJson(json, classOfT);
    }

    public static <T> T fromJsonType(String json, Type typeOfT) {
        return getBuilder().create().fromJson(json, typeOfT);
    }
}
