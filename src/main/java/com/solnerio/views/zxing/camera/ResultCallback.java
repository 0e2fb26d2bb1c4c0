/*
 * Receives a single ScanResult when a scan completes.
 */
package com.solnerio.views.zxing.camera;

import com.solnerio.views.zxing.scan.ScanResult;

public interface ResultCallback {
   void onResult(ScanResult result);
}
