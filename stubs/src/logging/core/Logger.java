// Stand-in for the logging library's logging.core.Logger; writes to android.util.Log.
package logging.core;

import android.util.Log;

public class Logger {
    public static void debug(String message, Object... args) {
        Log.d("Logger", args.length == 0 ? message : String.format(message, args));
    }
}
