/*
 * Sets up the account module through one lazily created singleton that the host drives in a fixed
 * order: initFirst, then initAccount. initFirst stores the application, applies the host config
 * and sets up the config centre and the shared network-permission check; both allow network use
 * only when the CTA status is 1 and the screen is interactive. initAccount builds the server URLs,
 * starts the request stack and HtClient, and runs the post-consent setup either at once or when a
 * true value arrives on the CTA LiveEventBus channel. The inner AccountInitImpl holds those
 * deferred steps and is shared by allowCTA and the activity lifecycle callback. Whitelist
 * refreshes are limited to one per day through a timestamp kept in shared preferences.
 */
package com.platform.usercenter.ac.init;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.theme.ThemeUtils;
import com.heytap.common.util.NetAccessPermission;
import com.heytap.webpro.WebProManager;
import com.heytap.webpro.score.WebProScoreManager;
import com.oplus.modularkit.request.NetRequestManager;
import com.oplus.modularkit.request.app.AppConfig;
import com.oplus.modularkit.request.app.AppEnv;
import com.oplus.modularkit.request.log.CloudLogLevel;
import com.platform.sdk.center.sdk.AcCenterAgent;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.ams.ipc.IAcSdkConfigInjector;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.account.bizuws.BizUwsAgent;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.configcenter.data.param.ConfigInitParam;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.init.IAccountInitProvider;
import com.platform.usercenter.account.net.NetConfigHelper;
import com.platform.usercenter.account.push.OPushProcessor;
import com.platform.usercenter.account.router.UcRouterAgent;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.support.UCResourceHelper;
import com.platform.usercenter.account.util.OnePlusUtils;
import com.platform.usercenter.account.uws.UwsBasicInfoInterceptorImpl;
import com.platform.usercenter.account.uws.UwsHeaderInterceptorImpl;
import com.platform.usercenter.account.uws.UwsPermissionInterceptorImpl;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.country.open.SelectCountrySdkClient;
import com.platform.usercenter.country.open.SelectCountrySdkConfig;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.network.provider.INetConfigProvider;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.EnvUtils;
import com.platform.usercenter.tools.env.IEnvConstant;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.Map;

/**
 * @Description 初始化操作
 */
@IgnoreTrace
public class AccountInit implements IAccountInitProvider {

    /**
     * Key of the LiveEventBus channel that initAccount observes when consent is still missing;
     * posting true to it starts the post-consent setup.
     */
    public static final String CTA_STATUS_EVENT = "cta_status_event";
    private static String TAG = AccountInit.class.getName();
    private Application mApplication;
    /**
     * 初始化模块的辅助类实现
     */
    private AccountManager.IAcCta iCtaImpl;
    /**
     * Host-supplied hooks, set by setConfig or the matching setters; each stays null until set,
     * and the getters then return null.
     */
    private AccountManager.IAcUpgrade iUpgradeImpl;
    private AccountManager.IAcStatistics iAcStatisticsImpl;
    private AccountManager.IAcFeedBack feedbackImpl;
    private AccountManager.IAcPush iPushImpl;
    /**
     * Only written by setAccountStatus and read by getAccountStatus; nothing in this class acts on
     * it.
     */
    private boolean mAccountStatus = false;
    /**
     * Raised in the process lifecycle onCreate and lowered in onDestroy; exposed through
     * getCountActivity.
     */
    private int countActivity = 0;
    /**
     * Default to true, so a null config leaves BaseApp, ARouter and theme setup switched on;
     * setConfig overwrites all three from the config.
     */
    private Boolean needInitBaseApp = true, needInitARouter = true, needInitNearManager = true;
    /**
     * One shared instance: getContentObserver returns it and AccountInitImpl.initAccount registers
     * it through AccountStatusObserveHelper. It is built with a null Handler.
     */
    private ContentObserver mContentObserver = new UCContentObserver(null);

    /**
     * Preference key holding the millisecond time of the last whitelist refresh; -1 means no time
     * has been stored yet.
     */
    private static String CLOUD_CONFIG_UPDATE_TIMESTAMP = "cloud_torranor_update_timestamp";
    /**
     * Set in initFirst; both network-gating lambdas call isInteractive on it, so they rely on
     * initFirst having run.
     */
    private PowerManager powerManager;

    /**
     * Private, so the holder's INSTANCE is the only instance.
     */
    private AccountInit() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, which
     * gives lazy, thread-safe creation without locking.
     */
    private static class AccountInitHolder {
        private static final AccountInit INSTANCE = new AccountInit();
    }

    public static AccountInit getInstance() {
        return AccountInitHolder.INSTANCE;
    }

    @Override
    public void initFirst(Application application, AccountManager.AccountInitConfig config) {
        mApplication = application;
        // Must run before the needInit checks below, because it replaces the default true flags
        // with the host's choices.
        setConfig(config);
        // Fetched before the lambdas below are registered, because both of them call isInteractive
        // on it.
        powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        if (needInitBaseApp) {
            BaseApp.init(mApplication);
        }
        if (needInitARouter) {
            ARouter.init(mApplication);
        }
        initLifeCycle();
        // Custom values sent with config-centre requests: the environment from EnvConstantManager
        // and the OS version code, both as strings.
        Map<String, String> mCustomMap = new ArrayMap<>();
        mCustomMap.put("env", String.valueOf(EnvConstantManager.getInstance().ENV()));
        mCustomMap.put("cosVersionCode", String.valueOf(UCOSVersionUtil.getOSVersionCode()));
        UcConfigManager.Builder builder = new UcConfigManager.Builder().setCustomMap(mCustomMap);
        // Config downloads are allowed only with consent and a lit screen. For example, status 0
        // gives false whatever the screen state, and status 1 with the screen off also gives
        // false. A missing CTA hook counts as no consent.
        builder.setConfigNetworkCallback(() -> {
            boolean isAllowed = getCtaImpl() != null && getCtaImpl().getCtaStatus() == 1;
            return powerManager.isInteractive() && isAllowed;
        }).build(mApplication);

        // The same rule as above, applied to the shared network access permission that other
        // libraries check.
        NetAccessPermission.Companion.setPermissionListener(() -> {
            boolean isAllowed = getCtaImpl() != null && getCtaImpl().getCtaStatus() == 1;
            return powerManager.isInteractive() && isAllowed;
        });
    }

    @Override
    public void init(Context context) {
        // Only logs; all real setup happens in initFirst and initAccount.
        UCLogUtil.d(TAG, "AccountInitProvider init");
    }

    @Override
    public void initAccount() {
        UCLogUtil.i(TAG, "initAccount start");
        // Overseas flag that selects the alternate URL set in the provider below.
        boolean isOverseaOp = OnePlusUtils.isOverseasOnePlus(mApplication);
        final AccountUrlProvider urlProvider = new AccountUrlProvider.Builder()
                .serverUrl(EnvConstantManager.getInstance().ENV())
                .webUrl(EnvConstantManager.getInstance().ENV())
                .opUrl(isOverseaOp)
                .exp(UCRuntimeEnvironment.sIsExp)
                .create();
        // Runs before HtClient is configured, so the request manager has its base URL and region
        // first.
        initNetRequest();
        HtClient.get().init(new HtClientConfig.Builder(mApplication)
                .isDebug(EnvConstantManager.getInstance().DEBUG())
                .serverUrl(urlProvider.getServerUrl())
                .staticUrl(urlProvider.getH5StaticUrl()).create());
        // Version logging on a worker thread; nothing below waits for it.
        initInBackGround();
        // One instance serves both the consent path below and the activity lifecycle callback, so
        // both act on the same receiver and state.
        final AccountDiffInit diffInit = new AccountInitImpl();
        // Without a CTA hook, neither allowCTA nor afterCta is ever reached from this method.
        if (iCtaImpl != null) {
            if (iCtaImpl.getCtaStatus() != 1) {
                // No consent yet: the observer stays registered for the life of the process and
                // reacts to the first true value posted.
                LiveEventBus
                        .get(CTA_STATUS_EVENT, Boolean.class)
                        .observeForever(new Observer<Boolean>() {
                            // makes sure allowCTA only runs once
                            private boolean mIsAllowCta = false;

                            @Override
                            public void onChanged(Boolean isAllow) {
                                // Only the first true value counts; false values and any later
                                // true values are ignored.
                                if (isAllow && !mIsAllowCta) {
                                    mIsAllowCta = true;
                                    allowCTA(diffInit);
                                    iCtaImpl.afterCta(getApplication());
                                }
                            }
                        });
            } else {
                // Consent already given, so the setup runs synchronously during initAccount.
                allowCTA(diffInit);
                iCtaImpl.afterCta(getApplication());
            }
        }

        // Registered whether or not consent has been given; the callback receives the same
        // diffInit.
        mApplication.registerActivityLifecycleCallbacks(new AccountActivityLifeCycleCallback(diffInit));


        SelectCountrySdkConfig config = new SelectCountrySdkConfig.Builder()
                .isOverseaOp(OnePlusUtils.isOverseasOnePlus(mApplication)).create();
        SelectCountrySdkClient.get().init(config);
        // Lets the IPC result helper read the "SdkConfig" string from the config centre, with an
        // empty string as the default.
        ResultHelper.setSdkConfigInjector(new IAcSdkConfigInjector() {
            @Override
            public String getSdkConfigJson() {
                return UcConfigManager.getInstance().getValue("SdkConfig", "", String.class);
            }
        });
        // Registered last, on the calling thread's looper; see registerLogSwitchObserver.
        registerLogSwitchObserver(mApplication);
    }

    /**
     * Configures the shared request manager. It uses the server URL only, with no web URL, takes
     * the region from the device at first, then on a worker thread replaces it with the stored
     * account's country when an account row exists.
     */
    private void initNetRequest() {
        boolean isOverseasOnePlus = OnePlusUtils.isOverseasOnePlus(mApplication);
        String serverUrl = new AccountUrlProvider.Builder()
                .serverUrl(EnvConstantManager.getInstance().ENV())
                .opUrl(isOverseasOnePlus)
                .exp(UCRuntimeEnvironment.sIsExp)
                .create()
                .getServerUrl();
        String region = UCDeviceInfoUtil.getRegionMark();
        UCLogUtil.i(TAG, "initNetRequest region: " + region);
        AppConfig config = new AppConfig.Builder(mApplication)
                .setAppEnv(AppEnv.RELEASE)
                .setLogLevel(CloudLogLevel.LEVEL_NONE)
                .setRegion(region)
                .setBaseUrl(serverUrl).build();
        NetRequestManager.getInstance().init(config);
        BackgroundExecutor.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Database access happens here on the worker thread, so initAccount does not block
                // on it.
                AccountInfo accountInfo = UserCenterDataBase.Companion.getDataBase(BaseApp.mContext).accountDao().syncDefaultQueryInfo("1");
                String region = null;
                // With no stored account the device region set above stays in place; the log line
                // then shows null.
                if (accountInfo != null) {
                    region = accountInfo.getCountry();
                    NetRequestManager.getInstance().setRegion(region);
                }
                UCLogUtil.i(TAG, "initNetRequest update region: " + region);
            }
        });
    }

    /**
     * Runs the account setup only in the main process, whose name equals the package name (case
     * ignored); in any other process this method does nothing.
     */
    private void allowCTA(AccountDiffInit diffInit) {
        String myProcessName = ApkInfoHelper.getProcessName(mApplication, Process.myPid());
        if (mApplication.getPackageName().equalsIgnoreCase(myProcessName)) {
            diffInit.initMember();
            diffInit.initAccount();
            // Runs after initMember and initAccount, so the config refresh starts once the account
            // observers are in place.
            addConfigCallback();
            AcCenterAgent.regist(mApplication, "");
        }
    }

    private void addConfigCallback() {
        updateConfig();
    }

    /**
     * Gate for the daily whitelist refresh. The first call only stores the current time and
     * returns false. After that it returns true, and stores the new time, once at least 86,400,000
     * ms have passed. For example, stored 1,000 and now 86,401,000 gives a difference of
     * 86,400,000, so it returns true.
     */
    private boolean shouldUpdateDomainConfig() {
        long currentTime = System.currentTimeMillis();
        long updateTime = SPreferenceCommonHelper.getLong(BaseApp.mContext, CLOUD_CONFIG_UPDATE_TIMESTAMP, -1);
        if (updateTime == -1) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, CLOUD_CONFIG_UPDATE_TIMESTAMP, currentTime);
            return false;
        } else {
            if ((currentTime - updateTime) >= (24 * 60 * 60 * 1000)) {
                SPreferenceCommonHelper.setLong(BaseApp.mContext, CLOUD_CONFIG_UPDATE_TIMESTAMP, currentTime);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Requests the whitelists if they are due and loads the map config. It then registers a
     * callback that passes a non-empty "sha256_salt" from any successful, non-empty response to
     * BizUwsAgent.
     */
    private void updateConfig() {
        ConfigInitParam initParam = UcConfigManager.getInstance().initParam;
        updateStringConfig();
        UcConfigManager.getInstance().getMapConfig();
        UcConfigManager.getInstance().addConfigUpdateCallback(response -> {
            // Checks run in order, so a null response or null data never reaches get.
            if (response != null && response.isSuccess() && response.data != null && !response.data.isEmpty()) {
                String sha256_salt = response.data.get("sha256_salt");
                if (!StringUtil.isEmpty(sha256_salt)) {
                    BizUwsAgent.setSha256Salt(sha256_salt);
                }
            }
        });
    }

    /**
     * Sends the two whitelist requests only when the daily gate opens; each result is observed
     * forever.
     */
    private void updateStringConfig() {
        if (shouldUpdateDomainConfig()) {
            UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.DOMAIN_WHITE_LIST)
                    .observeForever(response -> {
                        // The domain list is stored on any success, even if its data is empty.
                        if (response.isSuccess()) {
                            WebProScoreManager.getInstance().setDomainScoreListString(response.data);
                        }
                    });
            UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.NORMAL_WHITE_LIST)
                    .observeForever(response -> {
                        // The normal list is acted on only when the data is non-empty; the data
                        // itself is not used here.
                        if (response.isSuccess() && !StringUtil.isEmpty(response.data)) {
                            // Looks up the common-extension provider through ARouter; a null
                            // result skips the refresh.
                            Postcard postcard = ARouter.getInstance().build("/acCommonBusiness/CommonExtProvider");
                            Object navigation = postcard.navigation();
                            // Passes the lookup to ARouterProviderInjector; the same happens for
                            // the API call below.
                            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core", "AccountInit", false);
                            ICommonExtProvider provider = (ICommonExtProvider) navigation;
                            if (provider != null) {
                                provider.refreshWhiteList();
                                ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInit", "ICommonExtProvider", "refreshWhiteList", false);
                            }
                        }
                    });
        }
    }

    /**
     * Starts WebPro in debug mode when either the environment or the log decision asks for it. A
     * gray scope is passed only when the config-centre flag "H5GrayEnable" is true; otherwise it
     * is an empty string. Then the account JS API interceptors are registered in the order listed.
     */
    private void initUws() {
        WebProManager.with(mApplication)
                .setDebug(EnvConstantManager.getInstance().DEBUG() || UCLogUtil.getDecideResult())
                .init();
        boolean isEnable = UcConfigManager.getInstance().getValue("H5GrayEnable", false, boolean.class);
        String grayConfigValue = isEnable ? NetConfigHelper.getGrayEnvScope() : "";
        new BizUwsAgent.Builder(mApplication, "account")
                .setGrayConfigValue(grayConfigValue)
                .addJsApiInterceptor(new UwsGetTokenInterceptorIm())
                .addJsApiInterceptor(new UwsShowLoginInterceptorIm())
                .addJsApiInterceptor(new UwsBasicInfoInterceptorImpl())
                .addJsApiInterceptor(new UwsHeaderInterceptorImpl())
                .addJsApiInterceptor(new UwsStatisticInterceptorIm())
                .addJsApiInterceptor(new UwsPermissionInterceptorImpl())
                .addJsApiInterceptor(new UwsLogInterceptorImpl())
                .build();
    }

    @Override
    public AccountManager.IAcCta getCtaImpl() {
        return iCtaImpl;
    }

    @Override
    public void ctaImpl(AccountManager.IAcCta iCtaImpl) {
        this.iCtaImpl = iCtaImpl;
    }

    @Override
    public void upgradeImpl(AccountManager.IAcUpgrade iUpgradeImpl) {
        this.iUpgradeImpl = iUpgradeImpl;
    }

    @Override
    public AccountManager.IAcUpgrade getUpgradeImpl() {
        return iUpgradeImpl;
    }

    @Override
    public void feedback(AccountManager.IAcFeedBack feedBackImpl) {
        this.feedbackImpl = feedBackImpl;
    }

    @Override
    public AccountManager.IAcFeedBack getFeedBack() {
        return feedbackImpl;
    }

    @Override
    public void statisticsImpl(AccountManager.IAcStatistics iStatisticsImpl) {
        this.iAcStatisticsImpl = iStatisticsImpl;
    }

    @Override
    public AccountManager.IAcStatistics getStatisticsImpl() {
        return iAcStatisticsImpl;
    }

    @Override
    public void env(IEnvConstant envConstant) {
        // Installs the environment constants that the ENV() and DEBUG() calls elsewhere in this
        // class read.
        EnvConstantManager.getInstance().setInstall(envConstant);
    }

    @Override
    public ContentObserver getContentObserver() {
        return mContentObserver;
    }

    public Application getApplication() {
        return mApplication;
    }

    public PowerManager getPowerManager() {
        return powerManager;
    }

    @Override
    public void pushImpl(AccountManager.IAcPush iPushImpl) {
        this.iPushImpl = iPushImpl;
    }

    @Override
    public AccountManager.IAcPush getPushImpl() {
        return this.iPushImpl;
    }

    @Override
    public void processMessage(String msg) {
        // Hands the raw push message to OPushProcessor along with the application stored by
        // initFirst.
        OPushProcessor.processMessage(mApplication, msg);
    }

    /**
     * Reads and logs the formatted app version off the calling thread.
     */
    private void initInBackGround() {
        BackgroundExecutor.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String ucFormatVersion = ApkInfoHelper.getAppFormatVersion(mApplication);
                Log.i(TAG, "uc version is " + ucFormatVersion);
            }
        });
    }

    /**
     * A null config leaves every field unchanged. Hooks are replaced only when non-null, so values
     * already set through the individual setters survive, while the three flags are always
     * overwritten.
     */
    private void setConfig(AccountManager.AccountInitConfig config) {
        if (config != null) {
            needInitARouter(config.needInitARouter);
            needInitBaseApp(config.needInitBaseApp);
            needInitNearManager(config.needInitNearManager);
            if (config.iCta != null) {
                ctaImpl(config.iCta);
            }
            if (config.iPush != null) {
                pushImpl(config.iPush);
            }
            if (config.iUpgrade != null) {
                upgradeImpl(config.iUpgrade);
            }
            if (config.iFeedBack != null) {
                feedback(config.iFeedBack);
            }
            if (config.envImpl != null) {
                env(config.envImpl);
            }
            if (config.iAcStatistics != null) {
                statisticsImpl(config.iAcStatistics);
            }
        }
    }

    @Override
    public void setAccountStatus(boolean accountStatus) {
        mAccountStatus = accountStatus;
    }

    @Override
    public boolean getAccountStatus() {
        return mAccountStatus;
    }

    @Override
    public void needInitBaseApp(boolean needInit) {
        needInitBaseApp = needInit;
    }

    @Override
    public void needInitNearManager(boolean needInit) {
        needInitNearManager = needInit;
    }

    @Override
    public void needInitARouter(boolean needInit) {
        needInitARouter = needInit;
    }

    /**
     * Observes the whole process lifecycle, not single activities, through ProcessLifecycleOwner.
     */
    private void initLifeCycle() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
                ++countActivity;
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
                --countActivity;
            }
        });
    }

    /**
     * Installs a new AccountRouterService on each call; the three AccountInitImpl paths each call
     * it.
     */
    private void initUcRouter() {
        UcRouterAgent.getInstance().setRouterService(new AccountRouterService());
    }

    /**
     * In debug builds, looks up the network config provider through ARouter and passes its host
     * for the current environment to the injector. The other calls read values without keeping
     * them.
     */
    private void initCloudSdk() {
        HtClient.get().getConfig().getServerUrl();
        if (EnvUtils.isApkInDebug()) {
            Postcard postcard = ARouter.getInstance().build("/debug/networkConfigModule");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Core", "AccountInit", false);
            INetConfigProvider provider = (INetConfigProvider) navigation;
            if (provider != null) {
                String urlTmp = provider.getHostByEnvironment();
                ARouterProviderInjector.injectApiInvoke(urlTmp, "Account", "Core", "AccountInit", "INetConfigProvider", "getHostByEnvironment", false);
            }
        }
        HtClient.get().getConfig().getServerUrl();
        EnvConstantManager.getInstance().DEBUG();
    }

    /**
     * Applies the base theme only when needInitNearManager is true. Night mode follows the system
     * only on devices where Version.hasQ() holds.
     */
    private void initUi(Application application) {
        WebProManager.with(application).init();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (needInitNearManager) {
            ThemeUtils.applyTheme(application, UCResourceHelper.getThemeAppBase());
        }
        if (Version.hasQ()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public int getCountActivity() {
        return countActivity;
    }


    /**
     * Deferred setup steps. allowCTA calls initMember and then initAccount. The two foreground
     * methods are not called in this class; the instance is handed to
     * AccountActivityLifeCycleCallback.
     */
    public class AccountInitImpl implements AccountDiffInit {
        /**
         * One receiver per instance, registered with LocalBroadcastManager for the app-close
         * action in initAccount.
         */
        private CloseBroadCastReceiver mCloseBroadCastReceiver = new CloseBroadCastReceiver();

        @Override
        public void initAccount() {
            //监听账号端是否关闭监听
            IntentFilter intentFilter = new IntentFilter(CommonConstants.BROADCAST_APP_CLOSE);
            LocalBroadcastManager.getInstance(mApplication).registerReceiver(mCloseBroadCastReceiver, intentFilter);
            AccountStatusObserveHelper.addObserver(mApplication, mContentObserver);
            initUcRouter();
        }

        @Override
        public void initMember() {
            onLaunchStatistics();
        }

        @Override
        public void initInForegroundAfterCta() {
            // Needs consent: it starts WebPro and the JS bridge and asks the config centre to
            // refresh every config.
            initUws();
            initUcRouter();
            UcConfigManager.getInstance().updateAllConfig();
        }

        @Override
        public void initInForegroundIgnoreCta() {
            // Runs regardless of consent; it sets up UI and theme, the router and the debug
            // network lookup.
            initUi(mApplication);
            initUcRouter();
            initCloudSdk();
        }


        private void onLaunchStatistics() {
        }

    }

    /**
     * Each call registers a new observer and never unregisters it. new Handler() needs a Looper on
     * the calling thread. Passing true also reports changes to URIs below the setting.
     */
    public static void registerLogSwitchObserver(Context context) {
        // refreshes the log collection status whenever the system log switch changes
        UCContentObserver ucContentObserver = new UCContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                LogCollectManager.getInstance().synSysLogStatus();
            }
        };
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Settings.System.getUriFor("log_switch_type");
        contentResolver.registerContentObserver(uri, true, ucContentObserver);
    }
}
