/*
 * Looks up route providers through ARouter, builds message text and logs errors. The
 * builder-taking log method appends the exception's message after the caller's text before logging
 * it.
 */
package android.support.v4.media;

import android.util.Log;
import com.alibaba.android.arouter.launcher.ARouter;

/** Outlined route, string and log helpers shared by the code base. */
public class RouteLogOutlines {
    /**
     * Returns whatever navigation yields for the path, as a plain Object that the caller must
     * cast.
     */
    public static Object findProvider(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    public static String concatInt(String s, int n) {
        return s + n;
    }

    public static StringBuilder newBuilderWithValue(String s1, Object o, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(o);
        sb.append(s2);
        return sb;
    }

    public static void logErrorWithMessage(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }
}
