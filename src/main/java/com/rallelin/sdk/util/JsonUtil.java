/*
 * Sends all JSON conversion through one static JsonSerializer shared by every caller; the
 * serializer set last is the one used.
 */
package com.rallelin.sdk.util;

import com.rallelin.sdk.intf.JsonSerializer;

/**
 * 报文的JSON转换，由注册的JsonSerializer完成
 */
public class JsonUtil {

    private static JsonSerializer jsonSerializer;

    public static void setJsonSerializer(JsonSerializer serializer) {
        jsonSerializer = serializer;
    }

    public static String toJson(Object obj) {
        // Throws NullPointerException if no serializer has been set yet.
        return jsonSerializer.toJson(obj);
    }

    public static <T> T toObject(String json, Class<T> cls) {
        return jsonSerializer.toObject(json, cls);
    }
}
