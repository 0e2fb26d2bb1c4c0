/*
 * An immutable width and height pair, compared by area alone.
 */
package com.solnerio.views.zxing;

/**
 * 相机预览尺寸
 */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 按面积比较：小于、等于、大于 other 时分别返回 -1、0、1
     */
    public int compareArea(Size other) {
        // So 1920x1080 against 1280x720 gives 1, and 640x480 against 480x640 gives 0.
        int area = width * height;
        int otherArea = other.width * other.height;
        return area < otherArea ? -1 : (area == otherArea ? 0 : 1);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
