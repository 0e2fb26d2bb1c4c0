// The host's part of starting the app (what a device's launcher and window manager do): starts the
// stand-in servers, grants the permissions the manifest asks for, gives the device its default
// notification sound, launches the manifest's launcher activity under Robolectric with the
// manifest's application (a deep link, if given, as the launch intent's data), runs each service
// and follows each activity the app starts, saves a PNG of the last screen (target/start.png) and
// prints the texts it shows.
// Run: mvn -q -B test -Dtest=Start [-Dlink=<deep link>] [-Damap.location=<lat>,<lng>[,<city>[,<cityCode>]]]
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static int starts;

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
        // Every requested permission is granted up front, including runtime ones that Android
        // leaves to the user to allow.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The device's default notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        List<Activity> shown = new ArrayList<>();
        List<Intent> opened = new ArrayList<>();
        opened.add(intent);
        // Until the app starts nothing for 4 s (30 s on the splash, which waits for the back end).
        for (long quiet = 0; quiet < (shown.size() < 2 ? 30000 : 4000); quiet += 100) {
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                ResolveInfo found = pm.resolveService(started, 0);
                if (found != null) { // the service of an app that is not installed does not run
                    String name = found.serviceInfo.name;
                    if (!services.containsKey(name)) {
                        services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create());
                    }
                    // The start id counts across all services here, whereas Android numbers each
                    // service's starts from 1 on its own.
                    services.get(name).withIntent(started).startCommand(0, ++starts);
                }
            }
            for (Intent started : opened) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                // Each started intent builds a new activity whatever its launch mode or flags, and
                // the screens beneath are not paused or stopped, unlike Android's activity
                // manager.
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started).setup().windowFocusChanged(true);
                screens.add(screen);
                shown.add(screen.get());
                quiet = 0;
            }
            opened.clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened.add(0, started); // Robolectric gives the last started first: opened keeps the order of starting
            }
            Thread.sleep(100);
        }
        return shown;
    }

    /** Ends the app as the host does when its process goes: destroys its services and its activities, last first. */
    public static void close() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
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
