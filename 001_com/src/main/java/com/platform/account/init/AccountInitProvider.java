/*
 * Sets up the account SDK in two phases. initAccountSdk stores the Application, applies the
 * optional collaborators from a PushServices config, and starts URL management, routing, the
 * business agent and logging. onAccountInitFinished then starts tracing, networking, the web view
 * and the IPC callbacks. It also holds the privacy-gated work (close broadcast, push, statistics)
 * until PrivacyManager reports 1, and loads remote configuration once the lifecycle tracker
 * reports the login state ready. Every later step reads mApplication, so initAccountSdk must run
 * first. Router lookups of optional modules catch and log their exceptions instead of stopping
 * setup.
 */
package com.platform.account.init;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixlalor.account.R;
import com.heytap.common.util.CallbackHolder;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.usercenter.account.bizuws.BizUwsAgent;
import com.platform.usercenter.ac.init.UwsGetTokenInterceptorIm;
import com.platform.usercenter.ac.init.UwsShowLoginInterceptorIm;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AcLogSizeTraceBean;
import com.platform.account.base.log.AccountLogLevel;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.log.AccountNearLog;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.app.EnvInfoHelper;
import app.common.io.AccountStdIdUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import account.net.RetrofitCallHelper;
import app.config5.RetrofitFactory;
import app.account.intercept.HeaderInterceptor;
import app.common.io.PackageUtil;
import app.install.Key2;
import app.net.interceptor.CommonHeaderInterceptor;
import app.common.io.DeviceInfo2;
import com.platform.account.net.NetRequestManager;
import com.platform.account.net.app.AppConfig;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.verifysystembasic.api.AccountVerifySysManager;
import com.platform.usercenter.UcStatisticsInit;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.ams.ipc.IAcSdkConfigInjector;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;

import java.util.ArrayList;
import java.util.List;

import app.account.bootstrap.ActivityLifecycleTracker;
import app.account.bootstrap.DomainWhitelistInitTask;
import app.account.bootstrap.HlogUploadPushHandler;
import app.account.bootstrap.InitProviderBinding;
import app.account.bootstrap.NetRequestInitTask;
import app.account.bootstrap.NotificationPushHandler;
import app.account.bootstrap.PushProviderBinding;
import app.account.bootstrap.PushServices;
import app.account.bootstrap.Sha256SaltInitTask;
import app.config.ConfigRepository;
import app.dialog.dispatch.UserCenterItemHandler;
import app.prinodor.core.ActivityTracker;
import app.privacy.PrivacyManager;
import app.push.PushManager;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;
import router.core.Router;
import services.PushClient;
import services.PushHandlerRegistry;
import services.PushLogger;
import services.PushRegistry;
import theme.ThemeManager;

/**
 * 账号SDK 初始化类，如果需要引用账号sdk，则必须完成初始化。
 */
@Route(path = "/account_init/account_init", name = "account init")
public class AccountInitProvider implements IAccountInitProvider {

    /**
     * Log tag for every log call in this class; it holds the fully qualified class name.
     */
    private static String TAG = AccountInitProvider.class.getName();
    /**
     * Null until initAccountSdk stores it; onAccountInitFinished, allowCTA, initNetRequest and
     * getApplication all rely on it being set.
     */
    private Application mApplication;
    /**
     * Set only through setConfig from config.dispatcher; initPush does nothing while this is null,
     * and getAccountEnvironment returns it as is.
     */
    private PushClient iPushImpl;
    private PushRegistry iUpgradeImpl;
    private PushHandlerRegistry feedbackImpl;
    public PushLogger mAcTrace;
    /**
     * Filled in initAccountSdk from the system POWER_SERVICE; stays null if read before that call.
     */
    public PowerManager powerManager;

    /**
     * Writes into the PrivacyManager singleton rather than this instance, so the tracker is seen
     * by every PrivacyManager caller in the process.
     */
    public void ctaImpl(ActivityTracker iCta) {
        PrivacyManager.getInstance().mProxy = iCta;
    }

    public void pushImpl(PushClient iPush) {
        iPushImpl = iPush;
    }

    public void upgradeImpl(PushRegistry upgrade) {
        iUpgradeImpl = upgrade;
    }

    public void feedback(PushHandlerRegistry feedback) {
        feedbackImpl = feedback;
    }

    public void statisticsImpl(PushLogger acTrace) {
        mAcTrace = acTrace;
    }

    /**
     * Only logs; the real setup happens in initAccountSdk and onAccountInitFinished.
     */
    @Override
    public void init(Context context) {
        AccountLogUtil.d(TAG, "AccountInitProvider init");

    }

    @Override
    public void initAccountSdk(Application application, PushServices config) {
        mApplication = application;
        // The comparison result is passed to AccountUrlManager.init before anything else in this
        // method runs.
        boolean isOap = UCXor8Util.encrypt("").equals(mApplication.getPackageName());
        AccountUrlManager.init(mApplication, isOap);
        // Runs before initLog, so the tracker placed into PrivacyManager is already set when
        // initLog asks isServiceAvailable.
        setConfig(config);
        Router.init2(mApplication);
        BizAgent.getInstance().init(mApplication);
        powerManager = (PowerManager) mApplication.getSystemService(Context.POWER_SERVICE);
        //亮屏且已通过 CTA 时返回 true
        CallbackHolder.INSTANCE.setCallback(new UserCenterItemHandler(this));
        initLog(application);
    }

    /**
     * The log level is LEVEL_NONE unless AccountLogUtil.enableDebug() is true, in which case it is
     * LEVEL_DEBUG.
     */
    private void initLog(Application application) {
        AccountLogLevel logLevel = AccountLogLevel.LEVEL_NONE;
        if (AccountLogUtil.enableDebug()) {
            logLevel = AccountLogLevel.LEVEL_DEBUG;
        }
        // A status of 1 marks the privacy check passed at once. Otherwise a listener sets it on
        // each later result: 1 gives true, and any other value, such as 0, gives false.
        boolean ctaStatus = PrivacyManager.getInstance().isServiceAvailable(application) == 1;
        if (ctaStatus) {
            AccountLogUtil.isCtaPassed(true);
        } else {
            PrivacyManager.getInstance().addListener(
                    result -> AccountLogUtil.isCtaPassed((Integer) result == 1));
        }
        // Both IDs are read from AccountStdIdUtil on every call rather than captured once, so
        // later changes to the IDs are seen by the logger.
        AccountLogUtil.init(application, logLevel, new AccountNearLog.IOpenId() {
            @Override
            public String getDuid() {
                return AccountStdIdUtil.getDuid(application);
            }

            @Override
            public String getOuid() {
                return AccountStdIdUtil.getOuid(application);
            }
        });
    }

    @Override
    public void onAccountInitFinished() {
        // Tracing is started first, so the modules started after it can record events.
        initTrace();

        AcTokenManager.getInstance().hasPrimaryToken();

        initNetRequest();
        initWebView();
        initIpcExecutor();

        //检测allowCTA
        boolean isAllowCta = PrivacyManager.getInstance().isServiceAvailable(mApplication) == 1;
        // When the check is not yet passed, allowCTA runs only from a listener result of 1; other
        // results are ignored, and allowCTA may then never run.
        if (!isAllowCta) {
            PrivacyManager.getInstance().addListener(result -> {
                if ((Integer) result == 1) {
                    //用户已经同意
                    allowCTA();
                }
            });
        } else {
            allowCTA();
        }
        // 应用进入前台时初始化远程配置与 UI
        mApplication.registerActivityLifecycleCallbacks(
                new ActivityLifecycleTracker() {
                    @Override
                    public void onLoginStateReady() {
                        // The UWS agent is built first. The config center then registers its tasks
                        // before refreshing, and only after that are all configs updated.
                        initUws();
                        initConfigCenter();
                        UcConfigManager.getInstance().updateAllConfig();
                    }

                    @Override
                    protected Application getApplication() {
                        return mApplication;
                    }
                });
        // 初始化删除
        initDel();
        // Runs last, after tracing was started at the top of this method.
        uploadLogSizeTrace();
    }

    //上报日志大小统计
    private static void uploadLogSizeTrace() {
        // A null result means there is nothing to report, and then neither recording nor reset
        // happens.
        AcLogSizeTraceBean traceData = AccountLogUtil.getLogSizeTraceData();
        if (traceData != null) {
            try {
                // A null entVal is turned into an empty string before the event is built.
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(AppInfoUtil.getDefaultSourceInfo(), null,
                        CommonUtils.buildEntranceStatEvent(traceData.getEntType(),
                                app.util.CommonUtils.nullToEmpty(traceData.getEntVal())));
            } catch (Exception e) {
                AccountLogUtil.e(TAG,"uploadLogSizeTrace, exception = " + e.getMessage());
            }
            // The reset sits outside the try, so the trace data is cleared even when recording
            // throws.
            AccountLogUtil.resetLogSizeTraceData();
        }
    }

    private void initIpcExecutor() {
        IUserCenterProvider userCenterProvider;
        try {
            // Without the user-centre provider there is nothing to attach callbacks to, so a
            // failed lookup returns before either callback is looked up.
            userCenterProvider = (IUserCenterProvider) Router.getInstance().buildPostcard("/account/user_profile").navigation();
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage() + "not express openProvider");
            return;
        }
        // Each module lookup has its own try, so a failure for user info does not stop the sign-in
        // callback from being set.
        try {
            //用户信息接口
            IUserInfoProvider userInfoProvider = (IUserInfoProvider) Router.getInstance()
                    .buildPostcard("/user_info/user_info/provider").navigation();
            if (userInfoProvider != null) {
                userCenterProvider.setUserCenterCallback(userInfoProvider.getUserInfoCallback());
            }
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage() + "not express openProvider");
        }
        try {
            // 登录模块接口
            IAcSignInProvider signInProvider = (IAcSignInProvider) Router.getInstance()
                    .buildPostcard("/sign_in/provider").navigation();
            if (signInProvider != null) {
                userCenterProvider.setUserCenterCallback(signInProvider.getSignInCallback());
            }
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage() + "not express openProvider");
        }
    }

    private void initWebView() {
        // 初始化AccountWebViewManager
        AccountWebViewManager.init(mApplication, AccountLogUtil.enableDebug());
        AccountVerifySysManager.init();
    }

    private void initUws() {
        // 注入灰度环境信息
        boolean isHasGray = ConfigRepository.SingletonHolder.instance.readConfig(
                "H5GrayEnable", false, boolean.class);
        String grayScope = isHasGray ? CommonUtils.loadGrayEnvScope() : "";
        EnvInfoHelper.setGrayConfigValue(grayScope);
        // the account's own pages (product "account"), as the older init did: their account calls (vip.isLogin) answered
        // from the older sign-in's store
        new BizUwsAgent.Builder(mApplication, "account").setGrayConfigValue(grayScope)
                .addJsApiInterceptor(new UwsGetTokenInterceptorIm())
                .addJsApiInterceptor(new UwsShowLoginInterceptorIm())
                .build();
    }

    //初始化远程配置
    private void initConfigCenter() {
        // Both tasks are added before refreshConfig, so they are in the stores when the refresh
        // runs.
        ConfigRepository.SingletonHolder.instance.getConfigStore().items.add(new Sha256SaltInitTask(this));
        ConfigRepository.SingletonHolder.instance.getPrefStore().items.add(new DomainWhitelistInitTask(this));
        ConfigRepository.SingletonHolder.instance.refreshConfig();
        ResultHelper.setSdkConfigInjector(new IAcSdkConfigInjector() {
            @Override
            public String getSdkConfigJson() {
                return ConfigRepository.SingletonHolder.instance.
                        readConfig("SdkConfig", "", String.class);
            }
        });
    }

    /**
     * 待删除的 raw 资源 id 列表
     */
    private List<Integer> initDel() {
        // Collects ten raw resource ids in a fixed order and returns them as a new list.
        List<Integer> delRawId = new ArrayList<>();
        delRawId.add(R.raw.del_romsize_animate);
        delRawId.add(R.raw.del_rs_animate1);
        delRawId.add(R.raw.del_rs_animate2);
        delRawId.add(R.raw.del_rs_animate3);
        delRawId.add(R.raw.del_scan_wave_animate_red_night);
        delRawId.add(R.raw.del_scan_wave_animate_red_night1);
        delRawId.add(R.raw.del_scan_wave_animate_red_night2);
        delRawId.add(R.raw.del_scan_wave_animate_red_night3);
        delRawId.add(R.raw.del_wave_to_shield_red1);
        delRawId.add(R.raw.del_wave_to_shield_red2);
        return delRawId;
    }

    /**
     * 使应用支持 VectorDrawable 资源
     * 设置应用主题
     * Q 及以上跟随系统深浅色模式
     */
    private void initUi(Application application) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ThemeManager.themeResId = R.style.AcThemeCommonAppMain;
        // Below Q the default night mode is left unchanged; only vector support and the theme id
        // are set.
        if (OSVersionUtil.hasQ()) {
            // 跟随系统深浅色
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    private void initTrace() {
        // The binding is given this provider, so trace events can reach the injected
        // collaborators.
        AcTraceManager.InstanceHolder.INSTANCE.init(mApplication, null, new InitProviderBinding(this));
    }

    private void allowCTA() {
        int pid = android.os.Process.myPid();
        String processName = AppInfoUtil.getProcessName(mApplication, pid);
        // Only the main process, whose name equals the package name (ignoring case), registers the
        // receiver, starts push and starts statistics; other processes do nothing here.
        if (mApplication.getPackageName().equalsIgnoreCase(processName)) {
            IntentFilter intentFilter = new IntentFilter(PackageConstant.BROADCAST_APP_CLOSE);
            CloseBroadCastReceiver receiver = new CloseBroadCastReceiver(mApplication);
            // LocalBroadcastManager delivers only in-process broadcasts, so the close action sent
            // from elsewhere in this app is the only one that reaches this receiver.
            LocalBroadcastManager.getInstance(mApplication).registerReceiver(receiver, intentFilter);
            initPush();
            // The user-centre statistics and visit agent start once the CTA is allowed, as in the other builds.
            UcStatisticsInit.init(mApplication, EnvConstantManager.getInstance().ENV() != 0, true);
        }
    }

    private void initPush() {
        if (null != iPushImpl) {
            // The callback is set before any handler subscribes, so handlers are not registered on
            // a manager without its binding.
            PushManager.InstanceHolder.INSTANCE.callback = new PushProviderBinding(this);
            PushManager.InstanceHolder.INSTANCE.subscribe(new NotificationPushHandler());

            // User info and sign-in state are cleared in their own try blocks, so a failed lookup
            // for one still lets the other, and the log-upload handler, proceed.
            try {
                IUserInfoProvider userInfoProvider = (IUserInfoProvider) Router.getInstance()
                        .buildPostcard("/user_info/user_info/provider").navigation();
                if (userInfoProvider != null) {
                    userInfoProvider.clearUserInfo();
                }
            } catch (Exception e) {
                AccountLogUtil.e(e.getMessage() + "not express openProvider");
            }

            try {
                // 登录模块push订阅
                IAcSignInProvider signInProvider = (IAcSignInProvider) Router.getInstance()
                        .buildPostcard("/sign_in/provider").navigation();
                if (signInProvider != null) {
                    signInProvider.clearSignInState();
                }
            } catch (Exception e) {
                AccountLogUtil.e(e.getMessage() + "not express openProvider");
            }

            // Subscribed last, after both modules have been cleared.
            PushManager.InstanceHolder.INSTANCE.subscribe(new HlogUploadPushHandler(
                    getApplication().getApplicationContext()));
        }
    }

    @Override
    public boolean isInitialized(String msg) {
        // The result comes from posting the message to PushManager, not from any init state held
        // in this class.
        return PushManager.InstanceHolder.INSTANCE.post(msg);
    }

    /**
     * 初始化网络请求
     */
    private void initNetRequest() {
        // Both network helpers get the Application context before the interceptors and
        // NetRequestManager are set up.
        RetrofitCallHelper.InstanceHolder.INSTANCE.context = mApplication;
        RetrofitFactory.ClientHolder.instance.context = mApplication;
        // The newer client's signing headers: the app key from the manifest meta-data (as the web bridge's
        // X-App-AcAppKey), the signing secret a hidden string; its token headers come from the core provider. The token
        // interceptors go before it, so that a request they send again after a token refresh takes the new tokens.
        HeaderInterceptor.appKey = PackageUtil.getMetaDataValue(mApplication, Key2.value);
        HeaderInterceptor.signSecret = UCXor8Util.encrypt("");
        // Arrays.asList gives a fixed-size list, so this chain cannot be added to later.
        // CommonHeaderInterceptor stays at the end, after the four token interceptors.
        RetrofitFactory.ClientHolder.instance.interceptors = java.util.Arrays.asList(new app.net.interceptor.LocalTokenCheckInterceptor(), new app.net.interceptor.TokenConvertInterceptor2(),
                new app.net.interceptor.TokenInvalidInterceptor(), new app.net.interceptor.TokenExpiredInterceptor(), new CommonHeaderInterceptor(mApplication));
        // The request config starts with the device region; NetRequestInitTask replaces it with the account's country.
        NetRequestManager.getInstance().init(mApplication, new AppConfig.Builder().setRegion(DeviceInfo2.getOsVersionName()).build());
        AccountLogUtil.i(TAG, "initNetRequest");
        // NetRequestInitTask runs on the network thread, so it finishes after this method returns;
        // nothing here waits for it.
        AccountAppExecutors.get().networkThread().execute(NetRequestInitTask.instance);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * A null config is ignored. Each field is applied only when non-null, so a missing field
     * leaves the earlier value or null in place.
     */
    private void setConfig(PushServices config) {
        if (config != null) {
            ActivityTracker cta = config.activityTracker;
            if (cta != null) {
                ctaImpl(cta);
            }
            PushClient push = config.dispatcher;
            if (push != null) {
                pushImpl(push);
            }
            PushRegistry upgrade = config.registry;
            if (upgrade != null) {
                upgradeImpl(upgrade);
            }
            PushHandlerRegistry feedBack = config.pushHandler;
            if (feedBack != null) {
                feedback(feedBack);
            }
            PushLogger acStatistics = config.logger;
            if (acStatistics != null) {
                statisticsImpl(acStatistics);
            }
        }
    }

    /**
     * Returns what setConfig stored from config.dispatcher, or null if none was supplied.
     */
    @Override
    public PushClient getAccountEnvironment() {
        return iPushImpl;
    }

    /**
     * Returns what setConfig stored from config.registry, or null if none was supplied.
     */
    @Override
    public PushRegistry getAccountInitCallback() {
        return iUpgradeImpl;
    }

    /**
     * Returns what setConfig stored from config.pushHandler, or null if none was supplied.
     */
    @Override
    public PushHandlerRegistry getAccountInitConfig() {
        return feedbackImpl;
    }
}
