/*
 * A Builder reads the named config JSON once and makes one CountStrategy per added strategy name.
 * The controller asks every strategy before a request and reports each response to all of them, so
 * callers call isAllowRequest before a request and apiResponse after it. Counts and window starts
 * are stored in AccountSpHelper under per-request keys from AcFreqControlUtils, so controllers
 * that use the same request name and strategy kind share them.
 */
package com.platform.usercenter.utils.feq;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AccountSpHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Frequency control of an API: a request is refused while one of its strategies interrupts it.
 * STRATEGY_SUCCESS counts successful responses and STRATEGY_ERROR failed ones; each refuses
 * requests once "count" responses came within "duration" ms. The limits are the cloud config of
 * the controller's name, e.g. {"STRATEGY_SUCCESS":{"count":10,"duration":86400000}}; a strategy
 * with no limit there refuses nothing.
 */
public class AcFreqController {
    private static final String TAG = "AcFreqController";
    private final List<IAcFreqControlStrategy> strategies;

    private AcFreqController(List<IAcFreqControlStrategy> strategies) {
        this.strategies = strategies;
    }

    /**
     * Returns false as soon as any strategy interrupts; only when none does are all strategies
     * told about the request.
     */
    public boolean isAllowRequest(String request) {
        for (IAcFreqControlStrategy strategy : strategies) {
            if (strategy.isInterrupted(request)) {
                UCLogUtil.i(TAG, request + " interrupted");
                return false;
            }
        }
        // Notifying in a second loop means a refusal by a later strategy never leaves earlier ones
        // already notified.
        for (IAcFreqControlStrategy strategy : strategies) {
            strategy.onApiRequest(request);
        }
        return true;
    }

    /**
     * Every strategy sees every response, and each one decides for itself whether to count it.
     */
    public void apiResponse(String request, CoreResponse<?> response) {
        for (IAcFreqControlStrategy strategy : strategies) {
            strategy.onApiResponse(request, response);
        }
    }

    public static class Builder {
        private final Context context;
        private final JSONObject config;
        private final List<IAcFreqControlStrategy> strategies = new ArrayList<>();

        /**
         * The config is read once here; a missing, empty or unparsable value gives an empty
         * object, so no strategy gets a limit.
         */
        public Builder(Context context, String configName) {
            this.context = context.getApplicationContext();
            JSONObject json = null;
            try {
                String value = UcConfigManager.getInstance().getValue(configName, "", String.class);
                json = TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
            } catch (Exception e) {
                UCLogUtil.e(TAG, "config " + configName + " unreadable: " + e.getMessage());
                json = new JSONObject();
            }
            this.config = json;
        }

        public Builder addStrategy(String name) {
            // Any name other than STRATEGY_SUCCESS builds a failure-counting strategy; a name
            // absent from the config gives a null config and no limit. Adding the same name twice
            // counts each response twice, because both strategies use the same keys.
            strategies.add(new CountStrategy(config.optJSONObject(name), context, "STRATEGY_SUCCESS".equals(name)));
            return this;
        }

        public AcFreqController build() {
            return new AcFreqController(strategies);
        }
    }

    /** Counts the successful or the failed responses of an API in a time window. */
    private static final class CountStrategy extends AcBaseControlStrategy {
        private final boolean countSuccess;
        private final int maxCount;
        private final long duration;

        CountStrategy(JSONObject config, Context context, boolean countSuccess) {
            super(config, context);
            this.countSuccess = countSuccess;
            // A missing count or duration reads as 0, which turns off the check in isInterrupted.
            this.maxCount = config == null ? 0 : config.optInt("count", 0);
            this.duration = config == null ? 0 : config.optLong("duration", 0);
        }

        private String timeKey(String request) {
            return countSuccess ? AcFreqControlUtils.getSuccessTimeSpKey(request) : AcFreqControlUtils.getFailTimeSpKey(request);
        }

        private String countKey(String request) {
            return countSuccess ? AcFreqControlUtils.getSuccessCountSpKey(request) : AcFreqControlUtils.getFailCountSpKey(request);
        }

        @Override
        public boolean isInterrupted(String request) {
            if (maxCount <= 0 || duration <= 0) {
                return false;
            }
            AccountSpHelper sp = AccountSpHelper.getInstance(mContext);
            long first = sp.getLong(timeKey(request), 0L);
            // No window yet, or the window has expired: allow. Example with count 10 and duration
            // 86400000: after ten successes in the first hour from t, a request at t+2h is
            // refused, and one at t+25h is allowed.
            if (first <= 0 || System.currentTimeMillis() - first > duration) {
                return false;
            }
            return sp.getInt(countKey(request), 0) >= maxCount;
        }

        @Override
        public void onApiResponse(String request, CoreResponse<?> response) {
            // Only responses whose success matches this strategy's kind are counted; a null
            // response counts for neither kind.
            if (response == null || response.isSuccess() != countSuccess) {
                return;
            }
            AccountSpHelper sp = AccountSpHelper.getInstance(mContext);
            long now = System.currentTimeMillis();
            long first = sp.getLong(timeKey(request), 0L);
            // An absent or stale window restarts at now with a count of 1; inside the window the
            // count grows by one. The window is fixed from its first response and does not slide.
            if (first <= 0 || now - first > duration) {
                sp.put(timeKey(request), now);
                sp.put(countKey(request), 1);
            } else {
                sp.put(countKey(request), sp.getInt(countKey(request), 0) + 1);
            }
        }

        @Override
        public void onApiRequest(String request) {
        }
    }
}
