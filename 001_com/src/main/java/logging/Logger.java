/*
 * Thin static forwarders to UCLogUtil: each method passes its arguments unchanged to the UCLogUtil
 * call of its level (debug, info, warning or error), so filtering and output are whatever
 * UCLogUtil does. Several names are aliases of one call, such as d, debug, logDetail and
 * logMessage.
 */
package logging;

import com.platform.usercenter.tools.log.UCLogUtil;

public class Logger {

    /**
     * Without a tag, the choice of tag is left to UCLogUtil's one-argument form.
     */
    public static void d(String msg) {
        UCLogUtil.d(msg);
    }

    public static void debug(String msg) {
        UCLogUtil.d(msg);
    }

    public static void debug(String tag, String msg) {
        UCLogUtil.d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        UCLogUtil.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        UCLogUtil.d(tag, msg);
    }

    public static void logDetail(String msg) {
        UCLogUtil.d(msg);
    }

    public static void logMessage(String msg) {
        UCLogUtil.d(msg);
    }

    public static void i(String msg) {
        UCLogUtil.i(msg);
    }

    public static void info(String msg) {
        UCLogUtil.i(msg);
    }

    public static void info(String tag, String msg) {
        UCLogUtil.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        UCLogUtil.w(tag, msg);
    }

    /**
     * The Throwable forms hand over the throwable itself, not a text of it, so how its trace
     * appears depends on UCLogUtil.
     */
    public static void e(String tag, Throwable tr) {
        UCLogUtil.e(tag, tr);
    }

    public static void error(String msg) {
        UCLogUtil.e(msg);
    }

    public static void error(Throwable tr) {
        UCLogUtil.e(tr);
    }

    public static void error(String tag, String msg) {
        UCLogUtil.e(tag, msg);
    }

    public static void exception(String tag, Throwable tr) {
        UCLogUtil.e(tag, tr);
    }

    public static void logException(Throwable tr) {
        UCLogUtil.e(tr);
    }

    public static void logException(String tag, Throwable tr) {
        UCLogUtil.e(tag, tr);
    }

    public static void logTaggedException(String tag, Throwable tr) {
        UCLogUtil.e(tag, tr);
    }

    public static void logStackTrace(Throwable tr) {
        UCLogUtil.e(tr);
    }
}
