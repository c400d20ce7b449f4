/*
 * Holds the process-wide logger and splits long messages into numbered chunks before handing them
 * to its LevelLogger, with one method per level. It also manages the log directory: it deletes the
 * directory's top-level files on a single background thread, and it sums file sizes to compare
 * against a limit in megabytes. The shared instance comes from InstanceHolder. Its logger field
 * starts as a NetState, and its appender, which LogLevelObserver updates, starts null. ctaPassed
 * is set through LogUtil2 and read by BlockStoreCallback.
 */
package account.nearlog;

import android.text.TextUtils;
import android.util.Log;


import com.platform.account.base.log.AcLogSizeTraceBean;
import com.platform.account.base.log.AccountLogLevel;

import net.NetState;

import logimpl.HLogManager;
import logimpl.LevelLogger;
import logimpl.LogSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NearLogger {
    /**
     * Set by LogUtil2.setCtaPassed; BlockStoreCallback.isEnabled returns it.
     */
    public static boolean ctaPassed;

    // Messages longer than this are written as numbered chunks.
    static final int LOG_CHUNK_SIZE = 1265;

    public AcLogSizeTraceBean sizeTrace;
    /**
     * Starts null; LogLevelObserver checks it and its appInfo before changing the console level.
     */
    public HLogManager appender = null;
    public LevelLogger logger = new NetState();
    public int mode = 1;
    /**
     * Has one worker thread, so queued deletions run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(LogThreadFactory.INSTANCE);

    public interface LogEntry {
    }

    public static class InstanceHolder {
        /**
         * Built on first access to InstanceHolder and given no record provider; the constructor
         * ignores its argument.
         */
        public static final NearLogger INSTANCE = new NearLogger(null);
    }

    public interface LogWriter {
        void write(String tag, String msg);
    }

    public NearLogger(LogSettings.RecordProvider recordAdapter) {
    }

    public void logVerboseChunked(String tag, String msg) {
        if (logger != null) {
            if (!TextUtils.isEmpty(msg)) {
                int length = msg.length();
                boolean split = length > LOG_CHUNK_SIZE;
                // Example: a 3000-char message yields chunks at offsets 0, 1265 and 2530, the last
                // holding 470 chars, and each chunk is prefixed offset/length-, such as
                // 1265/3000-. A message of 1265 chars or fewer goes out whole with no prefix.
                for (int i = 0; i < length; i += LOG_CHUNK_SIZE) {
                    String prefix = split ? i + "/" + length + "-" : "";
                    int end = i + LOG_CHUNK_SIZE;
                    logger.d(tag, prefix + msg.substring(i, Math.min(end, length)));
                }
            }
        }
    }

    public final void deleteLogFiles(String logPath) throws IOException {
        File[] listFiles;
        if (!TextUtils.isEmpty(logPath)) {
            File file = new File(logPath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    // listFiles returns null on an I/O error, which the check below handles by
                    // returning.
                    listFiles = file.listFiles();
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        if (listFiles == null) {
            return;
        }
        Log.w("AccountNearLog", "deleteLogFiles delete logFiles.length:" + listFiles.length + " logPath:" + logPath);
        for (File file2 : listFiles) {
            if (file2 != null) {
                // Only regular files are deleted and subdirectories are left; a failed delete is
                // logged and the loop goes on.
                if (file2.isFile() && !file2.delete()) {
                    Log.e("AccountNearLog", "deleteLogFiles delete fail " + file2);
                }
            }
        }
    }

    public final void deleteLogFilesAsync(String logPath) {
        // Runs on the single log thread; an IOException is logged rather than passed back to the
        // caller.
        this.executor.execute(() -> {
            try {
                deleteLogFiles(logPath);
            } catch (IOException e) {
                Log.e("AccountNearLog", "deleteLogFiles fail " + e);
            }
        });
    }

    public void logCallSite(String message) {
        if (logger != null) {
            if (!TextUtils.isEmpty(message)) {
                // Element 0 is this method, so element 1 is the caller whose class and line number
                // are appended.
                StackTraceElement[] stackTrace = new Throwable().getStackTrace();
                String callSiteMsg = message + " --> " + stackTrace[1].getClassName() + " ( " + stackTrace[1].getLineNumber() + " )";
                writeChunked("AccountNearLog", callSiteMsg, (tag, msg) -> logger.i(tag, msg));
            }
        }
    }

    public void logException(String subTag, Exception exc) {
        if (logger != null) {
            if (exc != null) {
                String tag = android.support.v4.media.session.BundleLogOutlines.concat("AccountNearLog:", subTag);
                String cause = "Error occurred with " + exc.getClass() + ",msg:";
                String message = exc.getMessage();
                boolean systemLogOpen = LogUtil2.systemLogOpen;
                // Logged whole, not chunked; a null or empty exception message leaves only the
                // class part.
                logger.e(tag, cause + (TextUtils.isEmpty(message) ? ""
                        : android.support.v4.media.session.BundleLogOutlines.concat("_", message)));
            }
        }
    }

    public void logInfoChunked(String tag, String msg) {
        if (logger != null) {
            if (!TextUtils.isEmpty(msg)) {
                int length = msg.length();
                boolean split = length > LOG_CHUNK_SIZE;
                for (int i = 0; i < length; i += LOG_CHUNK_SIZE) {
                    String prefix = split ? i + "/" + length + "-" : "";
                    int end = i + LOG_CHUNK_SIZE;
                    logger.i(tag, prefix + msg.substring(i, Math.min(end, length)));
                }
            }
        }
    }

    /**
     * force reaches errorWithFlag unchanged for every chunk.
     */
    public void logFlaggedChunked(String tag, String msg, boolean force) {
        if (logger != null) {
            if (!TextUtils.isEmpty(msg)) {
                int length = msg.length();
                boolean split = length > LOG_CHUNK_SIZE;
                for (int i = 0; i < length; i += LOG_CHUNK_SIZE) {
                    String prefix = split ? i + "/" + length + "-" : "";
                    int end = i + LOG_CHUNK_SIZE;
                    logger.e(tag, prefix + msg.substring(i, Math.min(end, length)), force);
                }
            }
        }
    }

    public final boolean isXLogFileSizeTooLarger(String logPath, double d) {
        // A null, missing or non-directory path counts as not too large.
        if (logPath == null) {
            return false;
        }
        File file = new File(logPath);
        boolean tooLarge = false;
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        char c = 1;
        long[] jArr = {0};
        try {
            // The visitor adds each file's size in the tree, subdirectories included, into
            // jArr[0].
            Files.walkFileTree(Paths.get(logPath, new String[0]), new SizeSumVisitor(this, jArr));
            c = 0;
        } catch (IOException e) {
        }
        // If the walk threw, the total counts as zero, so the check reports not too large.
        long totalSize = c != 0 ? 0 : jArr[0];
        // The limit d is in megabytes; for d = 2 the threshold is 2097152 bytes.
        double d2 = d * 1024.0d * 1024.0d;
        if (totalSize > d2) {
            tooLarge = true;
        }
        if (tooLarge) {
            Log.e("AccountNearLog", "isXLogFileSizeTooLarger true totalSize:" + totalSize + ", MAX_TOTAL_LOG_SIZE:" + d2);
        }
        return tooLarge;
    }

    public void logWarningChunked(String tag, String msg) {
        if (logger != null) {
            if (!TextUtils.isEmpty(msg)) {
                int length = msg.length();
                boolean split = length > LOG_CHUNK_SIZE;
                for (int i = 0; i < length; i += LOG_CHUNK_SIZE) {
                    String prefix = split ? i + "/" + length + "-" : "";
                    int end = i + LOG_CHUNK_SIZE;
                    logger.w(tag, prefix + msg.substring(i, Math.min(end, length)));
                }
            }
        }
    }

    /**
     * msg must be non-null; an empty string writes nothing because the loop never runs.
     */
    public final void writeChunked(String tag, String msg, LogWriter logWriter) {
        int length = msg.length();
        boolean split = length > LOG_CHUNK_SIZE;
        for (int i = 0; i < length; i += LOG_CHUNK_SIZE) {
            logWriter.write(tag, (split ? i + "/" + length + "-" : "") + msg.substring(i, Math.min(i + LOG_CHUNK_SIZE, length)));
        }
    }

    /**
     * Maps the five named levels, in the order verbose, debug, info, warning, error, to 1 through
     * 5; any other level gives 6.
     */
    public final byte toXlogLevel(AccountLogLevel accountLogLevel) {
        int i = accountLogLevel.logLevel;
        if (i == AccountLogLevel.LEVEL_VERBOSE.logLevel) {
            return 1;
        }
        if (i == AccountLogLevel.LEVEL_DEBUG.logLevel) {
            return 2;
        }
        if (i == AccountLogLevel.LEVEL_INFO.logLevel) {
            return 3;
        }
        if (i == AccountLogLevel.LEVEL_WARNING.logLevel) {
            return 4;
        }
        if (i == AccountLogLevel.LEVEL_ERROR.logLevel) {
            return 5;
        }
        return 6;
    }
}
