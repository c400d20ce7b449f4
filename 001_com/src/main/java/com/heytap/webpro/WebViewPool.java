/*
 * Singleton pool of WebViews held as SoftReferences in a FIFO queue. Initializer gathers settings;
 * init copies them and schedules one WebView to be built when the main thread is idle.
 * obtainWebView returns the first cached view still alive, rebound to the caller's context, or
 * builds a new one. recycleWebView resets a view, rebinds it to the application context, and then
 * destroys or queues it according to the cache policy. The queue is a plain LinkedList, so every
 * access is meant for the UI thread.
 */
package com.heytap.webpro;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.core.CheckWebView;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A WebView pool with preloading and caching optimizations.
 */
public class WebViewPool {

    private static final String TAG = "WebViewPool";

    /**
     * Soft references let the garbage collector reclaim idle views under memory pressure. Cleared
     * entries are discarded when obtainWebView drains the queue.
     */
    private final Queue<Reference<WebView>> mQueue = new LinkedList<>();

    public static final String URL_BLANK = "about:blank";

    private Application mApplication;

    /**
     * Read only by the NORMAL branch of recycleWebView.
     */
    private int mPoolSize = 1;

    /**
     * NORMAL applies only until init runs, because Initializer defaults to AGGRESSIVE.
     */
    @CachePolicy
    private int mCachePolicy = CachePolicy.NORMAL;

    private Factory mFactory;

    @UiThread
    private void createWebViewIdle() {
        // Returning false removes the handler after one run, so each call adds at most one view.
        // The application context is used so the cached view holds no activity.
        MessageQueue.IdleHandler idleHandler = () -> {
            long format = System.currentTimeMillis();
            WebView webView = newWebView(mApplication == null ? ContextUtils.getApplicationContext() : mApplication);
            Logger.d(TAG, "init webView" + " deltaTime=" + (System.currentTimeMillis() - format));
            mQueue.add(new SoftReference<>(webView));
            return false;
        };
        // Looper.getQueue exists only from API 23, and it allows registering on the main queue
        // from any thread. Below that, myQueue works only on the main thread, so other threads
        // post the work as an ordinary message that runs without waiting for idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            Looper.myQueue().addIdleHandler(idleHandler);
        } else {
            new Handler(Looper.getMainLooper()).post(idleHandler::queueIdle);
        }
    }

    public static WebViewPool getInstance() {
        return SingletonHolder.WEB_VIEW_POOL;
    }


    @UiThread
    private void init(Initializer initializer) {
        mApplication = initializer.application;
        mPoolSize = initializer.mPoolSize;
        mCachePolicy = initializer.mCachePolicy;
        mFactory = initializer.mFactory;
        createWebViewIdle();
    }

    private WebView newWebView(Context context) {
        // The wrapper lets the base context be swapped later: obtainWebView sets the caller's
        // context, and recycleWebView sets the application again.
        MutableContextWrapper appCtx = new MutableContextWrapper(context);
        if (mFactory == null) {
            return new CheckWebView(appCtx);
        }
        return mFactory.createWebView(appCtx);
    }

    public static Initializer with(@NonNull final Application application) {
        return new Initializer(application);
    }

    /**
     * Get the cached {@link WebView} or create a new one.
     * The context passed in will be the base context of the {@link WebView}.
     *
     * @param activity a context
     * @return {@link WebView}
     */
    @UiThread
    public WebView obtainWebView(Context activity) {
        long format = System.currentTimeMillis();
        try {
            Reference<WebView> reference = null;
            // Polls until a reference with a live view turns up or the queue is empty. Dead
            // references are dropped for good, so after a memory purge this loop empties the
            // queue.
            while (reference == null && !mQueue.isEmpty()) {
                reference = mQueue.poll();
                if (reference != null && reference.get() == null) {
                    reference = null;
                }
            }
            if (reference == null) {
                return newWebView(activity);
            }
            WebView webView = reference.get();
            // The referent is read again because a soft reference can be cleared between the check
            // above and this read.
            if (webView == null) {
                return newWebView(activity);
            }
            // Assumes the view's context is the wrapper that newWebView created.
            MutableContextWrapper contextWrapper = ((MutableContextWrapper) webView.getContext());
            contextWrapper.setBaseContext(activity);
            webView.clearHistory();
            // Undoes the process-wide pauseTimers call made in recycleWebView.
            webView.resumeTimers();
            return webView;
        } finally {
            // The finally block runs on every return path, so under AGGRESSIVE each obtain
            // schedules a replacement, even when a fresh view was built directly.
            if (mCachePolicy == CachePolicy.AGGRESSIVE) {
                createWebViewIdle();
            }
            Logger.d(TAG, "getCacheWebView" + " deltaTime=" + (System.currentTimeMillis() - format));
        }
    }

    /**
     * Recycle the {@link WebView} according to the cache policy.
     *
     * @param webView {@link WebView} object
     */
    @UiThread
    public void recycleWebView(WebView webView) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clients are detached first, so the caller's clients receive no callbacks from the blank
        // page and are not kept alive by a pooled view.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.stopLoading();
        webView.clearHistory();
        webView.loadUrl(URL_BLANK);
        // WebView.pauseTimers pauses timers for all WebViews in the process, not just this one.
        webView.pauseTimers();
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // A view without the wrapper cannot be rebound, so it is destroyed whatever the policy.
        if (!(webView.getContext() instanceof MutableContextWrapper)) {
            webView.destroy();
            return;
        }
        MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
        if (mApplication == null) {
            contextWrapper.setBaseContext(ContextUtils.getApplicationContext());
        } else {
            contextWrapper.setBaseContext(mApplication);
        }
        // CONSERVATIVE never pools recycled views; only idle-created views ever reach the queue.
        if (mCachePolicy == CachePolicy.CONSERVATIVE) {
            webView.destroy();
        } else if (mCachePolicy == CachePolicy.AGGRESSIVE) {
            // AGGRESSIVE destroys every cached view and keeps only the one being recycled,
            // ignoring mPoolSize. For example, with one idle-built view queued, that view is
            // destroyed and the recycled one takes its place.
            for (Reference<WebView> rf : mQueue) {
                if (rf != null) {
                    WebView wv = rf.get();
                    if (wv != null) {
                        wv.removeAllViews();
                        wv.destroy();
                        rf.clear();
                    }
                }
            }
            mQueue.clear();
            mQueue.add(new SoftReference<>(webView));
        } else {
            // NORMAL keeps views up to mPoolSize; dead references still count. With a size of 2
            // and two entries queued, a third recycled view is destroyed.
            if (mQueue.size() < mPoolSize) {
                mQueue.add(new SoftReference<>(webView));
            } else {
                webView.destroy();
            }
        }
        Logger.i(TAG, "recycleWebView" + " deltaTime=" + (System.currentTimeMillis() - currentTimeMillis));
    }

    private static final class SingletonHolder {
        /**
         * The holder class defers creation to the first getInstance call, and JVM class
         * initialisation makes that creation happen once.
         */
        private static final WebViewPool WEB_VIEW_POOL = new WebViewPool();
    }

    /**
     * Implementations should build the view on the given wrapper; otherwise the cast in
     * obtainWebView throws ClassCastException.
     */
    public interface Factory {
        @NonNull
        WebView createWebView(MutableContextWrapper contextWrapper);
    }

    public static class Initializer {

        private final Application application;

        /**
         * Only lint enforces the lower bound; with a value of 0, NORMAL destroys every recycled
         * view.
         */
        @IntRange(from = 1)
        private int mPoolSize = 1;

        @CachePolicy
        private int mCachePolicy = CachePolicy.AGGRESSIVE;

        private Factory mFactory;

        private Initializer(@NonNull Application application) {
            this.application = application;
        }

        /**
         * The size of the {@link WebView} pool. Thi value must be greater than 0.
         *
         * @param poolSize io pool size
         */
        public Initializer setPoolSize(@IntRange(from = 1) int poolSize) {
            mPoolSize = poolSize;
            return this;
        }

        /**
         * The policy of {@link WebView} in {@link WebViewPool#obtainWebView(Context)}, {@link WebViewPool#recycleWebView(WebView)}.
         *
         * @param cachePolicy {@link CachePolicy}
         * @see #setPoolSize(int)
         */
        public Initializer setCachePolicy(@CachePolicy int cachePolicy) {
            mCachePolicy = cachePolicy;
            return this;
        }

        /**
         * Provide a way to create customized {@link WebView}
         *
         * @param factory {@link Factory}
         */
        public Initializer setFactory(Factory factory) {
            mFactory = factory;
            return this;
        }

        /**
         * Init the {@link WebViewPool} with the arguments set.
         */
        public void init() {
            // Overwrites all pool settings, and each call schedules another idle-time view.
            getInstance().init(this);
        }
    }

    @IntDef({CachePolicy.CONSERVATIVE, CachePolicy.NORMAL, CachePolicy.AGGRESSIVE})
    public @interface CachePolicy {
        /**
         * Do not reclaim {@link WebView}.
         */
        int CONSERVATIVE = -1;
        /**
         * Reclaim {@link WebView}, limited by the pool size set.
         */
        int NORMAL = 0;

        /**
         * Reclaim {@link WebView} until there is no cache.
         */
        int AGGRESSIVE = 1;
    }

}
