/*
 * Opens the camera only once the activity is resumed and the preview surface exists, whichever
 * happens last: surfaceCreated covers the first start, and onResume covers a return while the
 * surface survived. Every preview frame is decoded as it arrives; the first success releases the
 * camera, returns the text under EXTRA_RESULT with RESULT_OK and finishes, while the back button
 * returns RESULT_CANCELED. onPause always releases the camera.
 */
package com.solnerio.views.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solnerio.R;
import com.solnerio.views.zxing.camera.ResultCallback;
import com.solnerio.views.zxing.scan.ScanResult;

import java.io.IOException;

/**
 * 扫码界面：打开相机预览，逐帧用 zxing 解码，解出后把文本返回给调用者
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback, ResultCallback {
    /**
     * The key is shared with CaptureHelper.parseResult, which reads the text back.
     */
    public static final String EXTRA_RESULT = "SCAN_RESULT";

    private SurfaceView previewView;
    private Camera camera;
    /**
     * Lets onResume tell whether the surface already exists.
     */
    private boolean hasSurface;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera(previewView.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // Skips opening if onResume has already done it.
        if (camera == null) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 预览要有 surface 才能开始，所以在 surface 建好之后才打开相机
     */
    private void openCamera(SurfaceHolder holder) {
        // If Camera.open returns null, the next call throws and lands in the catch; releaseCamera
        // then has nothing to release, and camera stays null.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame reaches onPreviewFrame once the
            // camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // The whole frame is scanned, and only the leading luminance bytes of the preview data are
        // read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            onResult(new ScanResult(result.getText()));
        } catch (NotFoundException e) {
            // 这一帧里没有码，等下一帧
        } finally {
            // reset runs after every frame, whether a code was found or not, so no decoder state
            // carries over to the next frame.
            reader.reset();
        }
    }

    @Override
    public void onResult(ScanResult result) {
        // Releasing first stops further frames, so a second result cannot arrive while the
        // activity finishes.
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
