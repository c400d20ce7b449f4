/*
 * Static front end for the shared NearLogger: each logging method prefixes its sub-tag with
 * AcctLog. and forwards the message to the matching chunked write. It also holds the debug
 * switches. systemLogOpen is computed from two system properties at class load and again whenever
 * initSystemLogOpen is called, and isDebugEnabled combines it with the verbose-tag check.
 * setCtaPassed writes the flag that NearLogger holds and BlockStoreCallback reads.
 */
package account.nearlog;

import android.text.TextUtils;
import android.util.Log;

import com.platform.account.base.log.AccountLogLevel;

import flags.AcDebugFlags;

import sysprops.SystemPropertyReader;
import tasks.ChunkWriter;

public class LogUtil2 {
    /**
     * Evaluated once at class load. Later changes to this tag's level are not
     * seen.
     */
    public static final boolean verboseLoggable = Log.isLoggable("AccountLogUtil", Log.VERBOSE);
    /**
     * Written only by initSystemLogOpen, and read by isDebugEnabled and LogLevelObserver.
     */
    public static boolean systemLogOpen = false;
    /**
     * Never assigned here; while it is null, LogLevelObserver makes no level change.
     */
    public static AccountLogLevel consoleLogLevel;

    static {
        initSystemLogOpen();
    }

    public static void initSystemLogOpen() {
        String sysPanic = SystemPropertyReader.getSystemProperty("persist.sys.assert.panic", "false");
        String enable = SystemPropertyReader.getSystemProperty("persist.sys.assert.enable", "false");
        // Either property set to true, in any letter case, turns system logging on; a missing
        // property defaults to false.
        systemLogOpen = "true".equalsIgnoreCase(sysPanic) || "true".equalsIgnoreCase(enable);
        Log.d("AccountLogUtil", "systemLogOpen :" + systemLogOpen);
    }

    public static void setCtaPassed(boolean passed) {
        Log.i("AccountLogUtil", "cta has passed:" + passed);
        NearLogger.ctaPassed = passed;
    }

    /**
     * True when the AccountLogUtil tag was verbose-loggable at class load or either assert
     * property is true.
     */
    public static boolean isDebugEnabled() {
        boolean debug = AcDebugFlags.debug;
        return verboseLoggable || systemLogOpen;
    }

    @Deprecated
    public static void logVerbose(String msg) {
        NearLogger.InstanceHolder.INSTANCE.logVerboseChunked(tagFor(""), msg);
    }

    public static void logVerboseTagged(String tag, String msg) {
        NearLogger.InstanceHolder.INSTANCE.logVerboseChunked(tagFor(tag), msg);
    }

    @Deprecated
    public static void logInfo(String msg) {
        NearLogger.InstanceHolder.INSTANCE.logInfoChunked(tagFor(""), msg);
    }

    public static void logInfoTagged(String tag, String msg) {
        NearLogger.InstanceHolder.INSTANCE.logInfoChunked(tagFor(tag), msg);
    }

    @Deprecated
    public static void logException(Exception exc) {
        NearLogger.InstanceHolder.INSTANCE.logException(tagFor(""), exc);
    }

    @Deprecated
    public static void logWarning(String msg) {
        NearLogger.InstanceHolder.INSTANCE.logWarningChunked(tagFor(""), msg);
    }

    public static void logExceptionTagged(String tag, Exception exc) {
        NearLogger.InstanceHolder.INSTANCE.logException(tagFor(tag), exc);
    }

    public static void logWarningTagged(String tag, String msg) {
        NearLogger.InstanceHolder.INSTANCE.logWarningChunked(tagFor(tag), msg);
    }

    /**
     * Sends the message at error level, with force false for every chunk.
     */
    public static void logUnflushed(String tag, String msg) {
        boolean debug = AcDebugFlags.debug;
        NearLogger.InstanceHolder.INSTANCE.logFlaggedChunked(tagFor(tag), msg, false);
    }

    /**
     * Hands each chunk to a ChunkWriter built with the shared logger and the value 3; a null or
     * empty message, or a null logger, writes nothing.
     */
    public static void logAsync(String subTag, String msg) {
        NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
        String tag = tagFor(subTag);
        if (nearLogger.logger != null && !TextUtils.isEmpty(msg)) {
            nearLogger.writeChunked(tag, msg, new ChunkWriter(nearLogger, 3));
        }
    }

    /**
     * Same chunking as NearLogger, with force passed unchanged to every chunk. A 3000-char message
     * gives prefixes 0/3000-, 1265/3000- and 2530/3000-.
     */
    public static void logChunkedFlagged(String subTag, String msg, boolean force) {
        NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
        String tag = tagFor(subTag);
        // Same guards as NearLogger: a null logger or an empty message logs nothing.
        if (nearLogger.logger != null && !TextUtils.isEmpty(msg)) {
            int length = msg.length();
            boolean split = length > NearLogger.LOG_CHUNK_SIZE;
            for (int i = 0; i < length; i += NearLogger.LOG_CHUNK_SIZE) {
                String prefix = split ? i + "/" + length + "-" : "";
                int end = i + NearLogger.LOG_CHUNK_SIZE;
                nearLogger.logger.d(tag, prefix + msg.substring(i, Math.min(end, length)), force);
            }
        }
    }

    /**
     * The deprecated overloads pass an empty sub-tag here.
     */
    public static String tagFor(String subTag) {
        return android.support.v4.media.session.BundleLogOutlines.concat("AcctLog.", subTag);
    }
}
