/*
 * Routes network request log lines either to the shared NearLogger or to android.util.Log, behind
 * a level check. Callers set the static logger, logLevel and enabled fields. Each of warn, info,
 * debug and error first asks isLoggable, then uses NearLogger when logger is set and falls back to
 * Log only when logger is null. Tags are prefixed with CloudNetRequestLog., and on the NearLogger
 * path also with UCNetworkManager before LogUtil2.tagFor.
 */
package log;

import android.text.TextUtils;
import android.util.Log;

import com.platform.account.net.log.CloudLogLevel;

import java.util.Objects;

import account.nearlog.LogUtil2;
import account.nearlog.NearLogger;

import client.ClientContext;
import com.jalrovik.log.LogProvider;

public class CloudNetLog {
    public static CloudLogLevel logLevel = CloudLogLevel.LEVEL_NONE;
    public static LogProvider logger;
    /**
     * When true, isLoggable ignores logLevel and passes INFO and anything at or above its numeric
     * level.
     */
    public static boolean enabled = false;

    public static boolean isLoggable(CloudLogLevel level) {
        if (enabled) {
            return level.logLevel >= CloudLogLevel.LEVEL_INFO.logLevel;
        }
        // Reached only when enabled is false; a null threshold turns off all four log methods.
        if (logLevel == null) {
            return false;
        }
        return level.logLevel >= logLevel.logLevel;
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_WARNING)) {
            if (logger != null) {
                String formTag = tag(tag);
                // The cast requires logger to be a ClientContext; any other LogProvider makes warn
                // throw ClassCastException here.
                Objects.requireNonNull((ClientContext) logger);
                NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
                String fullTag = LogUtil2.tagFor("UCNetworkManager" + formTag);
                // A NearLogger without an inner logger, or a null or empty message, drops the
                // line; this path has no fallback to Log.w.
                if (nearLogger.logger != null && !TextUtils.isEmpty(msg)) {
                    // Long messages are written in pieces of 1265 chars, each prefixed with its offset
                    int length = msg.length();
                    boolean chunked = length > 1265;
                    String prefix = "";
                    int end;
                    // Example: a 3000-char message yields pieces at 0, 1265 and 2530, prefixed
                    // 0/3000-, 1265/3000- and 2530/3000-, with the last piece 470 chars long. A
                    // 1265-char message is one piece with no prefix.
                    for (int start = 0; start < length; start = end) {
                        if (chunked) {
                            prefix = start + "/" + length + "-";
                        }
                        end = start + 1265;
                        nearLogger.logger.warnWithFlag(fullTag, prefix + msg.substring(start, Math.min(end, length)), false);
                    }
                }
                return;
            }
            Log.w(tag(tag), msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_INFO)) {
            if (logger != null) {
                // Unlike warn and debug, info sends the whole message in one call and does not
                // skip empty messages.
                if (NearLogger.InstanceHolder.INSTANCE.logger != null) {
                    NearLogger.InstanceHolder.INSTANCE.logger.infoWithFlag(LogUtil2.tagFor("UCNetworkManager" + tag(tag)), msg, false);
                }
                return;
            }
            Log.i(tag(tag), msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_DEBUG)) {
            if (logger != null) {
                String formTag = tag(tag);
                NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
                String fullTag = LogUtil2.tagFor("UCNetworkManager" + formTag);
                if (nearLogger.logger != null && !TextUtils.isEmpty(msg)) {
                    // Long messages are written in pieces of 1265 chars, each prefixed with its offset
                    int length = msg.length();
                    boolean chunked = length > 1265;
                    String prefix = "";
                    int end;
                    for (int start = 0; start < length; start = end) {
                        if (chunked) {
                            prefix = start + "/" + length + "-";
                        }
                        end = start + 1265;
                        nearLogger.logger.d(fullTag, prefix + msg.substring(start, Math.min(end, length)), false);
                    }
                }
                return;
            }
            Log.d(tag(tag), msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_ERROR)) {
            if (logger != null) {
                if (NearLogger.InstanceHolder.INSTANCE.logger != null) {
                    NearLogger.InstanceHolder.INSTANCE.logger.e(LogUtil2.tagFor("UCNetworkManager" + tag(tag)), msg, false);
                }
                return;
            }
            Log.e(tag(tag), msg);
        }
    }

    /**
     * Example: tag("Req") gives CloudNetRequestLog.Req.
     */
    public static String tag(String tag) {
        return "CloudNetRequestLog." + tag;
    }
}
