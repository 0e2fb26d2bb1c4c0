/*
 * A random UUID with its hyphens removed, giving 32 lowercase hex characters.
 */
package com.rallelin.sdk.util;

import java.util.UUID;

public class UUIDGenerator {

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
