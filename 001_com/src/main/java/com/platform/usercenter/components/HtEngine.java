/*
 * Holds the services built for one HtClient. The constructor builds the Dagger network component
 * from the server URL and debug flag. init then creates the single-thread executor, word manager,
 * session factory, first session and component service. init must run before executeSingle,
 * getSession, getWordManager or getComponentService, whose fields stay null until then. shutdown
 * hands the executor to Executors.shutdownAndAwaitTermination.
 */
package com.platform.usercenter.components;

import android.content.Context;

import com.platform.usercenter.account.di.CoreNetworkModule;
import com.platform.usercenter.account.di.DaggerNetworkComponent;
import com.platform.usercenter.account.di.NetworkComponent;
import com.platform.usercenter.provider.ComponentServiceImpl;
import com.platform.usercenter.provider.IComponentService;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.statistics.ISession;
import com.platform.usercenter.tools.statistics.ISessionFactory;
import com.platform.usercenter.tools.statistics.SessionFactory;
import com.platform.usercenter.tools.statistics.SessionId;
import com.platform.usercenter.tools.thread.executor.Executors;
import com.platform.usercenter.tools.thread.executor.HtExecutor;
import com.platform.usercenter.tools.word.WordManager;

import java.util.concurrent.ExecutorService;

/**
 * 持有组件服务、线程池、会话和网络组件
 *
 */
public class HtEngine {

    private static final String SERVER_URL = "https://account-api.example/";
    private final HtClientConfig mClientConfig;
    private final Context mContext;
    private final boolean mIsDebug;
    private final NetworkComponent mCoreComponent;
    private ISession mPreviousSession;
    private ISessionFactory mSessionFactory;
    private ExecutorService mSingleExecutor;
    private ComponentServiceImpl mComponentService;
    private WordManager mWordManager;

    HtEngine(HtClientConfig clientConfig) {
        mClientConfig = clientConfig;
        mContext = clientConfig.mContext;
        mIsDebug = clientConfig.mIsDebug;

        String inputServerUrl = clientConfig.getServerUrl();
        // When StringUtil.isEmpty reports the configured URL empty, for example "", the built-in
        // SERVER_URL is used; otherwise the configured value is passed unchanged.
        String serverUrl = StringUtil.isEmpty(inputServerUrl) ? SERVER_URL : inputServerUrl;

        mCoreComponent = DaggerNetworkComponent.builder()
                .coreNetworkModule(new CoreNetworkModule(serverUrl, mIsDebug))
                .build();
    }

    void executeSingle(Runnable runnable) {
        mSingleExecutor.execute(runnable);
    }

    public HtClientConfig getClientConfig() {
        return mClientConfig;
    }

    IComponentService getComponentService() {
        return mComponentService;
    }

    public Context getContext() {
        return mContext;
    }

    NetworkComponent getCoreComponent() {
        return mCoreComponent;
    }

    ISession getSession() {
        // Each call builds a new session from the previously returned one and stores it, so
        // successive calls chain sessions rather than returning the same one.
        mPreviousSession = mSessionFactory.build(mPreviousSession);
        return mPreviousSession;
    }

    WordManager getWordManager() {
        return mWordManager;
    }

    void init() {
        // The executor is reused on a repeated init, while the other services are replaced.
        if (mSingleExecutor == null) {
            mSingleExecutor = HtExecutor.newSingleExecutor();
        }
        mWordManager = WordManager.getInstance();
        mSessionFactory = new SessionFactory();
        mPreviousSession = mSessionFactory.build(new SessionId());
        // The service receives this engine; mComponentService is set before initOtherComponent
        // runs, so those components can already get it back.
        mComponentService = new ComponentServiceImpl(mContext, this);
        mComponentService.initOtherComponent();
    }

    void shutdown() {
        Executors.shutdownAndAwaitTermination(mSingleExecutor);
    }
}
