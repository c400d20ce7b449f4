package com.platform.account.init;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.heytap.common.util.j_2;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BaseTechnologyTrace;
import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.cta.IAcCta;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AcLogSizeTraceBean;
import com.platform.account.base.log.AccountLogLevel;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.log.AccountNearLog;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.app.EnvInfoHelper;
import com.platform.account.base.utils.data.StringUtil;
import app.common.io.AccountStdIdUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.Sha256Util;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.configcenter.util.NetConfigHelper;
import com.platform.account.interfaces.IAcFeedBack;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.interfaces.IAcTrace;
import com.platform.account.interfaces.IAcUpgrade;
import com.platform.account.push.AcPushManager;
import com.platform.account.push.interfaces.IAcPushHelper;
import com.platform.account.support.data.DomainEntity;
import com.platform.account.support.help.JsDomainWhiteListManager;
import network.client.NetworkManager;
import account.net.RetrofitCallHelper;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.interfaces.IAcTraceHelper;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.verifysystembasic.api.AccountVerifySysManager;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.ams.ipc.IAcSdkConfigInjector;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import r.a;

/**
 * 账号SDK 初始化类，如果需要引用账号sdk，则必须完成初始化。
 */
@Route(path = "/account_init/account_init", name = "account init")
public class AccountInitProvider implements IAccountInitProvider {

    private static String TAG = AccountInitProvider.class.getName();
    private Application mApplication;
    private IAcPush iPushImpl;
    private IAcUpgrade iUpgradeImpl;
    private IAcFeedBack feedbackImpl;
    private IAcTrace mAcTrace;
    private PowerManager powerManager;

    public void ctaImpl(IAcCta iCta) {
        AcCtaManager.getInstance().setAcCtaImpl(iCta);
    }

    public void pushImpl(IAcPush iPush) {
        iPushImpl = iPush;
    }

    public void upgradeImpl(IAcUpgrade upgrade) {
        iUpgradeImpl = upgrade;
    }

    public void feedback(IAcFeedBack feedback) {
        feedbackImpl = feedback;
    }

    public void statisticsImpl(IAcTrace acTrace) {
        mAcTrace = acTrace;
    }

    @Override
    public void init(Context context) {
        AccountLogUtil.d(TAG, "AccountInitProvider init");

    }

    @Override
    public void initFirst(Application application, AccountInitConfig config) {
        mApplication = application;
        boolean isOap = UCXor8Util.encrypt("").equals(mApplication.getPackageName());
        AccountUrlManager.init(mApplication, isOap);
        setConfig(config);
        a.d(mApplication);
        BizAgent.getInstance().init(mApplication, UcConfigManager.getInstance());
        powerManager = (PowerManager) mApplication.getSystemService(Context.POWER_SERVICE);
        //亮屏且已通过 CTA 时返回 true
        j_2.b.b(() -> {
            Boolean ctaStatus = AcCtaManager.getInstance().getCtaStatus(application) == 1;
            if (powerManager.isInteractive()) {
                return ctaStatus;
            } else {
                return false;
            }
        });
        initLog(application);
    }

    private void initLog(Application application) {
        AccountLogLevel logLevel = AccountLogLevel.LEVEL_NONE;
        if (AccountLogUtil.enableDebug()) {
            logLevel = AccountLogLevel.LEVEL_DEBUG;
        }
        boolean ctaStatus = AcCtaManager.getInstance().getCtaStatus(application) == 1;
        if (ctaStatus) {
            AccountLogUtil.isCtaPassed(true);
        } else {
            AcCtaManager.getInstance().registerCallback(
                    result -> AccountLogUtil.isCtaPassed(result == 1));
        }
        AccountLogUtil.init(application, logLevel, new AccountNearLog.IOpenId() {
            @Override
            public String getDuid() {
                return AccountStdIdUtil.getDUID(application);
            }

            @Override
            public String getOuid() {
                return AccountStdIdUtil.getOUID(application);
            }
        });
    }

    @Override
    public void initAccount() {
        initTrace();

        AcTokenManager.getInstance().hasPrimaryToken();

        initNetRequest();
        initWebView();
        initIpcExecutor();

        //检测allowCTA
        boolean isAllowCta = AcCtaManager.getInstance().getCtaStatus(mApplication) == 1;
        if (!isAllowCta) {
            AcCtaManager.getInstance().registerCallback(result -> {
                if (result == 1) {
                    //用户已经同意
                    allowCTA();
                }
            });
        } else {
            allowCTA();
        }
        // 应用进入前台时初始化远程配置与 UI
        mApplication.registerActivityLifecycleCallbacks(
                new AcAccountActivityLifeCycleCallback() {
                    @Override
                    public void initInForegroundAfterCta() {
                        initUws();
                        initConfigCenter();
                    }

                    @Override
                    public void initInForegroundIgnoreCta() {
                        initUi(mApplication);
                    }
                });
        // 初始化删除
        initDel();
        uploadLogSizeTrace();
    }

    //上报日志大小统计
    private static void uploadLogSizeTrace() {
        AcLogSizeTraceBean traceData = AccountLogUtil.getLogSizeTraceData();
        if (traceData != null) {
            try {
                AcTraceManager.getInstance().upload(AppInfoUtil.getDefaultSourceInfo(),
                        BaseTechnologyTrace.entranceStat(traceData.getEntType(),
                                StringUtil.nonNullString(traceData.getEntVal())));
            } catch (Exception e) {
                AccountLogUtil.e(TAG,"uploadLogSizeTrace, exception = " + e.getMessage());
            }
            AccountLogUtil.resetLogSizeTraceData();
        }
    }

    private void initIpcExecutor() {
        IUserCenterProvider userCenterProvider;
        try {
            userCenterProvider = (IUserCenterProvider) a.c().a("/account/user_profile").navigation();
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage() + "not express openProvider");
            return;
        }
        try {
            //用户信息接口
            IUserInfoProvider userInfoProvider = (IUserInfoProvider) a.c()
                    .a("/user_info/user_info/provider").navigation();
            if (userInfoProvider != null) {
                userCenterProvider.registerIpcFactory(userInfoProvider.getIpcFactory());
            }
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage() + "not express openProvider");
        }
        try {
            // 登录模块接口
            IAcSignInProvider signInProvider = (IAcSignInProvider) a.c()
                    .a("/sign_in/provider").navigation();
            if (signInProvider != null) {
                userCenterProvider.registerIpcFactory(signInProvider.getIpcFactory());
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
        boolean isHasGray = UcConfigManager.getInstance().getKeyValue(
                "H5GrayEnable", false, boolean.class);
        String grayScope = isHasGray ? NetConfigHelper.getGrayEnvScope() : "";
        EnvInfoHelper.setGrayConfigValue(grayScope);
    }

    //初始化远程配置
    private void initConfigCenter() {
        UcConfigManager.getInstance().addAppMapConfigCallback(() -> {
            String sha256Salt = UcConfigManager.getInstance().getKeyValue(
                    "sha256_salt", "", String.class);
            if (!TextUtils.isEmpty(sha256Salt)) {
                Sha256Util.setSha256Salt(mApplication.getApplicationContext(), sha256Salt);
            }

        });
        UcConfigManager.getInstance().addDomainListConfigCallback(() -> {
            HashSet<String> domainList = UcConfigManager.getInstance()
                    .getDomainUrlSet("key_url_whitelist", null);
            if (domainList != null) {
                try {
                    List<DomainEntity> entityList = new ArrayList<>();
                    for (String value : domainList) {
                        DomainEntity entity = new DomainEntity();
                        entity.setUrl(value);
                        entityList.add(entity);
                    }
                    Gson gson = new Gson();
                    String domainWhiteListJson = gson.toJson(entityList);
                    JsDomainWhiteListManager.getInstance()
                            .setDomainWhiteList(mApplication, domainWhiteListJson);
                } catch (Exception e) {
                    AccountLogUtil.e(TAG,"loadDomainList, exception = " + e.getMessage());
                }
            } else {
                AccountLogUtil.e(TAG, "loadDomainList, domainWhiteListJson is null or empty");
            }
        });
        UcConfigManager.getInstance().updateAllConfig();
        ResultHelper.setSdkConfigInjector(new IAcSdkConfigInjector() {
            @Override
            public String getSdkConfigJson() {
                return UcConfigManager.getInstance().
                        getKeyValue("SdkConfig", "", String.class);
            }
        });
    }

    /**
     * 待删除的 raw 资源 id 列表
     */
    private List<Integer> initDel() {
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
        com.garberex.appcompat.theme.a.a(application, R.style.AcThemeCommonAppMain);
        if (OSVersionUtil.hasQ()) {
            // 跟随系统深浅色
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    private void initTrace() {
        AcTraceManager.getInstance().init(mApplication, null, new IAcTraceHelper() {

            @Override
            public boolean isLogin() {
                ICoreProvider dataCenterProvider = (ICoreProvider) a.c().a("/acDataCenter/DataCenterProvider").navigation();
                if (dataCenterProvider != null) {
                    return dataCenterProvider.isLogin();
                } else {
                    return false;
                }
            }

            @Override
            public String getPushId() {
                return AcPushManager.getInstance().getPushId();
            }

            @Override
            public void upload(String eventId, String event, Map<String, String> traceData) {
                mAcTrace.upload(eventId, event, traceData);
            }
        });
    }

    private void allowCTA() {
        int pid = android.os.Process.myPid();
        String processName = AppInfoUtil.getProcessName(mApplication, pid);
        if (mApplication.getPackageName().equalsIgnoreCase(processName)) {
            IntentFilter intentFilter = new IntentFilter(PackageConstant.BROADCAST_APP_CLOSE);
            CloseBroadCastReceiver receiver = new CloseBroadCastReceiver(mApplication);
            LocalBroadcastManager.getInstance(mApplication).registerReceiver(receiver, intentFilter);
            initPush();
        }
    }

    private void initPush() {
        if (null != iPushImpl) {
            AcPushManager.getInstance().init(mApplication, new IAcPushHelper() {

                @Override
                public String getSsoid() {
                    ICoreProvider dataCenterProvider = (ICoreProvider) a.c().a("/acDataCenter/DataCenterProvider").navigation();
                    if (dataCenterProvider != null) {
                        return dataCenterProvider.getDbUserInfo().ssoid;
                    }
                    return null;
                }

                @Override
                public String getPushId() {
                    return iPushImpl.getPushId();
                }

                @Override
                public void uploadPushEvent(Context context, String packageName, String pushId) {
                    if (null != iPushImpl) {
                        iPushImpl.statisticEvent(context, packageName, pushId);
                    }
                }

                @Override
                public void uploadStatistics(String dimensionInfo, String eventType, Map<String, String> extData) {
                    if (null != mAcTrace) {
                        mAcTrace.upload(dimensionInfo, eventType, extData);
                    }
                }
            });
            AcPushManager.getInstance().subscribe(new AcNotificationPushHandler());

            try {
                IUserInfoProvider userInfoProvider = (IUserInfoProvider) a.c()
                        .a("/user_info/user_info/provider").navigation();
                if (userInfoProvider != null) {
                    userInfoProvider.subscribePush();
                }
            } catch (Exception e) {
                AccountLogUtil.e(e.getMessage() + "not express openProvider");
            }

            try {
                // 登录模块push订阅
                IAcSignInProvider signInProvider = (IAcSignInProvider) a.c()
                        .a("/sign_in/provider").navigation();
                if (signInProvider != null) {
                    signInProvider.subscribePush();
                }
            } catch (Exception e) {
                AccountLogUtil.e(e.getMessage() + "not express openProvider");
            }

            AcPushManager.getInstance().subscribe(new AcHLogPushHandler(
                    getApplication().getApplicationContext()));
        }
    }

    @Override
    public boolean postPushMessage(String msg) {
        return AcPushManager.getInstance().post(msg);
    }

    /**
     * 初始化网络请求
     */
    private void initNetRequest() {
        RetrofitCallHelper.Holder.INSTANCE.context = mApplication;
        AccountLogUtil.i(TAG, "initNetRequest");
        AccountAppExecutors.get().networkThread().execute(() -> {
            ICoreProvider dataCenterProvider = (ICoreProvider) a.c().a("/acDataCenter/DataCenterProvider").navigation();
            AccountLogUtil.i(TAG, "initNetRequest:provider is " + (dataCenterProvider != null));
            if (dataCenterProvider != null) {
                String country = dataCenterProvider.getDbUserInfo().country;
                String region = TextUtils.isEmpty(country) ? DeviceUtil.getRegionMark() : country;
                AccountLogUtil.i(TAG, "initNetRequest update: country=" + StringUtil.nonNullString(country)
                        + ",region=" + StringUtil.nonNullString(region));
                //用账号国家码设置 region，缺省取设备 region
                RetrofitCallHelper.Holder.INSTANCE.setRegion2(region);
            }
        });
    }

    public Application getApplication() {
        return mApplication;
    }

    private void setConfig(AccountInitConfig config) {
        if (config != null) {
            IAcCta cta = config.iCta;
            if (cta != null) {
                ctaImpl(cta);
            }
            IAcPush push = config.iPush;
            if (push != null) {
                pushImpl(push);
            }
            IAcUpgrade upgrade = config.iUpgrade;
            if (upgrade != null) {
                upgradeImpl(upgrade);
            }
            IAcFeedBack feedBack = config.iFeedBack;
            if (feedBack != null) {
                feedback(feedBack);
            }
            IAcTrace acStatistics = config.iAcStatistics;
            if (acStatistics != null) {
                statisticsImpl(acStatistics);
            }
        }
    }

    @Override
    public IAcPush getPushImpl() {
        return iPushImpl;
    }

    @Override
    public IAcUpgrade getUpgradeImpl() {
        return iUpgradeImpl;
    }

    @Override
    public IAcFeedBack getFeedBack() {
        return feedbackImpl;
    }
}
