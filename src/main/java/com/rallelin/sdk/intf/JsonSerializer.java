/*
 * Pluggable JSON conversion: parse a string into a given class, or serialize any object.
 */
package com.rallelin.sdk.intf;

public interface JsonSerializer {
    <T> T toObject(String json, Class<T> cls);

    String toJson(Object obj);
}
