/*
 * Immutable; CaptureActivity builds it from the decoded text, and CaptureHelper from the returned
 * extra.
 */
package com.solnerio.views.zxing.scan;

/**
 * 扫码结果：解码出的文本
 */
public class ScanResult {
    private final String text;

    public ScanResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
