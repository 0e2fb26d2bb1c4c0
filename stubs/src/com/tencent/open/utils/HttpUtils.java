// Stand-in for the QQ open SDK's HttpUtils (only its "network unavailable" exception is used).
package com.tencent.open.utils;

public class HttpUtils {
    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }
}
