/*
 * Two byte-to-uppercase-hex converters that pad each byte to two digits; they differ in how null
 * or empty input is handled.
 */
package com.solnerio.utils;

public class HexUtil {
    public static String toHexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns negative bytes positive, e.g. -1 becomes 255 and prints as
            // "ff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret.toUpperCase();
    }

    public static String toHexStringOrNull(byte[] b) {
        StringBuilder sb = new StringBuilder("");

        // Null or empty input gives null here.
        if (b == null || b.length <= 0) {
            return null;
        }

        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }

        return sb.toString().toUpperCase();
    }
}
