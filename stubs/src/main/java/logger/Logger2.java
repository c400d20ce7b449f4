// Stand-in for the vendor HTTP library's logger (library not served): lines go to the Android log.
package logger;

import android.util.Log;

public class Logger2 {
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
