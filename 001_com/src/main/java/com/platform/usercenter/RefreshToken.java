/*
 * Decides whether to refresh the account tokens and, if so, runs the refresh on a worker thread.
 * refresh() drops the call when there is no network connection. A user-triggered call always goes
 * ahead, while an automatic one must pass isDispersePassV1, which throttles checks within the
 * process and compares the age of the stored last-refresh time with the configured validity
 * period. Each accepted call creates a new RefreshToken, injected through Dagger. Its run()
 * performs a synchronous full refresh and uploads a trace of the result for automatic refreshes
 * only.
 */
package com.platform.usercenter;

import com.platform.usercenter.common.lib.BaseApp;

import android.content.SharedPreferences;

import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.TokenRefresh;
import com.platform.usercenter.di.DaggerRefreshTokenProviderComponent;
import com.platform.usercenter.inject.CoreInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.repository.IRefreshTokenRepository;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.concurrent.atomic.AtomicLong;

public class RefreshToken implements Runnable {

    private static final String TAG = "RefreshToken";

    /**
     * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private static final long TRIGGER_MIN_INTERVAL = 30 * 60 * 1000;

    private static final String INVALID_INTERVAL = "tokenInvalidInterval";
    private static final int DEFAULT_REFRESH_DAY_INTERVAL = 30;
    /**
     * Static, so the 30-minute throttle is shared by every caller in the process and resets when
     * the process restarts. It starts at 0, so the first automatic check in a process is never
     * throttled.
     */
    private static final AtomicLong PRE_TRIGGER_TIME = new AtomicLong();

    IRefreshTokenRepository mRefreshTokenRepository;

    private boolean mIsAutoRefresh;
    private String mSource;

    private RefreshToken(boolean isAutoRefresh,String source) {
        // The core component is fetched from CoreInject while the constructor runs, on the thread
        // that called refresh(), before the instance is posted to the worker.
        DaggerRefreshTokenProviderComponent.builder()
                .coreComponent(CoreInject.Companion.get().getCoreComponent())
                .build()
                .inject(this);
        mIsAutoRefresh = isAutoRefresh;
        mSource = source;
    }


    /**
     * 后台静默校验登录态
     *
     * @param isAutoRefresh 是否为后台自动静默换取token,true为后台自动换取，false为用户触发主动换取
     * @param source 调用来源
     */
    public static void refresh(boolean isAutoRefresh,String source) {
        if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            return;
        }

        // Short-circuit order: a user-triggered call (isAutoRefresh false) skips isDispersePassV1,
        // so it neither consults nor updates the 30-minute throttle.
        if (!isAutoRefresh || isDispersePassV1()) {
            refreshTokenInner(isAutoRefresh,source);
        }
    }

    /**
     * 获取上次校验时间,SharedPreferences 中如果没有上次校验时间, 利用随机算法算出第一次时间
     *
     * @param secondaryValidPeriod secondary token的有效期单位(天)
     * @return 上次验证时间
     **/
    private static long getPreRefreshTokenTime(int secondaryValidPeriod) {
        SharedPreferences sp = SPreferenceCommonHelper.getSharedPreference(BaseApp.mContext);
        // A stored value is returned as it is. Only its absence leads to the random first value
        // below.
        if (sp.contains("KEY_SECONDARY_TOKEN_UPDATE_TIME")) {
            return SPreferenceCommonHelper.getLong(BaseApp.mContext,
                    "KEY_SECONDARY_TOKEN_UPDATE_TIME");
        }

        // Places the first assumed refresh at a random point within the last validity period,
        // computed in double. For example, with 30 days the range is below 2,592,000,000 ms, so
        // the stored time falls between 0 and 30 days ago.
        long range = (long) (Math.random() * secondaryValidPeriod * 24 * 60 * 60 * 1000);
        long preSecondaryTokenUpdateTime = System.currentTimeMillis() - range;
        UCLogUtil.i(TAG, "init refresh token time: " + preSecondaryTokenUpdateTime);
        // The random time is persisted so that later checks reuse it instead of drawing a new one
        // each time.
        SPreferenceCommonHelper.setLong(BaseApp.mContext,
                "KEY_SECONDARY_TOKEN_UPDATE_TIME", preSecondaryTokenUpdateTime);
        return preSecondaryTokenUpdateTime;
    }

    /**
     * 打散刷新：距上次触发不足 TRIGGER_MIN_INTERVAL 时不刷新；
     * 否则当距上次刷新 token 的时间超过 (有效期 - 1) 天时刷新。
     *
     * @return true 在打散时间范围内， false 不在打散范围内
     */
    private static boolean isDispersePassV1() {
        long currentTime = System.currentTimeMillis();
        // Within 30 minutes of the previous accepted check, this returns false without reading
        // config or preferences.
        if (currentTime - PRE_TRIGGER_TIME.get() < TRIGGER_MIN_INTERVAL) {
            return false;
        }

        // The trigger time is recorded before the age check, so a check that ends without
        // refreshing still blocks the next 30 minutes.
        PRE_TRIGGER_TIME.set(System.currentTimeMillis());

        // tokenInvalidInterval is read as a number of days, defaulting to 30.
        int secondaryValidPeriod = UcConfigManager.getInstance().getValue(INVALID_INTERVAL, DEFAULT_REFRESH_DAY_INTERVAL, Integer.class);
        long preRefreshTokenTime = currentTime - getPreRefreshTokenTime(secondaryValidPeriod);
        // The long literal makes the multiplication happen in long. For example, 30 days gives 29
        // * 86,400,000 = 2,505,600,000 ms, which would overflow an int.
        long validPeriod = (secondaryValidPeriod - 1) * 24L * 60 * 60 * 1000;

        // Passes once the last refresh is more than the validity period minus one day old. For
        // example, with 30 days, an age of exactly 29 days fails and 29 days plus 1 ms passes.
        return preRefreshTokenTime > validPeriod;
    }

    /**
     * 在工作线程中刷新 token
     *
     * @param isAutoRefresh 是否为后台自动刷新
     */
    private static void refreshTokenInner(boolean isAutoRefresh,String source) {
        BackgroundExecutor.runOnWorkThread(new RefreshToken(isAutoRefresh,source));
    }

    private void traceUpload(Resource<TokenRefresh.Response> resource) {
        // User-triggered refreshes are never traced.
        if (!mIsAutoRefresh) {
            return;
        }
        if (Resource.isSuccessed(resource.status)) {
            AccountTrace.INSTANCE.upload(TechnologyTrace.autoRefreshToken("success"));
        } else if (Resource.isError(resource.status)) {
            // Error traces join code and message with no separator; for example, code 1001 with
            // message "fail" becomes "1001fail".
            String status = resource.code + resource.message;
            AccountTrace.INSTANCE.upload(TechnologyTrace.autoRefreshToken(status));
        } else if (Resource.isLoading(resource.status)) {
            AccountTrace.INSTANCE.upload(TechnologyTrace.autoRefreshToken("loading"));
        }
    }


    @Override
    public void run() {
        AccountTokenRefresh tokenRefresh = new AccountTokenRefresh();
        // Runs synchronously on the worker thread. The four null arguments and mSource are passed
        // straight through, and the result is used only for the trace.
        Resource<TokenRefresh.Response> tokenRefreshResource = tokenRefresh.refreshAllTokenSync(BaseApp.mContext, null, null, null, null,mSource);
        traceUpload(tokenRefreshResource);
    }
}
