package account.nearlog;

import android.text.TextUtils;
import android.util.Log;

import com.platform.account.base.log.AccountLogLevel;

import flags.AcDebugFlags;

import sysprops.SystemPropertyReader;
import tasks.ChunkWriter;

public class LogUtil2 {
    /**
     * Evaluated once at class load; 2 is Log.VERBOSE. Later changes to this tag's level are not
     * seen.
     */
    public static final boolean verboseLoggable = Log.isLoggable("AccountLogUtil", 2);
    public static boolean systemLogOpen = false;
    public static AccountLogLevel consoleLogLevel;

    static {
        // Runs once on class load; LogLevelObserver calls it again whenever the observed setting
        // changes.
        initSystemLogOpen();
    }

    public static void initSystemLogOpen() {
        String sysPanic = SystemPropertyReader.getSystemProperty("persist.sys.assert.panic", "false");
        String enable = SystemPropertyReader.getSystemProperty("persist.sys.assert.enable", "false");
        // Either property equal to "true", ignoring case, opens the system log.
        systemLogOpen = "true".equalsIgnoreCase(sysPanic) || "true".equalsIgnoreCase(enable);
        Log.d("AccountLogUtil", "systemLogOpen :" + systemLogOpen);
    }

    public static void setCtaPassed(boolean passed) {
        Log.i("AccountLogUtil", "cta has passed:" + passed);
        // Read by BlockStoreCallback.isEnabled; false until this is first called.
        NearLogger.ctaPassed = passed;
    }

    public static boolean isDebugEnabled() {
        boolean debug = AcDebugFlags.debug;
        return verboseLoggable || systemLogOpen;
    }

    @Deprecated
    public static void logVerbose(String str) {
        NearLogger.InstanceHolder.INSTANCE.logVerboseChunked(tagFor(""), str);
    }

    public static void logVerboseTagged(String str, String str2) {
        NearLogger.InstanceHolder.INSTANCE.logVerboseChunked(tagFor(str), str2);
    }

    @Deprecated
    public static void logInfo(String str) {
        NearLogger.InstanceHolder.INSTANCE.logInfoChunked(tagFor(""), str);
    }

    public static void logInfoTagged(String str, String str2) {
        NearLogger.InstanceHolder.INSTANCE.logInfoChunked(tagFor(str), str2);
    }

    @Deprecated
    public static void logException(Exception exc) {
        NearLogger.InstanceHolder.INSTANCE.logException(tagFor(""), exc);
    }

    @Deprecated
    public static void logWarning(String str) {
        NearLogger.InstanceHolder.INSTANCE.logWarningChunked(tagFor(""), str);
    }

    public static void logExceptionTagged(String str, Exception exc) {
        NearLogger.InstanceHolder.INSTANCE.logException(tagFor(str), exc);
    }

    public static void logWarningTagged(String str, String str2) {
        NearLogger.InstanceHolder.INSTANCE.logWarningChunked(tagFor(str), str2);
    }

    public static void logUnflushed(String str, String str2) {
        boolean debug = AcDebugFlags.debug;
        NearLogger.InstanceHolder.INSTANCE.logFlaggedChunked(tagFor(str), str2, false);
    }

    public static void logAsync(String str, String str2) {
        NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
        String tag = tagFor(str);
        if (nearLogger.logger != null && !TextUtils.isEmpty(str2)) {
            // A null logger or an empty message writes nothing.
            nearLogger.writeChunked(tag, str2, new ChunkWriter(nearLogger, 3));
        }
    }

    /**
     * Same chunking as NearLogger, with z passed unchanged to every chunk. A 3000-char message
     * gives prefixes 0/3000-, 1265/3000- and 2530/3000-.
     */
    public static void logChunkedFlagged(String str, String str2, boolean z) {
        NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
        String tag = tagFor(str);
        if (nearLogger.logger != null && !TextUtils.isEmpty(str2)) {
            int length = str2.length();
            boolean split = length > NearLogger.LOG_CHUNK_SIZE;
            for (int i = 0; i < length; i += NearLogger.LOG_CHUNK_SIZE) {
                String prefix = split ? i + "/" + length + "-" : "";
                int end = i + NearLogger.LOG_CHUNK_SIZE;
                nearLogger.logger.d(tag, prefix + str2.substring(i, Math.min(end, length)), z);
            }
        }
    }

    /**
     * Every wrapper above builds its tag through this method.
     */
    public static String tagFor(String str) {
        return android.support.v4.media.session.BundleLogOutlines.concat("AcctLog.", str);
    }
}
