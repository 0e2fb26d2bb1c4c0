/*
 * A single blank check; trim treats only characters up to U+0020 as whitespace.
 */
package com.rallelin.sdk.util;

public class StringUtils {

    /**
     * null、空串或只含空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
