/*
 * Forwards log calls to one static Logger that callers set; the logger set last is the one used.
 */
package com.rallelin.sdk.util;

import com.rallelin.sdk.intf.Logger;

/**
 * SDK日志，交给注册的Logger输出；未注册时不输出
 */
public class LogUtil {

    private static Logger logger;

    public static void setLogger(Logger log) {
        logger = log;
    }

    public static void info(String className, String message) {
        // Info lines also need isInfoEnable to be true, while both error methods pass the message
        // on whenever a logger is set.
        if (logger != null && logger.isInfoEnable()) {
            logger.info(className, message);
        }
    }

    public static void error(String className, String message) {
        if (logger != null) {
            logger.error(className, message);
        }
    }

    public static void error(String className, String message, Throwable throwable) {
        if (logger != null) {
            logger.error(className, message, throwable);
        }
    }
}
