package app.evrozo;

import android.util.Log;

import exceptiondb.ExceptionRecord;

/**
 * The shared logger of cached crash records: each record handed to it is written to the log.
 */
public class AcLogger {
    public static class Holder {
        public static final AcLogger instance = new AcLogger();
    }

    /** Logs one crash record; returns true once it is written. */
    public boolean r1(ExceptionRecord exceptionRecord) {
        Log.e("AcLogger", "module " + exceptionRecord.timestamp + " version " + exceptionRecord.moduleVersion
                + " count " + exceptionRecord.count + " md5 " + exceptionRecord.md5 + "\n" + exceptionRecord.exception);
        return true;
    }
}
