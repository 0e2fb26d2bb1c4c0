/*
 * Example: 1920x1080 for a 720x1280 target becomes 1080x1920; a square counts as portrait, since
 * only a width greater than the height is landscape.
 */
package com.solnerio.views.zxing.camera;

import com.solnerio.views.zxing.Size;

/**
 * 预览尺寸与取景框方向的换算
 */
public class CameraConfigHelper {

    /**
     * size 转到 target 的方向（横或竖）：方向不同时宽高互换
     */
    public static Size getOrientedSize(Size size, Size target) {
        if ((size.width > size.height) != (target.width > target.height)) {
            return new Size(size.height, size.width);
        }
        return size;
    }
}
