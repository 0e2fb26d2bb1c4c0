// Stand-in for the device camera under Robolectric: when the app starts the preview, it feeds the
// preview callback one NV21 frame made from the image file that the setting camera.frames names
// (a test may set it), so the app's own decoder sees what a camera pointed at that picture would give.
package device;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class FrameCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        String path = System.getProperty("camera.frames");
        if (path == null) return;
        BufferedImage image;
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException e) {
            throw new IllegalStateException("camera.frames: " + path, e);
        }
        int width = image.getWidth() & ~1;
        int height = image.getHeight() & ~1;
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int luminance = (299 * ((rgb >> 16) & 0xFF) + 587 * ((rgb >> 8) & 0xFF) + 114 * (rgb & 0xFF)) / 1000;
                frame[y * width + x] = (byte) luminance;
            }
        }
        for (int i = width * height; i < frame.length; i++) frame[i] = (byte) 128;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        // Only one frame is delivered per startPreview, unlike Android's Camera, which calls the
        // preview callback for every frame while the preview runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isPreviewing()) invokePreviewCallback(frame);
        });
    }
}
