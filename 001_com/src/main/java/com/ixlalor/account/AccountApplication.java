/*
 * Starts the account app process and watches its activities. attachBaseContext installs MultiDex.
 * onCreate stores the application context, then sets up these in order: the router, the
 * user-centre libraries, the account SDK (found through the router by path and handed a
 * PushServices bundle), the HTTP client and database helper, push registration, performance
 * collection, jobs, its own lifecycle callbacks and the startup libraries. As a lifecycle callback
 * it registers each created activity with the user-centre ActivityManager. After a destroy, if
 * ActivityStack is empty, it clears caches and state.
 */
package com.ixlalor.account;

import router.core.Router;
import account.AccountInitHelper;
import app.account.bootstrap.PushServices;
import com.platform.account.api.IAccountInitProvider;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.UcCommonInit;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.network.UrlBuilder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.firebase.perf.FirebasePerformance;
import com.ixlalor.account.job.JobInitializer;
import com.ixlalor.account.provider.AccountProvider;
import com.ixlalor.account.push.PushSdkAdapter;
import com.ixlalor.account.util.AccountTracker;
import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.ExitCleaner;
import com.ixlalor.account.util.PushPrefs;
import com.ixlalor.account.util.ToastUtils;
import com.ixlalor.onestorysdk.library.OneStory;

public class AccountApplication extends Application implements Application.ActivityLifecycleCallbacks{
    private final static String LOG_TAG = "AccountApplication";


    /**
     * Set once in onCreate. It holds the application context rather than an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * These flags and intents change only through their setters. Nothing in this class reads them
     * apart from the getters.
     */
    private boolean active = true;
    private Intent pendingIntent = null;
    private Intent actionIntent = null;
    private boolean showAccountInfoPage = true;

    /**
     * Returns the stored context once onCreate has run. Before that it falls back to
     * AccountProvider's context, so early callers still get one.
     */
    public static Context getAppContext() {
        if (appContext != null){
            return appContext;
        }else{
            return AccountProvider.getAppContext();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded. A missing Resources or AssetManager is only logged, and startup carries on.
        super.attachBaseContext(base);
        MultiDex.install(this);
        if(getResources() == null || getAssets() == null){
            Log.i(LOG_TAG, "attachBaseContext: Resources NotFound");
        }

    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        com.platform.usercenter.account.util.ActivityManager.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        com.platform.usercenter.account.util.ActivityManager.onActivityDestroyed(activity);

        // Screens add themselves to ActivityStack in onCreate and remove themselves in onDestroy.
        // This check runs inside the destroy dispatch from super.onDestroy(). A screen that
        // removes itself before calling super is already gone here; one that removes itself
        // afterwards still counts.
        if (ActivityStack.getInstance().isEmpty()){
            ExitCleaner.releaseCaches();
            ExitCleaner.resetState();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getAppContext stops using the provider fallback for everything that
        // follows.
        appContext = getApplicationContext();
        Router.init2(this);
        // The user-centre libraries read the application from BaseApp, UcCommonInit and AppContextHolder.
        UcCommonInit.INSTANCE.initFirst(this);
        // Hands the user-centre libraries' CTA, push, upgrade, feedback and statistics parts to their AccountManager.
        com.platform.usercenter.main.AccountInitHelper.initFirst(this);
        AppContextHolder.init(this);
        // Hands the host's push, self-upgrade, feedback and statistics parts to the account SDK and starts it.
        IAccountInitProvider accountInit = (IAccountInitProvider) android.support.v4.media.RouteLogOutlines.findProvider("/account_init/account_init");
        // The five builder fields get AccountInitHelper callbacks before the SDK starts.
        // onAccountInitFinished follows directly after initAccountSdk.
        PushServices.PushServicesBuilder services = new PushServices.PushServicesBuilder();
        services.dispatcher = new AccountInitHelper.PushIdProvider();
        services.activityTracker = new AccountInitHelper.AccountCallback();
        services.registry = new AccountInitHelper.SelfUpgrader();
        services.pushHandler = new AccountInitHelper.FeedbackOpener();
        services.logger = new AccountInitHelper.TraceCallback();
        accountInit.initAccountSdk(this, new PushServices(services));
        accountInit.onAccountInitFinished();
        // The user-centre screens (AccountUiInject) send their requests through HtClient.
        HtClient.get().init(new HtClientConfig.Builder(this).serverUrl(UrlBuilder.getBaseUrl())
                .staticUrl(UrlBuilder.getBaseUrl()).create());
        // The member screens read the stored account through NewDBHandlerHelper.
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        // Push is touched only when pushEnabled is set. With no saved registration it registers;
        // otherwise the existing registration is updated with null and 0.
        if (ToastUtils.pushEnabled){
            if (!PushPrefs.isRegistered(this)){
                PushSdkAdapter.getInstance(this).register();
            }else{
                PushSdkAdapter.getInstance(this).updateRegistration(null, 0);
            }
        }
        // Collection is switched on or off from AccountTracker's setting at each process start.
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(AccountTracker.isCollectionEnabled(this));

        JobInitializer.init(this);

        registerActivityLifecycleCallbacks(this);

        app.startup.core.StartupHelper.init(this);
        OneStory.init(this);
    }

    public void setPendingIntent(Intent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public Intent getPendingIntent() {
        return pendingIntent;
    }

    public void setActionIntent(Intent actionIntent) {
        this.actionIntent = actionIntent;
    }

    public Intent getActionIntent() {
        return actionIntent;
    }

    public void setAccountInfoPageShow(boolean showAccountInfoPage) {
        this.showAccountInfoPage = showAccountInfoPage;
    }

    public boolean isShowAccountInfoPage() {
        return showAccountInfoPage;
    }
}
