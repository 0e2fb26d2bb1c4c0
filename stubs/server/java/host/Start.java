// The host's part of starting the app (what a device's launcher and window manager do): starts the
// stand-in servers, grants the permissions the manifest asks for, gives the device its default
// notification sound, launches the manifest's launcher activity under Robolectric with the
// manifest's application (a deep link, if given, as the launch intent's data), follows each
// activity the app starts, saves a PNG of the last screen (target/start.png) and prints the texts
// it shows.
// Run: mvn -q -B test -Dtest=Start [-Dlink=<deep link>]
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import chatserver.ChatServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        List<Activity> screens = launch(System.getProperty("link"));
        Activity top = screens.get(screens.size() - 1);
        File png = new File("target/start.png");
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(top.getClass().getName() + ", screen saved to " + png.getAbsolutePath());
        for (String text : texts(root, new ArrayList<String>())) {
            System.out.println(text);
        }
    }

    /** Launches the app as the host does and returns the activities it went through, in order. */
    public static List<Activity> launch(String link) throws Exception {
        Backend.start();
        ChatServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The device's default notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        List<Activity> shown = new ArrayList<>();
        // The splash and the screen it opens; with a deep link, also the screen the link leads to.
        while (intent != null && shown.size() < (link == null ? 2 : 3)) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
            screens.add(screen);
            shown.add(screen.get());
            intent = next(screen.get(), shown.size() == 1 ? 30000 : 4000);
        }
        return shown;
    }

    /** Ends the app as the host does when its process goes: destroys its activities, last first. */
    public static void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
    }

    /** Runs the app's main looper, in step with the clock, until the activity starts another. */
    static Intent next(Activity activity, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
