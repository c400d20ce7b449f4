/*
 * Handles the carrier OAuth reply started by TrafficLocalCacheHelper.fetchTrafficData: it reports
 * the result with timing, turns a successful access token into an AcTrafficBean, caches it under
 * the subscriber key and hands it back through the shared AtomicReference. The constructor
 * captures everything the reply needs, and the helper waits on the same latch that this class
 * releases.
 */
package login.traffic;

import android.content.Context;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import account.nearlog.AccountUtils;
import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;
import account.prefs2.SharedPrefsHelper;
import app.util4.JsonUtils;

/**
 * Holds one request's context; fetchTrafficData builds a new instance per fetch, so each latch and
 * result belong to a single call.
 */
public final class TrafficPreTokenCallback implements ThirdOauthCallback {
    public final TrafficLocalCacheHelper cacheHelper;
    public final long startTime;
    public final AcSourceInfo sourceInfo;
    public final ILoginRegisterStartParam startParam;
    public final String operator;
    public final CountDownLatch latch;
    public final String subscriberId;
    public final Context context;
    /**
     * Shared with the waiting fetchTrafficData call, which reads it after the latch opens.
     */
    public final AtomicReference result;

    @Override
    public final void onResponse(ThirdOauthResponse thirdOauthResponse) {
        TrafficLocalCacheHelper helper = cacheHelper;
        long requestTime = startTime;
        AcSourceInfo acSourceInfo = sourceInfo;
        ILoginRegisterStartParam iLoginRegisterStartParam = startParam;
        String operatorText = operator;
        CountDownLatch countDownLatch = latch;
        String subscriber = subscriberId;
        Context context = this.context;
        AtomicReference atomicReference = result;
        // Elapsed time since fetchTrafficData started, reported as loading_time in milliseconds.
        long costTime = System.currentTimeMillis() - requestTime;
        AccountUtils.logDebug("TrafficLocalCacheHelper", "costTime = " + costTime);
        // Success needs both a success code and a data object; a success code with null data is
        // reported and handled as a failure.
        boolean success = (thirdOauthResponse.isSuccess(thirdOauthResponse.getCode()) && (thirdOauthResponse.getData() != null));
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "traffic_pre_token_result");
        map.put("type", "sdk");
        map.put("result_id", success ? "success" : "fail");
        map.put("error_code", "" + thirdOauthResponse.getCode());
        map.put("error_msg", thirdOauthResponse.getMessage());
        map.put("loading_time", String.valueOf(costTime));
        map.put("operator", operatorText);
        helper.reportTrafficEvent(acSourceInfo, iLoginRegisterStartParam, Collections.unmodifiableMap(map));
        if (success) {
            AcTrafficBean acTrafficBean = null;
            try {
                AuthorizedBean authorizedBean = (AuthorizedBean) thirdOauthResponse.getData();
                // The access token string is itself JSON describing the bean; a parse failure or a
                // null result throws here and lands in the catch below.
                AcTrafficBean acTrafficBean2 = JsonUtils.stringToClass(authorizedBean.getAccessToken(), AcTrafficBean.class);
                // Stamping the subscriber id is what lets getTrafficBean later accept this cached
                // bean for the same SIM.
                acTrafficBean2.subscriberId = subscriber;
                String operatorInfo = acTrafficBean2.operatorType;
                // CT and CM both get the ac_string_account_traffic_ty display name; CU and any
                // other value, null included, get the cu one.
                if ("CT".equals(operatorInfo) || "CM".equals(operatorInfo)) {
                    operatorInfo = context.getString(R.string.ac_string_account_traffic_ty);
                } else {
                    operatorInfo = context.getString(R.string.ac_string_account_traffic_cu);
                }
                acTrafficBean2.operatorName = operatorInfo;
                acTrafficBean2.operatorPolicyUrl = helper.getTrafficOperatorUrl(acTrafficBean2.operatorType, acTrafficBean2.operatorPolicyUrl);
                // Uses the same traffic_bean_key plus subscriber id key that getTrafficBean reads,
                // so the next call can skip the network.
                SharedPrefsHelper.put(context, "traffic_bean_key" + subscriber, JsonUtils.toJson(acTrafficBean2));
                acTrafficBean = acTrafficBean2;
            } catch (Exception e) {
                // On failure acTrafficBean stays null, so the waiter receives null and nothing is
                // cached.
                AccountUtils.logInfo("TrafficLocalCacheHelper", "transformTrafficBean fail " + e.getMessage());
                Map<String, String> stringStringMap = new HashMap<>(3);
                stringStringMap.put("log_tag", "account_login_register");
                stringStringMap.put("event_id", "login_traffic_json_to_class");
                stringStringMap.put("type", "error");
                Map<String, String> stringStringMap2 = Collections.unmodifiableMap(stringStringMap);
                if (iLoginRegisterStartParam != null) {
                    LoginRegisterTrace.traceError(iLoginRegisterStartParam, e, stringStringMap2);
                } else if (acSourceInfo != null) {
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, e, stringStringMap2);
                }
            }
            atomicReference.set(acTrafficBean);
        } else {
            // A failed reply leaves result at null.
            AccountUtils.logInfo("TrafficLocalCacheHelper", "startTrafficPreToken Error code = " + thirdOauthResponse.getCode() + " msg = " + thirdOauthResponse.getMessage());
        }
        // Counted down on both the success and failure paths, after result is set, so the waiting
        // thread wakes at once and sees the value; if this runs after the 4-second wait expired,
        // the bean is still cached but the caller has already returned null.
        countDownLatch.countDown();
    }

    public TrafficPreTokenCallback(TrafficLocalCacheHelper trafficLocalCacheHelper, long requestTime, AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, String operatorText, CountDownLatch countDownLatch, String subscriber, Context context, AtomicReference atomicReference) {
        cacheHelper = trafficLocalCacheHelper;
        startTime = requestTime;
        sourceInfo = acSourceInfo;
        startParam = iLoginRegisterStartParam;
        operator = operatorText;
        latch = countDownLatch;
        subscriberId = subscriber;
        this.context = context;
        result = atomicReference;
    }
}
