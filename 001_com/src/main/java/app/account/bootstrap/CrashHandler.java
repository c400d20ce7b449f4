/*
 * Handles uncaught exceptions by recording a crash event through AcTraceManager, with the stack
 * trace, or with a placeholder text when the throwable is null. It then passes the exception to
 * defaultHandler or, when none is set, kills the process.
 */
package app.account.bootstrap;

import android.os.Process;
import android.util.Log;

import account.nearlog.LogUtil2;
import app.env.PackageUtils;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

/**
 * 描述：记录崩溃堆栈日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AcCrashHandler";

    /**
     * Assigned outside this class to chain to another handler; while it is null, a crash ends the
     * process with exit code 0.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static class CrashHandlerHolder {
        /**
         * Single shared instance, created when the holder class is first used.
         */
        public static CrashHandler instance = new CrashHandler();
    }

    public CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable == null) {
            LogUtil2.logWarningTagged(TAG, "Throwable is null!");
            String stackTraces = "Throwable is null!";
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(PackageUtils.getApplication(), null, CommonUtils.buildErrorMonitorEvent("", stackTraces, "crash"));
        } else {
            String stackTraces = Log.getStackTraceString(throwable);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(PackageUtils.getApplication(), null, CommonUtils.buildErrorMonitorEvent("", stackTraces, "crash"));
        }

        if (defaultHandler != null) {
            LogUtil2.logWarningTagged(TAG, "default handler uncaughtException!");
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            LogUtil2.logWarningTagged(TAG, "uncaughtException: killProcess!");
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
