/*
 * An eagerly created singleton whose getAppContext returns null until init has run. init keeps
 * only the application context, so an Activity passed in is not held. getProvider looks components
 * up through ARouter by class.
 */
package com.platform.account.base;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Holds the application context of the account code and finds its components.
 */
public class BizAgent {

    private static final BizAgent INSTANCE = new BizAgent();

    private Context appContext;

    public static BizAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    public <T> T getProvider(Class<? extends T> cls) {
        return ARouter.getInstance().navigation(cls);
    }
}
