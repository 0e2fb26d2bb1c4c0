// Stand-in for the device's camera, gallery and crop apps under Robolectric: answers the activity that a screen
// started for result as that app would. The camera takes the picture that the setting camera.frames names (else a
// plain one) into EXTRA_OUTPUT; the gallery hands back that picture as a content Uri (MediaScanner); the crop app
// cuts the picture it is given to a centred square of outputX x outputY and writes a JPEG to its "output" Uri.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowActivity;

public final class ImageApps {
    private ImageApps() {
    }

    /** Answers the activity last started for result by this screen; false when there is none. */
    public static boolean answer(Activity screen) throws IOException {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        if (started == null) return false;
        Intent asked = started.intent;
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Without EXTRA_OUTPUT nothing is written and the result carries no picture, unlike a
            // device camera app, which returns a small bitmap in the result's "data" extra.
            if (output != null) write(picture(), output);
        } else if (Intent.ACTION_PICK.equals(asked.getAction())) {
            File picture = new File(screen.getExternalFilesDir(null), "DCIM/gallery.jpg");
            write(picture(), Uri.fromFile(picture));
            result.setData(MediaScanner.scanFile(screen.getContentResolver(), picture));
        } else if ("com.android.camera.action.CROP".equals(asked.getAction())) {
            BufferedImage source = ImageIO.read(MediaScanner.fileOf(asked.getData()));
            int side = Math.min(source.getWidth(), source.getHeight());
            BufferedImage cropped = new BufferedImage(asked.getIntExtra("outputX", side), asked.getIntExtra("outputY", side), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = cropped.createGraphics();
            g.drawImage(source, 0, 0, cropped.getWidth(), cropped.getHeight(),
                    (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, (source.getWidth() + side) / 2, (source.getHeight() + side) / 2, null);
            g.dispose();
            write(cropped, (Uri) asked.getParcelableExtra("output"));
        } else {
            return false;
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
        return true;
    }

    private static BufferedImage picture() throws IOException {
        String path = System.getProperty("camera.frames");
        if (path != null) return ImageIO.read(new File(path));
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x8FB3C9));
        g.fillRect(0, 0, 640, 480);
        g.setColor(new Color(0xC9754F));
        g.fillOval(200, 120, 240, 240);
        g.dispose();
        return image;
    }

    private static void write(BufferedImage image, Uri file) throws IOException {
        File target = MediaScanner.fileOf(file);
        target.getParentFile().mkdirs();
        if (!ImageIO.write(image, "jpg", target)) throw new IOException("no JPEG writer");
    }
}
