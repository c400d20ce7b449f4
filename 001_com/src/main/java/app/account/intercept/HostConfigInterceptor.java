/*
 * Makes sure host configuration exists for a request's scheme and host before the request goes
 * out, and lets only one thread load it at a time. The thread that wins isRequesting fills
 * ConfigCache either from local prefs, when the last fetch is within the stored refresh interval,
 * or by calling requestInitHostConfig and saving the result. It then records the outcome in
 * requestSucceeded and calls back the registered listeners. Threads that arrive during loading
 * register a HostConfigWaiter and block for up to 20 seconds on its latch. Every path ends by
 * proceeding with the original request.
 */
package app.account.intercept;

import android.content.Context;
import android.util.Log;

import appevents.LogUtil2;
import account.net.RetrofitCallHelper;
import app.config5.ConfigCache;
import app.net.JsonStringMap;
import com.platform.account.support.newnet.bean.AcGetInitHostResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import intercept.TimestampInterceptor;
import net.ellazo.login.LoginTokenApi;
import netrequest.NetRequestPrefs;

public class HostConfigInterceptor extends BaseInterceptor {
    public Context context;

    /**
     * Waiting threads register here. Because the list is a CopyOnWriteArrayList, a
     * HostConfigWaiter can remove itself while triggerRefreshListener is iterating over it.
     */
    public static List<HostConfigListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * isRequesting is held true while one thread loads config. requestSucceeded keeps that
     * thread's outcome so waiting threads can read it afterwards.
     */
    public static volatile AtomicBoolean isRequesting = new AtomicBoolean(false);
    public static volatile AtomicBoolean requestSucceeded = new AtomicBoolean(false);

    public HostConfigInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request originRequest = realChain.request();

        if (shouldIgnore(originRequest)) {
            LogUtil2.debug("AcIntercept.Init", "ignore intercept!");
            return realChain.proceed(originRequest);
        }

        // This stays true when the config is already cached or is read from local prefs. Any
        // failed step of the remote fetch sets it false, and its final value becomes
        // requestSucceeded.
        boolean needRequestConfig = true;
        // Only one thread at a time gets true from this compare-and-set; all the others take the
        // waiting branch below.
        if (isRequesting.compareAndSet(false, true)) {
            StringBuilder requestingBuilder = new StringBuilder();
            android.support.v4.media.ViewLogOutlines.appendThreadAndText(requestingBuilder, ", isGetHostConfigRequesting:");
            LogUtil2.debug("AcIntercept.Init",
                    requestingBuilder.append(isRequesting.get()).toString());

            // The cache key joins scheme and host with no separator, so scheme https and host a.b
            // give "httpsa.b".
            String methodUrl = originRequest.url().scheme() + originRequest.url().host();

            ConfigCache holder = ConfigCache.ConfigHolder.instance;

            // When the cache already holds this key, nothing is loaded and the outcome counts as
            // success.
            if (!holder.containConfig(methodUrl)) {
                // 获取同步本地存储文件中备份的host
                long lastRequestTimestamp = NetRequestPrefs.getInstance(context).getLastFetchTimestampFromLocal();
                long localIntervalMillis = NetRequestPrefs.getInstance(context).getRefreshHostConfigIntervalFromLocal();
                long diffTime = TimestampInterceptor.currentTime() - lastRequestTimestamp;
                // diffTime must be positive, so a stored timestamp equal to now or in the future
                // forces a remote fetch. For example, a last fetch 1000 ms ago with an interval of
                // 3600000 ms uses the local copy.
                if (diffTime > 0 && diffTime <= localIntervalMillis) {
                    // 缓存存在，且未过期
                    JsonStringMap hostConfig =
                            NetRequestPrefs.getInstance(context).getHostConfigFromLocal(methodUrl);
                    holder.setConfig(methodUrl, hostConfig);

                    holder.setRegion(NetRequestPrefs.getInstance(context).getRegionFromLocal());

                } else {
                    LoginTokenApi service = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(LoginTokenApi.class);
                    try {
                        retrofit2.Response<AcNetResponse<AcGetInitHostResponse, Object>> execute =
                                service.requestInitHostConfig().execute();
                        // Success needs HTTP 200, a non-null body whose own code is 200, non-null
                        // data and a non-empty hostUrlMap. Only then are the config, region and
                        // refresh interval saved.
                        if (HttpURLConnection.HTTP_OK == execute.code()) {
                            // http请求200
                            if (execute.body() != null) {
                                // body不为空
                                AcNetResponse<AcGetInitHostResponse, Object> apiResponse = execute.body();
                                if (apiResponse.getCode() == 200) {
                                    AcGetInitHostResponse hostResponse = execute.body().getData();
                                    if (hostResponse != null) {
                                        Map<String, String> hostUrlMap = hostResponse.hostUrlMap;
                                        if (hostUrlMap != null && !hostUrlMap.isEmpty()) {
                                            // 设置到本地缓存，供下一次使用
                                            holder.saveConfig(context, methodUrl, hostResponse.region,
                                                    hostResponse.hostUrlMap);

                                            // The interval stored here is the one the age check
                                            // above compares against on a later call.
                                            NetRequestPrefs.getInstance(context)
                                                    .setRefreshHostConfigIntervalToLocal(
                                                            hostResponse.refreshInterval);
                                        } else {
                                            needRequestConfig = false;
                                        }
                                    } else {
                                        needRequestConfig = false;
                                    }
                                } else {
                                    needRequestConfig = false;
                                }
                            } else {
                                needRequestConfig = false;
                            }
                        } else {
                            needRequestConfig = false;
                        }
                    } catch (Exception e) {
                        // Any exception, including IO failures, counts as failure and is not
                        // rethrown, so the original request still proceeds.
                        Log.e("AcHostConfigMgr", String.valueOf(e.getMessage()));
                        needRequestConfig = false;
                    }
                }
            }

            // The flag is cleared before listeners are called, so a request that arrives after
            // this point starts its own load instead of waiting.
            isRequesting.set(false);
            requestSucceeded.set(needRequestConfig);
            StringBuilder successBuilder = new StringBuilder();
            android.support.v4.media.ViewLogOutlines.appendThreadAndText(successBuilder, ", isGetHostConfigSuccess:");
            LogUtil2.debug("AcIntercept.Init",
                    successBuilder.append(requestSucceeded.get()).toString());

            boolean success = requestSucceeded.get();
            // Each waiter that is registered at this moment removes itself from listeners during
            // this loop and releases its thread.
            triggerRefreshListener(success);

            return realChain.proceed(originRequest);
        } else {
            try {
                LogUtil2.debug("AcIntercept.Init", Thread.currentThread() + " prepare to wait");
                CountDownLatch latch = new CountDownLatch(1);
                // The boolean result of await is not checked, so reaching the 20-second timeout is
                // handled the same way as being released by the callback.
                listeners.add(new HostConfigWaiter(this, latch));
                // 最多等待20秒
                latch.await(20L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogUtil2.error("AcIntercept.Init", Thread.currentThread() + "get interrupted exception: " + e.getMessage());
                e.printStackTrace();
                // This restores the interrupt status that InterruptedException cleared, so code
                // further up the stack can still see it.
                Thread.currentThread().interrupt();
            }
            StringBuilder waitBuilder = new StringBuilder();
            android.support.v4.media.ViewLogOutlines.appendThreadAndText(waitBuilder, " other request, after await, wait size:");
            LogUtil2.debug("AcIntercept.Init", waitBuilder.append(listeners.size())
                    .append(", isGetHostConfigSuccess:").append(requestSucceeded.get()).toString());
            // Both outcomes send the original request unchanged; requestSucceeded only changes
            // which message is logged.
            Request newRequest = originRequest;
            if (requestSucceeded.get()) {
                LogUtil2.debug("AcIntercept.Init", Thread.currentThread() + ", other request retry same request");
            } else {
                LogUtil2.debug("AcIntercept.Init", Thread.currentThread() + ", other request get host config failed, not retry");
            }

            return realChain.proceed(newRequest);
        }
    }

    private void triggerRefreshListener(boolean success) {
        try {
            // The try wraps the whole loop, so an exception from one listener stops the remaining
            // listeners from being called back.
            for (HostConfigListener listener : listeners) {
                listener.onRefreshFinished(success);
            }
        } catch (Throwable e) {
            LogUtil2.error("AcIntercept.Init", Thread.currentThread() + " triggerRefreshListener exception " + e.getMessage());
        }
    }

    public interface HostConfigListener {
        void onRefreshFinished(boolean success);
    }

}
