/*
 * Builds tag strings from a fixed prefix plus the current millisecond time.
 */
package com.solnerio.utils;

public class RxBusTags {
    private final static String PREFIX = "RX_BUS_";

    /**
     * 创建一个tag
     */
    public static String createTag(){
        return PREFIX + System.currentTimeMillis();
    }
}
