/*
 * Sets up the app's statistics channels at startup. It reads the bus id from manifest meta-data,
 * then creates the page-visit agent, the DCS channel, an auto-trace pipeline and the
 * technical-support event tracker. Each auto-traced event first passes through an interceptor that
 * stamps device, region, login and visit fields. An upload factory then sends it to the DCS
 * channel or, when the CTA status allows, to the track channel, which is initialised on the first
 * such upload. init sets sObusId before any channel is built, because every builder and track call
 * reads it.
 */
package com.platform.usercenter;

import com.platform.usercenter.common.lib.BaseApp;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.statistic.DcsConfig;
import com.jalrovik.statistic.TrackConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.oplus.log.ISimpleLog;
import com.platform.usercenter.account.api.entity.entity.UcNearMeConfig;
import com.platform.usercenter.account.api.entity.entity.UcNearTrackConfig;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.account.api.route.PublicServiceRouter;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.newcommon.log_collect.UcXLogUtil;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.UcVisitConstant;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.tracker.AutoEventTracker;

import config.UwsConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统计初始化
 */
public class UcStatisticsInit {
    private static final String TAG = "UcStatisticsInit";


    private static final String APP_VERSION = "app_version";
    private static final String REQ_PKG = "reqpkg";

    private static final String REGION_MASK = "regionMask";
    private static final String CUR_REGION = "curRegion";
    private static final String REGION = "region";

    private static final String OBUS_UC_KEY = "obus_uc_key";
    private static final String OBUS_UC_SECRET = "obus_uc_secret";
    private static final String OBUS_CODE = "obus_app_code";


    /**
     * Log tag and event id written over any existing values on each technical-support upload in
     * configEventTracker.
     */
    private static final String TEC_LOG_TAG = "106";
    private static final String TEC_EVENT_ID = "10607100001";

    private static final String CTA_LOG_TAG = "user_cta";


    public static final String LOG_TAG = "log_tag";
    public static final String EVENT_ID = "event_id";

    private static final String LOGIN_STATUS = "login_status";
    private static final String SSO_ID = "ssoid";
    private static final String REG_ID = "regid";


    /**
     * Key for the experiment flag, which the trace interceptor writes on every event as "true" or
     * "false".
     */
    private static final String STATISTICS_HELPER_K_IS_EXP = "StatisticsHelper.K_ISEXP";


    /**
     * An event whose "channel" value equals DCS_CHANNEL goes only to the DCS channel and never
     * reaches the CTA check.
     */
    private static final String DCS_KEY = "channel";
    private static final String DCS_CHANNEL = "dcs_channel";

    private static final String VALUE_1 = "1";
    private static final String VALUE_0 = "0";
    private static final String UC_LOG_TAG = "UserCenter";

    /**
     * Version code as a string, set by init and stamped as app_version on every traced event by
     * the interceptor.
     */
    private static String appVersion;

    /**
     * Default bus id, kept when the obus_app_code meta-data is missing or is not an integer;
     * otherwise init replaces it before any channel uses it.
     */
    public static int sObusId = 3012;

    /**
     * Becomes true after the first CTA-allowed upload has run initStatistics3, so later uploads
     * skip that setup.
     */
    public static AtomicBoolean mInit = new AtomicBoolean(false);

    /**
     * Event result key; handleEventResult keeps only the "page" and "jump_out" values and rewrites
     * any other value, including an absent one, to "empty".
     */
    public static String K_EVENT_RESULT = "event_result";

    public static String V_EVENT_RESULT_NEW_PAGE = "page";

    public static String V_EVENT_RESULT_JUMP_OUT = "jump_out";

    public static String V_EVENT_RESULT_EMPTY = "empty";


    public static void init(Application application, boolean isTestRegion, boolean ctaStatus) {
        // The version code is read from UcCommonInit's application, not from the application
        // argument, so that field must already be set.
        appVersion = "" + ApkInfoHelper.getVersionCode(UcCommonInit.mApplication, UcCommonInit.mApplication.getPackageName());
        try {
            // A missing meta bundle or a missing or non-numeric code throws here; the exception is
            // only logged and sObusId keeps its previous value.
            Bundle metaBundle = ApkInfoHelper.getMetaData(application, application.getPackageName());
            sObusId = Integer.parseInt(metaBundle.getString(OBUS_CODE));
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }

        // The visit agent is created before auto-trace is configured, and the trace interceptor
        // reads the agent's statistics map on each event.
        initUcVisit(UcCommonInit.mApplication, isTestRegion);
        initStatisticsDcs(UcCommonInit.mApplication, isTestRegion);
        configAutoTrack(isTestRegion, ctaStatus);
        configEventTracker();
    }

    /**
     * Builds the config from the current bus id, CTA flag and test-region debug flag; if the route
     * yields no provider, nothing is initialised.
     */
    private static void initStatistics1(Application application, boolean isTestRegion, boolean appCtaOn) {
        UCLogUtil.d(TAG, "application app cta on " + appCtaOn);
        // The NearMe channel belongs to the account statistics provider, not to the one at
        // "/PublicStatistic/provider".
        com.platform.usercenter.account.api.provider.IPublicStatisticProvider provider = (com.platform.usercenter.account.api.provider.IPublicStatisticProvider) ARouter.getInstance().build(PublicServiceRouter.PUBLIC_STATISTIC_PROVIDER_PATH).navigation();
        if (provider != null) {
            UcNearMeConfig.Builder builder = new UcNearMeConfig.Builder(application, sObusId);
            builder.cta(appCtaOn);
            builder.debug(isTestRegion);
            provider.initNearMeStatistics(builder.create());
        }
    }

    /**
     * Initialises the account provider's track channel with the current bus id, turning on debug
     * mode for test regions.
     */
    public static void initStatistics2(boolean isTestRegion) {
        com.platform.usercenter.account.api.provider.IPublicStatisticProvider provider = (com.platform.usercenter.account.api.provider.IPublicStatisticProvider) ARouter.getInstance().build(PublicServiceRouter.PUBLIC_STATISTIC_PROVIDER_PATH).navigation();
        UcNearTrackConfig.Builder builder2 = new UcNearTrackConfig.Builder(UcCommonInit.mApplication, sObusId);
        builder2.debug(isTestRegion);
        provider.initNearTrackStatistics(builder2.create());
    }

    public static void initStatistics3(boolean isTestRegion, boolean appCtaOn) {

        String mark = UCDeviceInfoUtil.getRegionMark();
        IPublicStatisticProvider provider = (IPublicStatisticProvider) ARouter.getInstance().build("/PublicStatistic/provider").navigation();
        // Both the key and the secret are needed; if either is empty or null, the method returns
        // before the track channel or its CTA flag is configured.
        String[] params = getMetaValue(BaseApp.mContext, new String[]{OBUS_UC_KEY, OBUS_UC_SECRET});
        if (TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
            UCLogUtil.w(TAG, "please config AndroidManifest obus_uc_key and obus_uc_secret");
            return;
        }
        TrackConfig.Builder builderNew = new TrackConfig.Builder(UcCommonInit.mApplication, mark, sObusId, params[0], params[1]);
        builderNew.setDebug(isTestRegion);
        provider.initUcTrack(builderNew.build());
        // The CTA flag is applied to the trace API for this bus id only after initUcTrack has run.
        provider.ucTraceApi(sObusId).cta(appCtaOn);
    }

    /**
     * Fills only slots 0 and 1 of the result. If the meta-data bundle is absent, the exception is
     * logged and both slots stay null, so callers must handle null entries.
     */
    private static String[] getMetaValue(Context context, String[] metaData) {
        String[] result = new String[metaData.length];
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            String key1 = bundle.getString(metaData[0]);
            result[0] = key1;
            String key2 = bundle.getString(metaData[1]);
            result[1] = key2;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Initialises the DCS channel on the public statistics provider with the current bus id, in
     * debug mode for test regions.
     */
    private static void initStatisticsDcs(@NonNull Application application, boolean isTestRegion) {
        IPublicStatisticProvider provider = (IPublicStatisticProvider) ARouter.getInstance().build("/PublicStatistic/provider").navigation();
        DcsConfig.Builder builder = new DcsConfig.Builder(application, sObusId);
        builder.setDebug(isTestRegion);
        provider.initUcDcsStatistics(builder.build());
    }

    /**
     * The agent's own logging is off. Domain checks are delegated to
     * the web container's domain white list (UwsConfig's DomainChecker).
     */
    public static void initUcVisit(Application application, boolean isTestRegion) {
        new UcVisitAgent.Builder(application).setDebug(isTestRegion).setOpenLog(false)
                .setNodeStrategy(UcVisitNodeStrategyEnum.EASY)
                .setUcDomainChecker(domain -> UwsConfig.getInstance().domainChecker.isAvailable(domain)).create();
    }

    private static void configAutoTrack(boolean isTestRegion, boolean appCtaOn) {
        AutoTrace.Builder builder = new AutoTrace.Builder()
                .setUploadExecutor(AppExecutors.getInstance().diskIO())
                .addTraceInterceptor(input -> {
                    // The interceptor works on a copy, so the caller's map is never changed; it
                    // returns the enriched copy.
                    Map<String, String> values = new HashMap<>(input);
                    // A request package already set by the caller is kept; otherwise the global
                    // current request package is used.
                    if (!input.containsKey(REQ_PKG)) {
                        values.put(REQ_PKG, GlobalReqPackageManager.getInstance().getPackageName());
                    }
                    values.put(APP_VERSION, "" + appVersion);
                    values.put(REG_ID, HeytapPushManager.getRegisterID());
                    if (Version.hasQ()) {
                        // The OpenID header fields are added only on Android Q and above.
                        values.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext, true));
                    }
                    values.put(REGION_MASK, UCRuntimeEnvironment.regionMark);
                    String iso = UCDeviceInfoUtil.getCurRegion();
                    values.put(CUR_REGION, iso);
                    // curRegion and region both receive the same ISO value.
                    values.put(REGION, iso);
                    AccountEntity loginEntity = AccountAgent.getAccountEntity(BaseApp.mContext, "");
                    // With no account, or an account whose ssoid is null, both login_status and
                    // ssoid become "0". The upload factory treats that "0" as logged out.
                    if (loginEntity == null) {
                        values.put(LOGIN_STATUS, VALUE_0);
                        values.put(SSO_ID, VALUE_0);
                    } else {
                        values.put(LOGIN_STATUS, VALUE_1);
                        String ssoId = loginEntity.ssoid;
                        values.put(SSO_ID, ssoId != null ? ssoId : VALUE_0);
                    }
                    // 动态增加实验通道到统计
                    if (UCRuntimeEnvironment.sIsExp) {
                        values.put(STATISTICS_HELPER_K_IS_EXP, "true");
                    } else {
                        values.put(STATISTICS_HELPER_K_IS_EXP, "false");
                    }
                    // The visit agent's map can overwrite any key set above. A non-empty page type
                    // from the input is put back afterwards, so the caller's value wins.
                    values.putAll(UcVisitAgent.getInstance().getStatisticsMap());
                    if (!TextUtils.isEmpty(input.get(UcVisitConstant.STATISTIC_KEY_PAGE_TYPE))) {
                        values.put(UcVisitConstant.STATISTIC_KEY_PAGE_TYPE, input.get(UcVisitConstant.STATISTIC_KEY_PAGE_TYPE));
                    }
                    return values;
                }).uploadFactory(input -> {
                    String logTag = input.get(LOG_TAG);
                    String eventId = input.get(EVENT_ID);


                    // Events without both a log tag and an event id are dropped.
                    if (logTag != null && eventId != null) {
                        IPublicStatisticProvider provider = (IPublicStatisticProvider) ARouter.getInstance().build("/PublicStatistic/provider").navigation();
                        // handleEventResult changes this copy, so input keeps the caller's values;
                        // the user_cta forwarding below sends the unmodified input.
                        Map<String, String> inputDeepCopy = new HashMap<>(input);
                        // 对上报的事件码和来源码进行校验
                        handleEventResult(eventId, inputDeepCopy);

                        String channelValue = inputDeepCopy.get(DCS_KEY);
                        // Routed to the DCS channel before the CTA check, so these events upload
                        // whatever the CTA status is.
                        if (DCS_CHANNEL.equals(channelValue)) {
                            provider.ucDcsTrackApi(sObusId).onCommon(logTag, eventId, inputDeepCopy);
                            return;
                        } else if (((IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation()).getCtaStatus() != 1) {
                            UCLogUtil.w(TAG, "configAutoTrack cta not allow");
                            return;
                        } else {
                            // The track channel is initialised lazily here with the flags that
                            // init captured.
                            if (!mInit.get()) {
                                if (UcCommonInit.INSTANCE.isForground() == 0) {
                                    UCLogUtil.w(TAG, "upload isForeground false");
                                }
                                initStatistics3(isTestRegion, appCtaOn);
                                mInit.set(true);
                            }
                            String ssoId = inputDeepCopy.get(SSO_ID);
                            // An ssoid of "0", written by the interceptor when no one is logged
                            // in, clears the user id. Any other value becomes the user id.
                            if (ssoId == null || VALUE_0.equals(ssoId)) { // 未登录
                                provider.ucTraceApi(sObusId).clearUserId();
                            } else {
                                provider.ucTraceApi(sObusId).setUserId(ssoId);
                            }
                            // In the background with the screen not interactive, network upload
                            // follows the cloud "data_upload" setting, which defaults to false.
                            // Otherwise upload is enabled.
                            if (UcCommonInit.INSTANCE.isForground() == 0 && !UcCommonInit.powerManager.isInteractive()) {
                                boolean configValue = UcConfigManager.getInstance().getValue("data_upload", Boolean.FALSE, Boolean.class);
                                UCLogUtil.w(TAG, "store data, config cloud status = " + configValue);
                                provider.ucTraceApi(sObusId).enableNetRequest(configValue);
                            } else {
                                provider.ucTraceApi(sObusId).enableNetRequest(true);
                            }
                            provider.ucTraceApi(sObusId).track(logTag, eventId, inputDeepCopy);
                            // Events with the user_cta log tag are also sent to the DCS channel,
                            // in addition to the track channel.
                            if (TextUtils.equals(CTA_LOG_TAG, logTag)) {
                                provider.ucDcsTrackApi(sObusId).onCommon(logTag, eventId, input);
                            }
                        }
                    }
                });
        // The builder is configured above but takes effect only when create() runs.
        builder.create();
    }

    /**
     * 初始化技术支持上报
     */
    private static void configEventTracker() {
        // If this route yields no provider, the uploader below drops every event.
        ICommonExtProvider commonExtProvider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        // The extended logger is resolved once here; it is null unless the current log
        // implementation is UcXLogUtil.
        ISimpleLog xLog = UCLogUtil.getLogImp() instanceof UcXLogUtil
                ? ((UcXLogUtil) UCLogUtil.getLogImp()).getLogDelegate() : null;
        AutoEventTracker.Companion.getInstance().setLogImpl((s, fromOtherLog) -> {
            // Messages from the other log go only to the extended logger and are dropped when it
            // is null; messages not from the other log go to UCLogUtil.
            if (fromOtherLog && xLog != null) {
                xLog.i(UC_LOG_TAG, s, false);
            } else if (!fromOtherLog) {
                UCLogUtil.i(s);
            }
            return null;
        }).setUploader(params -> {
            if (commonExtProvider != null) {
                params.put(LOG_TAG, TEC_LOG_TAG);
                params.put(EVENT_ID, TEC_EVENT_ID);
                commonExtProvider.upload(params);
            }
            return null;
        });
    }

    /**
     * Example: a result of "page" or "jump_out" is kept, and eventId becomes the visit agent's
     * next from-event id. A result of "foo", "", or null, or a missing key, is rewritten to
     * "empty" and leaves the from-event id unchanged.
     */
    private static void handleEventResult(String eventId, @NonNull Map<String, String> inputDeepCopy) {
        boolean validResultEvent = true;
        if (inputDeepCopy.containsKey(K_EVENT_RESULT)) {
            String result2 = inputDeepCopy.get(K_EVENT_RESULT);
            if (!V_EVENT_RESULT_NEW_PAGE.equals(result2) && !V_EVENT_RESULT_JUMP_OUT.equals(result2)) {
                validResultEvent = false;
            }
            if (!TextUtils.isEmpty(result2) && validResultEvent) {
                UcVisitAgent.getInstance().setNextFromEventId(eventId);
            } else {
                inputDeepCopy.put(K_EVENT_RESULT, V_EVENT_RESULT_EMPTY);
            }
        } else {
            inputDeepCopy.put(K_EVENT_RESULT, V_EVENT_RESULT_EMPTY);
        }
        // A missing from-event id is filled with "empty"; an existing value is never overwritten.
        if (!inputDeepCopy.containsKey(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID)) {
            inputDeepCopy.put(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID, V_EVENT_RESULT_EMPTY);
        }
    }

}
