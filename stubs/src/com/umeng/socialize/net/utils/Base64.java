// Stand-in for the Umeng share SDK's Base64 helper; encodes with java.util.Base64.
package com.umeng.socialize.net.utils;

public class Base64 {
    public static String encodeBase64String(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
