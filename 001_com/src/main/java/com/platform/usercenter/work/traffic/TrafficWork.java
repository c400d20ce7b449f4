/*
 * Schedules a per-SIM request for a traffic-authentication preToken while no user is logged in.
 * preToken checks the gating conditions (mIsExp, CTA status, a readable IMSI, no pending task for
 * that SIM, mobile data on, a prior traffic login, a usable flex), picks a delay in minutes and
 * posts prepare to the main handler. prepare watches the access token: when it is empty,
 * startPreToken removes duplicates by the key imsi + "_work", then fires at once or works from a
 * stored trigger config, and triggerWork posts the repository call after the delay. Logging in or
 * cleanPreToken clears the task set and every pending handler callback, and mIsDelete makes later
 * config callbacks return early.
 */
package com.platform.usercenter.work.traffic;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.TrafficTriggerBean;
import com.platform.usercenter.net.NetworkCallbackImpl;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 描述: - 对标手机流量号码认证工具类
 */
public class TrafficWork {
    private static final String TAG = "TrafficWork";

    /**
     * 3小时，单位：毫秒。
     */
    private static final long UPDATE_TIME = 3 * 60 * 60 * 1000L;
    /**
     * 默认触发流量认证的最大时间，单位：分钟。
     */
    public static final int FLEX_DURATION = 30;
    /**
     * preToken 更新间隔的服务端下发参数Key
     */
    private static final String PRE_TOKEN = "pre_token";
    /**
     * 配置键后缀，用于标识 Traffic 任务
     */
    public static final String DB_SUFFIX = "_work";

    /**
     * Set by TrafficWork_MembersInjector after the constructor returns, so it is still null inside
     * the constructor; used to read and store trigger configs and to start the request.
     */
    ITrafficRepository mTrafficRepository;

    /**
     * Injected after construction; the LiveData of its access token decides in prepare whether the
     * user counts as logged out.
     */
    @Local
    IUserDataSource mUserDataSource;

    /**
     * When true, preToken returns -1 before any other check.
     */
    boolean mIsExp;

    /**
     * 首次请求流量preToken的时间
     */
    private volatile long requestTime = 0L;
    /**
     * 请求preToken 的缓存队列，防止队列重复的多次触发
     */
    private final Set<String> mCacheTask = new CopyOnWriteArraySet<>();
    /**
     * 退出登录后是否删除preToken
     */
    private volatile boolean mIsDelete = false;

    /**
     * Every trigger and every prepare runnable is posted here, so removeCallbacksAndMessages(null)
     * on it cancels all of them at once, whichever SIM they belong to.
     */
    private final Handler mMainHandler;

    /**
     * An Activity is swapped for its application context before the system service is fetched; the
     * default NetworkRequest.Builder registers the callback without narrowing the request.
     */
    public TrafficWork(Context context) {
        context = getApplicationContext(context);
        mMainHandler = createAsync(Looper.getMainLooper());
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),
                new NetworkCallbackImpl());
    }

    /**
     * From API 28 the handler is asynchronous, so its messages are not held back by
     * synchronization barriers; older versions get an ordinary handler on the same looper.
     */
    private static Handler createAsync(@NonNull Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        }
        return new Handler(looper);
    }

    private static Context getApplicationContext(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).getApplicationContext();
        }
        return context;
    }

    /**
     * Reads the server key "pre_token" as a string with "30" as default; for example "45" gives 45
     * minutes, while a non-numeric value is logged and falls back to 30. A configured -1 makes
     * preToken return -1.
     */
    private int getPreTokenTrigger() {
        int flex;
        try {
            String trigger = UcConfigManager.getInstance().getValue(PRE_TOKEN, String.valueOf(FLEX_DURATION), String.class);
            flex = Integer.parseInt(trigger);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
            flex = FLEX_DURATION;
        }
        return flex;
    }

    /**
     * The observer is added with observeForever and not removed, so it runs again on each token
     * change; the flex, trigger, subId and imsi captured at call time are reused each time.
     */
    private void prepare(String pkg, int flex, long trigger, int ausSubId, String imsi) {
        mUserDataSource.queryAccessToken()
                .getLiveData()
                .observeForever(token -> {
                    if (StringUtil.isEmpty(token)) {
                        //未登录状态
                        mIsDelete = false;
                        TrafficTriggerBean trafficTriggerBean = new TrafficTriggerBean();
                        trafficTriggerBean.pkg = pkg;
                        trafficTriggerBean.flex = flex;
                        trafficTriggerBean.trigger = trigger;
                        trafficTriggerBean.subId = ausSubId;
                        trafficTriggerBean.imsi = imsi;
                        startPreToken(trafficTriggerBean);
                    } else {
                        UCLogUtil.w(TAG, "user is login");
                        mCacheTask.clear();
                        mMainHandler.removeCallbacksAndMessages(null);
                    }
                });
    }

    /**
     * 随机-异步延时触发preToken请求
     */
    private void startPreToken(@NonNull TrafficTriggerBean trafficTriggerBean) {
        final int subId = trafficTriggerBean.subId;
        final String dbId = trafficTriggerBean.imsi;
        // One key per SIM, e.g. IMSI "abc" gives "abc_work"; the same key names the stored config.
        String dbWork = dbId + DB_SUFFIX;
        //防止队列任务的重复创建
        if (mCacheTask.contains(dbWork)) {
            return;
        }
        // The key is added before any scheduling, so a second call for the same SIM returns at the
        // check above.
        mCacheTask.add(dbWork);
        UCLogUtil.i(TAG, "startPreToken, flex = "
                + trafficTriggerBean.flex + ", trigger = " + trafficTriggerBean.trigger);
        //flex 为 0 时不需要等待，马上触发流量preToken认证
        if (trafficTriggerBean.flex == 0) {
            triggerWork(subId, dbId, 0L, trafficTriggerBean);
            return;
        }
        //配置变化时才回调，读取已保存的触发配置
        Transformations.distinctUntilChanged(mTrafficRepository.getLastPreTokenConfig(dbWork))
                .observeForever(apStartWorkBean -> {
                    if (apStartWorkBean != null
                            && !StringUtil.isEmpty(apStartWorkBean.getConfigValue())) {
                        if (mIsDelete) {
                            return;
                        }
                        String workJson = apStartWorkBean.getConfigValue();
                        long trigger = 0L;
                        TrafficTriggerBean start = trafficTriggerBean;
                        try {
                            TrafficTriggerBean parsed = JsonUtils.stringToClass(workJson, TrafficTriggerBean.class);
                            // The stored trigger is an absolute time in ms: stored T+5000 read at
                            // time T gives a 5000 ms delay; a time already past gives a negative
                            // delay, clamped to 0 so it fires at once.
                            long delay = parsed.trigger - System.currentTimeMillis();
                            trigger = delay >= 0 ? delay : 0;
                            start = parsed;
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, e.getMessage() + workJson);
                        }
                        triggerWork(subId, dbId, trigger, start);
                    } else {
                        // 尚无配置，保存本次触发配置
                        TrafficTriggerBean copy = trafficTriggerBean.copy();
                        copy.startTime = System.currentTimeMillis();
                        copy.trigger = copy.startTime + copy.trigger;
                        UCLogUtil.i(TAG, "untilChanged, pre_trigger_start = " + copy.trigger + ", trigger = " + copy.trigger);
                        mTrafficRepository.insertConfig(dbWork, JsonUtils.toJson(copy));
                    }
                });
    }

    private void triggerWork(int subId, String dbId, Long trigger, TrafficTriggerBean start) {
        // Clearing the handler first leaves only the latest trigger pending.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler.postDelayed(() -> {
            try {
                UCLogUtil.i(TAG, "triggerWork trigger = " + trigger);
                mTrafficRepository.startTrafficPreToken(subId, dbId)
                        .observeForever(new TriggerObserver(start));
            } catch (Exception e) {
                UCLogUtil.w(TAG, "triggerWork + " + e.getMessage());
            }
        }, trigger);
    }

    /**
     * 在 [0, flex) 内随机取值
     */
    private static long nextTriggerTime(int flex) {
        // Math.random is in [0, 1), so truncation gives 0..flex-1; flex 30 with 0.5 gives 15.
        double random = Math.random();
        return (long) (flex * random);
    }

    /**
     * 清除之前缓存的 preToken 任务
     */
    public void cleanPreToken() {
        // mIsDelete makes config observers skip until prepare next sees an empty token and resets
        // it.
        mIsDelete = true;
        mCacheTask.clear();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 流量认证触发，获取preToken。
     *
     * @param pkg    传入的包名。
     * @param random 本次触发流量认证行为是否需要在 flex 分钟之内随机延时。
     * @return 随机时间(ms)，-1表示当前条件不满足。
     */
    public long preToken(String pkg, boolean random) {
        if (mIsExp) {
            return -1L;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Records only the first call; later calls leave it unchanged.
        if (requestTime == 0L) {
            requestTime = currentTimeMillis;
        }
        boolean ctaPass = false;
        try {
            AccountManager.IAcCta iAcCta = AccountInitApi.getCtaImpl();
            if (iAcCta != null) {
                ctaPass = iAcCta.getCtaStatus() == 1;
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        // CTA status must equal 1; a missing implementation or an exception leaves ctaPass false.
        if (!ctaPass) {
            return -1L;
        }
        Context context = HtClient.get().getContext();
        int subId = PhoneNumberUtil.getSubId(context);
        //获取IMSI号，识别卡。
        String imsi = PhoneNumberUtil.getSubscriberId(context, subId);
        if (StringUtil.isEmpty(imsi)) {
            return -1L;
        }
        //该卡已有任务时不重复触发
        if (mCacheTask.contains(imsi + DB_SUFFIX)) {
            return -1L;
        }
        //移动数据未开启时不触发
        if (!PhoneNumberUtil.getMobileDataState(context)) {
            return -1L;
        }
        //用户未进行一键号码认证登录的返回 false，true 进行下一步
        if (!mTrafficRepository.hasTrafficLogin()) {
            return -1L;
        }
        int flex = getPreTokenTrigger();
        if (flex == -1) {
            return -1L;
        }
        long delay = 0;
        if (random) {
            // Minutes to ms: nextTriggerTime(30) returning 12 gives 720000 ms, which is also the
            // return value.
            delay = 1000L * 60 * nextTriggerTime(flex);
        } else {
            // With random false, flex 0 makes startPreToken trigger immediately with delay 0.
            flex = 0;
        }
        long finalDelay = delay;
        int finalTrigger = flex;
        // prepare calls observeForever, which LiveData requires on the main thread, so it is
        // posted to the main handler.
        mMainHandler.post(() -> prepare(pkg, finalTrigger, finalDelay, subId, imsi));
        return finalDelay;
    }

    private static class TriggerObserver implements Observer<Resource<TrafficBean>> {
        TriggerObserver(TrafficTriggerBean start) {
        }

        @Override
        public void onChanged(@NonNull Resource<TrafficBean> accountConfigResource) {
        }
    }
}
