/*
 * Holds outgoing requests until a one-time cloud initialization has been tried. While init has not
 * succeeded, the first request to win the compare-and-set on refreshing fetches config and runs
 * init itself. Requests arriving at the same time register a RefreshWaiter and block on a latch.
 * The winner stores the result in initSucceeded, clears refreshing and calls
 * notifyRefreshListeners, whose callbacks release those latches. Every branch ends by proceeding
 * with the unchanged request, so a failed init delays requests but does not stop them. All state
 * is static, so every instance shares it.
 */
package app.cloud.interceptor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppInitializer;

import app.account.util.AccountUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AppInitInterceptor implements Interceptor {

    /**
     * Shared by all waiting threads. CopyOnWriteArrayList iterates over a snapshot, so a
     * RefreshWaiter can remove itself inside notifyRefreshListeners without a
     * ConcurrentModificationException.
     */
    public static final List<RefreshCallback> refreshListeners = new CopyOnWriteArrayList<>();
    /**
     * True only while one thread runs the init sequence; compareAndSet below elects that thread.
     */
    public static volatile AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Once true, later requests skip init entirely. Each init attempt overwrites it with that
     * attempt's result.
     */
    public static volatile AtomicBoolean initSucceeded = new AtomicBoolean(false);

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (initSucceeded.get()) {
            AccountUtils.logInfo("Interceptor.AppInit", "not intercept, isInitSucess:" + initSucceeded.get());
            return chain.proceed(request);
        } else {
            // request cloud init
            if (refreshing.compareAndSet(false, true)) {
                AccountUtils.logInfo("Interceptor.AppInit", ", isRefreshing:" + refreshing.get() + "   got refresh init");
                try {
                    // A failed config fetch is only logged; the init request below is still
                    // attempted.
                    CloudAppInitializer.fetchAppConfig(false);
                } catch (Exception e) {
                    AccountUtils.logCloudError("Interceptor.CloudAppInit", "getDnsConfig().execute exception " + e.getMessage() );
                }

                CloudAppInitializer.InitResult initResult;
                try {
                    initResult = CloudAppInitializer.requestCloudInit();
                } catch (Exception e) {
                    String msg = "requestInit execute exception msg: " + e.getMessage();
                    AccountUtils.logCloudError("Interceptor.CloudAppInit", msg);
                    // The exception is turned into a failed result so the flags below are always
                    // reset. Without this, refreshing would stay true and every later request
                    // would wait out the full timeout.
                    initResult = new CloudAppInitializer.InitResult (false, msg);
                }

                initSucceeded.set(initResult.success);
                // refreshing is cleared before the listeners are notified, so a waiter that
                // registers after this point sees false at the re-check and does not wait.
                refreshing.set(false);

                if (initSucceeded.get()) {
                    AccountUtils.logInfo("Interceptor.AppInit", ", isInitSucess:" + initSucceeded);
                    // notify listener, init success
                    notifyRefreshListeners(true);
                    return chain.proceed(request);
                } else {
                    AccountUtils.logInfo("Interceptor.AppInit", ", isInitSucess:" + initSucceeded);
                    notifyRefreshListeners(false);
                    return chain.proceed(request);
                }
            } else {
                // another request is refreshing: wait for its result
                try {
                    AccountUtils.logInfo("Interceptor.AppInit", Thread.currentThread() + " prepare to wait");
                    // One latch per waiting request, counted down by RefreshWaiter.onRefresh.
                    CountDownLatch latch = new CountDownLatch(1);
                    refreshListeners.add(new RefreshWaiter(AppInitInterceptor.this, latch));
                    // Re-check after registering: if the refresh already finished, the
                    // notification has passed and waiting would only run into the timeout.
                    if (refreshing.get()) {
                        // The wait is bounded at 20 seconds; after it, the request proceeds with
                        // whatever initSucceeded holds.
                        latch.await(20, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller; the request still proceeds
                    // below.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
                AccountUtils.logInfo("Interceptor.AppInit", "other request, after await, waitsize: " + refreshListeners.size() + ", isInitSucess: " + initSucceeded.get());
                if (initSucceeded.get()) {
                    // init succeeded, all other request retry same request
                    AccountUtils.logInfo("Interceptor.AppInit", Thread.currentThread() + "other request retry same request");
                    return chain.proceed(request);
                } else {
                    // init failed, the request is sent without init
                    AccountUtils.logInfo("Interceptor.AppInit", Thread.currentThread() + "other request init failed, not retry");
                    return chain.proceed(request);
                }

            }
        }
    }

    public interface RefreshCallback {
        void onRefresh(boolean initSucceeded);
    }

    /**
     * The catch is outside the loop, so a callback that throws stops delivery to the listeners
     * after it.
     */
    public final void notifyRefreshListeners(boolean succeeded) {
        try {
            for (RefreshCallback refreshCallback : refreshListeners) {
                refreshCallback.onRefresh(succeeded);
            }
        } catch (Throwable e) {
            String msg = Thread.currentThread() + " triggerRefreshListener exception " + e.getMessage();
            AccountUtils.logCloudError("Interceptor.AppInit", msg);
        }
    }
}
