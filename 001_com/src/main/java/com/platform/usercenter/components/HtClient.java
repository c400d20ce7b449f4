/*
 * Process-wide entry point for the component layer. get() creates the singleton lazily, using
 * double-checked locking on a volatile field. init must run on the main thread with a config whose
 * context is the Application; it builds and starts an HtEngine, runs the generated registrations
 * and registers this object for component callbacks. Every accessor first calls assertEngine, so
 * using one before init throws NullPointerException with a hint. tearDown shuts the engine down,
 * unregisters the callbacks and clears both the instance and the init flag, so a later get() and
 * init start fresh.
 */
package com.platform.usercenter.components;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.di.NetworkComponent;
import com.platform.usercenter.account.publicaccount_business_commonbs.GeneratedRegister;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.provider.IComponentService;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.statistics.ISession;
import com.platform.usercenter.tools.word.WordManager;

import java.util.Objects;

/**
 * 组件入口
 *
 */
public class HtClient implements ComponentCallbacks2 {

    private static final String TAG = HtClient.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static volatile HtClient sHtClient;
    /**
     * The init flag is static rather than per instance; tearDown must reset it, or a new instance
     * would never build its engine.
     */
    private static volatile boolean sIsInit = false;
    private HtEngine mHtEngine;

    private Context mContext;

    public static HtClient get() {
        if (sHtClient == null) {
            synchronized (HtClient.class) {
                if (sHtClient == null) {
                    sHtClient = new HtClient();
                }
            }
        }
        return sHtClient;
    }

    /**
     * 清空数据
     */
    public static synchronized void tearDown() {
        if (sHtClient != null) {
            if (sHtClient.mHtEngine != null) {
                sHtClient.mHtEngine.shutdown();
            }
            if (sHtClient.mContext != null) {
                // Unregisters through the application context, the same object used for
                // registration in init.
                sHtClient.mContext.getApplicationContext().unregisterComponentCallbacks(sHtClient);
            }

            sHtClient.mHtEngine = null;
        }
        sHtClient = null;
        sIsInit = false;
    }

    public void assertEngine() {
        Objects.requireNonNull(mHtEngine, "please init HtClient.get().init(HtClientConfig)");
    }

    public void executeSingle(Runnable runnable) {
        assertEngine();
        mHtEngine.executeSingle(runnable);
    }

    public IComponentService getComponentService() {
        assertEngine();
        return mHtEngine.getComponentService();
    }

    public HtClientConfig getConfig() {
        assertEngine();
        return mHtEngine.getClientConfig();
    }

    public Context getContext() {
        assertEngine();
        return mHtEngine.getContext();
    }

    public NetworkComponent getCoreComponent() {
        assertEngine();
        return mHtEngine.getCoreComponent();
    }

    public ISession getSession() {
        assertEngine();
        return mHtEngine.getSession();
    }

    public WordManager getWordManager() {
        assertEngine();
        return mHtEngine.getWordManager();
    }

    /**
     * 初始化
     *
     * @param config 配置
     */
    public void init(HtClientConfig config) {
        init(config, "");

    }

    /**
     * 初始化
     *
     * @param config 配置
     */
    public synchronized void init(HtClientConfig config, String cacheChannelId) {
        // The main-thread check comes first, so a call from a worker thread fails before any state
        // is touched.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("please init in mainThread");
        }
        if (config == null) {
            throw new IllegalArgumentException("please init accountSdk");
        }
        mContext = config.mContext;
        if (mContext == null) {
            throw new IllegalArgumentException("please set mContext");
        }
        if (!(mContext instanceof Application)) {
            throw new IllegalArgumentException("please set mContext is Application");
        }
        // A repeated init keeps the existing engine and its config and only logs.
        if (!sIsInit) {
            mContext.getApplicationContext().registerComponentCallbacks(this);
            // The engine is assigned before its init runs, so components started during engine
            // init can already reach it through HtClient.
            mHtEngine = new HtEngine(config);
            mHtEngine.init();
            GeneratedRegister.init();
            try {
                // A missing IUserInfoProvider surfaces as a ComponentException. It is only logged,
                // so init still completes and sets the flag.
                mHtEngine.getComponentService().getProvider(IUserInfoProvider.class).initBizUwsExecute();
            } catch (ComponentException e) {
                UCLogUtil.e(TAG, "IUserInfoProvider is null");
            }
            sIsInit = true;

        } else {
            UCLogUtil.i(TAG, "sIsInit = true");
        }
    }

    /**
     * The component callbacks are registered but ignore memory and configuration events.
     */
    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {

    }
}
