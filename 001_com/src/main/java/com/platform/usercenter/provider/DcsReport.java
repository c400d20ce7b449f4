package com.platform.usercenter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.apk.TokenTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.SDKTraceInfoBean;
import com.platform.usercenter.di.DaggerUserCenterProviderComponent;
import com.platform.usercenter.inject.CoreInject;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Background job that uploads token, business and SDK trace data at most once per six hours. It
 * stops for the day once the stored count exceeds MAX_STATISTICS_COUNT.
 */
public class DcsReport implements Runnable {
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours.
     */
    public static final long DURATION_STATISTICS_TIME = 6 * 60 * 60 * 1000L;
    private static final int MAX_STATISTICS_COUNT = 3;
    private static final String TAG = "DcsReport";
    private static final long REPORT_DELAY = 1000;

    private static final String CLOUD_KEY_SDK_TRACE = "SDKTraceInfo";
    @Local
    IStorageRepository mRepository;

    @Local
    IAccountTokenRepository mTokenRepository;

    private long mLastStatisticsDate = 0;
    private final Context mContext;
    private int mStatisticsTimes = 0;


    /**
     * 静态内部类
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call; class initialisation guarantees this happens only
         * once.
         */
        private static final DcsReport INSTANCE = new DcsReport();
    }

    public static DcsReport getInstance() {
        return DcsReport.SingletonHolder.INSTANCE;
    }


    private boolean needStatisticsToken() {
        // Zero means the value has not been loaded yet. If the preference is also zero, isToday
        // fails and the elapsed time is huge, so the first report goes through.
        if (mLastStatisticsDate == 0) {
            mLastStatisticsDate = UCSPHelper.getLastStatisticsTime(mContext);
        }
        if (DateUtils.isToday(mLastStatisticsDate)) {
            // Zero also means not loaded here, so a count of zero is read from preferences again
            // on every call.
            if (mStatisticsTimes == 0) {
                mStatisticsTimes = UCSPHelper.getStatisticsTimes(mContext);
            }
            // Counts 0 to 3 still pass. The block starts at 4, which is after the fourth report of
            // the day.
            if (mStatisticsTimes > MAX_STATISTICS_COUNT) {
                return false;
            }
            long deltaTime = System.currentTimeMillis() - mLastStatisticsDate;
            if (deltaTime < DURATION_STATISTICS_TIME) {
                return false;
            }
        } else {
            // A new day resets the count, but the six-hour gap still applies across midnight: a
            // report at 23:00 blocks the next one until 05:00.
            mStatisticsTimes = 0;
            UCSPHelper.setStatisticsTimes(mContext, 0);
            long deltaTime = System.currentTimeMillis() - mLastStatisticsDate;
            if (deltaTime < DURATION_STATISTICS_TIME) {
                return false;
            }
        }
        UCLogUtil.d(TAG, "needStatisticsToken allow statistics ");
        return true;
    }

    private Map<String, String> sdkTrace() {
        SDKTraceHelper traceHelper = new SDKTraceHelper();
        List<SDKTraceInfoBean> traceList;
        try {
            final UcConfigManager manager = UcConfigManager.getInstance();
            final String value = manager.getValue(CLOUD_KEY_SDK_TRACE, traceHelper.getDefaultTraceInfo(), String.class);
            traceList = JsonUtils.stringToArray(value, SDKTraceInfoBean[].class);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            traceList = JsonUtils.stringToArray(traceHelper.getDefaultTraceInfo(), SDKTraceInfoBean[].class);
        }
        return traceHelper.collectSdkMetaDataStatMap(mContext, traceList);
    }

    private void statisticsToken(AccountInfo accountInfo, AccountToken accountToken) {
        try {
            String refreshRequestId = null;
            String requestIdValid = "false";
            String userAuthToken = null;
            // The refresh ticket and primary token are sent only when the ticket is non-empty, and
            // requestIdValid records which case applied.
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getRefreshTicket())) {
                refreshRequestId = accountInfo.getRefreshTicket();
                requestIdValid = "true";
                userAuthToken = accountInfo.getPrimaryToken();
            }
            // Missing values are sent as the text "null", not as null. Token fields of an existing
            // accountToken are passed on unchanged.
            String idToken = "null";
            String accessToken = "null";
            String refreshToken = "null";
            if (accountToken != null) {
                idToken = accountToken.getIdToken();
                accessToken = accountToken.getAccessToken();
                refreshToken = accountToken.getRefreshToken();
            }
            refreshRequestId = refreshRequestId == null ? "null" : refreshRequestId;
            userAuthToken = userAuthToken == null ? "null" : userAuthToken;
            final Map<String, String> tokenTrace = TokenTrace.tokenUpload(refreshRequestId, requestIdValid, userAuthToken, idToken, accessToken, refreshToken);
            final Map<String, String> dataMapCollect = new HashMap<>(tokenTrace);
            final Map<String, String> bizMap = BizPkgUtils.INSTANCE.collectBizInfo();
            dataMapCollect.putAll(bizMap);
            if (sdkTrace() != null && !sdkTrace().isEmpty()) {
                dataMapCollect.putAll(sdkTrace());
            }
            AccountTrace.INSTANCE.upload(dataMapCollect);

            // The timestamp and count advance only after upload returns normally. If an exception
            // is thrown they stay as they were, so the next run tries again.
            mLastStatisticsDate = System.currentTimeMillis();
            UCSPHelper.setLastStatisticsTime(mContext, mLastStatisticsDate);
            mStatisticsTimes++;
            UCSPHelper.setStatisticsTimes(mContext, mStatisticsTimes);
        } catch (Exception e) {
            UCLogUtil.d(TAG, "statisticsToken error " + e.getMessage());
        }
    }

    /**
     * Catches Throwable so that nothing escapes onto the worker handler.
     */
    @Override
    public void run() {
        try {
            if (!needStatisticsToken()) {
                return;
            }
            AccountInfo accountInfo = mRepository.syncDefaultQueryInfo("1");
            AccountToken accountToken = mTokenRepository.syncQueryAccountToken();
            statisticsToken(accountInfo, accountToken);
        } catch (Throwable throwable) {
            UCLogUtil.w(TAG, "exception is " + throwable.getMessage());
        }
    }

    private DcsReport() {
        // Uses the application context so the singleton keeps no activity. The injection below
        // fills mRepository and mTokenRepository before any run.
        mContext = BaseApp.mContext.getApplicationContext();
        DaggerUserCenterProviderComponent.builder()
                .storageComponent(CoreInject.Companion.get().getStorageComponent())
                .build().injectComponent(this);
    }

    public void report() {
        // Removing the pending run first makes calls within REPORT_DELAY (1 s) collapse into one
        // run, which starts one second after the last call.
        BackgroundExecutor.removeOnWorkHandler(this);
        BackgroundExecutor.runOnWorkHandlerDelay(this, REPORT_DELAY);
    }
}
