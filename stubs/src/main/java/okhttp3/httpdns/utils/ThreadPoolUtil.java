// Stand-in for the vendor HTTP DNS library's thread pool helper (the library is not served): no HTTP DNS pool is started here, so close has nothing to stop.
package okhttp3.httpdns.utils;

public final class ThreadPoolUtil {
    private ThreadPoolUtil() {
    }

    public static void close() {
    }
}
