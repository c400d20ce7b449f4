/*
 * Application subclass that wires shared services at startup. initAttachBaseContext stores the
 * context, starts BaseApp and log collection, installs statistics and binds the account database
 * helper. onCreate then sets up networking for the current environment and registers listeners and
 * callbacks. It also queues a worker task that reports consent-check state to statistics, then
 * initializes the key store.
 */
package com.platform.usercenter;

import android.app.Application;
import android.content.Context;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.helper.EnvManager;
import com.heytap.statistics.util.LogUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.common.lib.BaseApp;
import org.joor.Reflect;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.domain.interactor.screenpass.ScreenPassCallback;
import com.platform.usercenter.domain.interactor.screenpass.ScreenPassInteractor;
import com.platform.usercenter.account.net.SecurityApkBizHeader;
import com.platform.usercenter.network.url.ApiUrlProvider;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.newcommon.event.AccountEventListener;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.net.request.NetworkConfigurator;
import com.platform.usercenter.support.network.manager.NetworkManager;
import com.platform.usercenter.support.permission.PermissionDialogHelper;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.account.support.webview.StatisticsManager;
import com.platform.usercenter.support.webview.WebViewManager;
import com.platform.usercenter.utils.KeyStoreManager;
import com.platform.usercenter.account.support.statistics.StatisticsUtil;

public class BaseApplication extends Application {
    /**
     * Static application context assigned in initAttachBaseContext. AppConfig.init in onCreate
     * reads it, so that method needs to have run first.
     */
    public static Context mContext;

    protected void initAttachBaseContext() {
        mContext = this;
        BaseApp.init(this);
        try {
            // A failure here is printed and swallowed, so the statistics and database setup below
            // still run.
            LogCollectManager.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance().setInstall(new StatisticsUtil());
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
    }

    public void onCreate() {
        super.onCreate();
        NetworkManager.getInstance().setInterceptor(new SecurityApkBizHeader());
        // Both branches install the same URL provider. A nonzero environment additionally switches
        // the statistics environment to 2 first.
        if (EnvConstantManager.getInstance().ENV() == 0) {
            NetworkConfigurator.setUrlProvider(ApiUrlProvider.getInstance());
        } else {
            EnvManager.getInstance().switchEnv(2);
            NetworkConfigurator.setUrlProvider(ApiUrlProvider.getInstance());
        }
        AppConfig.init(mContext);
        PermissionDialogHelper.getInstance().setListener(new AccountEventListener());
        ScreenPassInteractor.getInstance().setCallback(new ScreenPassCallback());
        WebViewManager.getInstance().setLinkInfo(new LinkInfo());
        // Work posted here runs later on the work handler, so KeyStoreManager.init below may run
        // before it.
        BackgroundExecutor.runOnWorkHandler(new Runnable() {

            public void run() {
                if (EnvConstantManager.getInstance().ENV() != 0) {
                    // Outside environment 0, jOOR creates a LogUtil instance and sets its isDebug
                    // field reflectively.
                    Reflect.on(LogUtil.class).create().set("isDebug", true);
                }
                UCLogUtil.d("application app cta on " + (!SharedPrefsHelper.needCtaCheck(BaseApp.mContext)));
                // The consent check is reported as passed when an account already exists or when
                // no check is needed. For example, with no account and a check still needed, the
                // result is false.
                NearMeStatistics.setCtaCheckPass(BaseApplication.this.getApplicationContext(), NewDBHandlerHelper.checkHasAccount() || !SharedPrefsHelper.needCtaCheck(BaseApplication.this.getApplicationContext()));
            }
        });
        KeyStoreManager.init();
    }
}
