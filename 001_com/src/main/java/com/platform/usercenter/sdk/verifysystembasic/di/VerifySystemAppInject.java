/*
 * init wraps the application context, the debug flag and the server URL in a VerifyClientConfig.
 * It hands that config to a VerifySysNetworkModule and builds the ApplicationComponent from it.
 * getAppComponent returns null until init runs. Each later init call replaces the component with a
 * new graph.
 */
package com.platform.usercenter.sdk.verifysystembasic.di;

import android.content.Context;

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig;
import com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent;
import com.platform.usercenter.sdk.verifysystembasic.di.component.DaggerApplicationComponent;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;

/**
 * Builds the verify SDK's process graph once the server addresses are known; the screens take
 * their per-screen graphs from it.
 */
public final class VerifySystemAppInject {

    /**
     * volatile makes the component set in init visible to threads that later call getAppComponent.
     */
    private static volatile ApplicationComponent sAppComponent;

    private VerifySystemAppInject() {
    }

    public static void init(Context applicationContext, String serverUrl, String staticUrl, boolean debug) {
        VerifyClientConfig.Builder builder = new VerifyClientConfig.Builder(applicationContext)
                .isDebug(debug)
                .serverUrl(serverUrl);
        // A null staticUrl is skipped, so the config builder keeps its own default for it.
        if (staticUrl != null) {
            builder.staticUrl(staticUrl);
        }
        sAppComponent = DaggerApplicationComponent.factory()
                .create(applicationContext, new VerifySysNetworkModule(builder.create()));
    }

    public static ApplicationComponent getAppComponent() {
        return sAppComponent;
    }
}
