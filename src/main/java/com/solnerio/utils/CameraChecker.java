/*
 * Reports whether the camera can be used by actually opening camera 0 and then checking the
 * runtime CAMERA permission. Both public methods run this same check.
 */
package com.solnerio.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;

import logging.core.Logger;

public class CameraChecker {
	
	/**
     * 检查权限和摄像头是否可以打开
     */
    public static boolean isCameraAvailable(Context context) {

        // Because of short-circuit evaluation, the permission is checked only after the open test
        // succeeds, so the camera is always tried first.
        return testCameraOpen() && hasCameraPermission(context);

    }

    public static boolean canUseCamera(Context context) {
        return testCameraOpen() && hasCameraPermission(context);
    }

    private static boolean testCameraOpen() {
        Camera camera = null;
        boolean cameraIsOpen = true;
        try {
            // Any exception while opening or setting the orientation marks the camera unusable.
            // Only a camera that opened without error is released before the method returns.
            camera = Camera.open(0);
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
        	cameraIsOpen = false;
        }
        if (cameraIsOpen)
            camera.release();
        Logger.debug("isCameraCanuse=" + cameraIsOpen, new Object[0]);
        return cameraIsOpen;
    }

    private static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;
    }
}
