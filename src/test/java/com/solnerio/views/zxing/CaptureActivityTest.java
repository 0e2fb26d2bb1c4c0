/*
 * Points the camera.frames system property at a generated PNG, starts CaptureActivity through
 * Robolectric and fires surfaceCreated on its preview by hand. It then runs the main looper and
 * reads the result the activity set. A picture holding a QR code of a known text must come back as
 * RESULT_OK, and CaptureHelper.parseResult must read that text from the result intent. A blank
 * picture followed by a click on the back view must give RESULT_CANCELED, which parseResult turns
 * into null.
 */
package com.solnerio.views.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solnerio.views.zxing.activity.CaptureActivity;
import com.solnerio.views.zxing.scan.CaptureHelper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/** The scanner decodes what the camera sees and hands the text back through CaptureHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    @After
    public void clearFrames() {
        // System properties belong to the whole JVM, so without this the frame file would still be
        // set for tests that run later.
        System.clearProperty("camera.frames");
    }

    @Test
    public void qrCodeInFrontOfTheCameraIsReturnedAsScanResult() throws Exception {
        System.setProperty("camera.frames", qrImage("mllLogin_7f3a9c").getPath());
        Activity scanner = startScanner();

        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("mllLogin_7f3a9c", CaptureHelper.parseResult(3, Activity.RESULT_OK, result).getText());
    }

    @Test
    public void frameWithoutCodeKeepsScanningAndBackCancels() throws Exception {
        System.setProperty("camera.frames", qrImage(null).getPath());
        Activity scanner = startScanner();
        // Runs the queued main-thread work first, so the blank frame has been processed before
        // back is clicked.
        ShadowLooper.idleMainLooper();

        scanner.findViewById(com.solnerio.R.id.capture_back).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertNull(CaptureHelper.parseResult(3, Activity.RESULT_CANCELED, shadowOf(scanner).getResultIntent()));
    }

    /** Opens the scanner as CaptureHelper does; the device then creates the preview surface. */
    private Activity startScanner() {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, new Intent());
        CaptureActivity scanner = controller.setup().get();
        // Robolectric's fake holder only records the callbacks added to it and never calls them.
        // surfaceCreated is therefore sent to each callback here, as a device would once the
        // surface exists.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(com.solnerio.R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return scanner;
    }

    /** A white picture with the QR code of text drawn in it (none when text is null). */
    private File qrImage(String text) throws Exception {
        // QRCodeWriter is asked for a 240 x 240 matrix, and the blank case makes an empty square
        // BitMatrix of the same size. The loop below can then read every pixel of the image from
        // one matrix.
        int size = 240;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File file = File.createTempFile("frame", ".png");
        // The file is deleted only when the JVM exits. Every call writes a new temp file, so each
        // test reads its own frame.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }
}
