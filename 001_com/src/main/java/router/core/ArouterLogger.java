/*
 * Holds the router's process-wide state and performs the final step of a navigation once a
 * Postcard has been resolved. The static logger, handler, application and interceptor service are
 * shared by all callers through one lazily created instance. _navigation branches on the
 * postcard's type: it starts an activity on the main thread, returns the provider, or builds a new
 * destination object by reflection.
 */
package router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.alibaba.android.arouter.utils.DefaultLogger;

import java.util.concurrent.ThreadPoolExecutor;

/** The router's state (logger, application, interceptors) and the last step of a navigation. */
public final class ArouterLogger {
    public static ILogger logger = new DefaultLogger("ARouter::");
    public static volatile boolean inited = false;
    public static ThreadPoolExecutor config = DefaultPoolExecutor.getInstance();
    public static Handler handler;
    public static Context application;
    public static InterceptorService interceptorService;

    private static volatile ArouterLogger instance;

    private ArouterLogger() {
    }

    public static ArouterLogger getInstance() {
        if (instance == null) {
            // Double-checked locking: the field is volatile, so a thread that skips the lock never
            // sees a half-built instance.
            synchronized (ArouterLogger.class) {
                if (instance == null) {
                    instance = new ArouterLogger();
                }
            }
        }
        return instance;
    }

    public Object _navigation(final Postcard postcard, final int requestCode, final NavigationCallback callback) {
        final Context currentContext = postcard.getContext();
        switch (postcard.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(currentContext, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                // setFlags replaces every flag, so it runs before NEW_TASK is added. A value of 0
                // leaves the intent's flags untouched.
                if (postcard.getFlags() != 0) {
                    intent.setFlags(postcard.getFlags());
                }
                // Starting an activity from a non-Activity context, such as the application,
                // requires FLAG_ACTIVITY_NEW_TASK.
                if (!(currentContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (!TextUtils.isEmpty(postcard.getAction())) {
                    intent.setAction(postcard.getAction());
                }
                Runnable start = () -> {
                    // A result is awaited only when requestCode is non-negative and the context is
                    // an Activity. For example, a requestCode of -1 always goes through
                    // startActivity. onArrival fires after the start call returns.
                    if (requestCode >= 0 && currentContext instanceof Activity) {
                        ((Activity) currentContext).startActivityForResult(intent, requestCode, postcard.getOptionsBundle());
                    } else {
                        currentContext.startActivity(intent, postcard.getOptionsBundle());
                    }
                    if (callback != null) {
                        callback.onArrival(postcard);
                    }
                };
                // From a worker thread, the start is posted to the main handler. If handler is
                // still null, it runs on the calling thread instead.
                if (Looper.getMainLooper().getThread() != Thread.currentThread() && handler != null) {
                    handler.post(start);
                } else {
                    start.run();
                }
                return null;
            case PROVIDER:
                return postcard.getProvider();
            case BOARDCAST:
            case CONTENT_PROVIDER:
            case FRAGMENT:
                try {
                    // The destination needs a public no-argument constructor. Only androidx
                    // Fragments receive the extras as arguments; other instances are returned
                    // without them.
                    Object instance = postcard.getDestination().getConstructor().newInstance();
                    if (instance instanceof androidx.fragment.app.Fragment) {
                        ((androidx.fragment.app.Fragment) instance).setArguments(postcard.getExtras());
                    }
                    return instance;
                } catch (Exception ex) {
                    logger.error("ARouter::", "Fetch fragment instance error, " + ex);
                }
            // A failed instantiation above also ends here, so a construction error returns null
            // instead of throwing.
            default:
                return null;
        }
    }
}
