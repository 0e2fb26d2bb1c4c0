// Stand-in for the device microphone under Robolectric: a recording that MediaRecorder stops is written
// to its output file as AMR-NB silence, one 20 ms frame per 20 ms recorded, so the app's voice messages
// have a file to keep and upload.
package device;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) return;
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            // The file is always AMR-NB silence, whatever format and encoder were set, unlike
            // Android's MediaRecorder, which records real sound.
            out.write("#!AMR\n".getBytes("US-ASCII"));
            byte[] silence = new byte[13];
            silence[0] = 0x04; // mode 0 (4.75 kbit/s) frame header
            for (long t = startedAt; t < System.currentTimeMillis(); t += 20) out.write(silence);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
