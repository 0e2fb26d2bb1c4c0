/*
 * Logging abstraction that takes a class-name tag on each call. The level checks let callers skip
 * building debug or info text.
 */
package com.rallelin.sdk.intf;

/**
 * 可以为SDK主功能的各个节点提供日志信息
 */
public interface Logger {
    /**
     * 是否需要输出DEBUG日志
     */
    boolean isDebugEnable();

    /**
     * 是否需要输出INFO日志
     */
    boolean isInfoEnable();

    void debug(String className, String message);

    void info(String className, String message);

    void error(String className, String message);

    void error(String className, String message, Throwable throwable);
}
