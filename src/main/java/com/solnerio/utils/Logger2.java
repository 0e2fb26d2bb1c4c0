/*
 * Logging entry points with empty bodies: every call returns at once and writes nothing.
 */
package com.solnerio.utils;

public class Logger2 {

    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
