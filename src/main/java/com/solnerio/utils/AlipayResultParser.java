package com.solnerio.utils;

import android.text.TextUtils;

/**
 * Splits the answer of an Alipay payment, "resultStatus={..};memo={..};result={..}", into its
 * parts.
 */
public class AlipayResultParser {

    private String resultStatus;

    public AlipayResultParser(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    /**
     * The result code, e.g. "9000" when paid; null when the answer has none.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
