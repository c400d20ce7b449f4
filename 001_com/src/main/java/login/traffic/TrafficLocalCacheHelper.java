/*
 * Produces the mobile-network pre-login token bean for the default data SIM, serving it from a
 * per-subscriber SharedPreferences cache while it is unexpired and otherwise asking the carrier
 * OAuth API for a fresh one. getTrafficBean checks region and SIM, maps the SIM operator code to a
 * carrier type, then returns the cached bean or calls fetchTrafficData, which blocks on a latch
 * until TrafficPreTokenCallback stores the new bean and counts down. Results are traced through
 * reportTrafficEvent, and the callback uses getTrafficOperatorUrl to pick the carrier policy link.
 */
package login.traffic;

import android.content.Context;
import android.support.v4.media.StringBuilderOutlines;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import account.nearlog.AccountUtils;
import app.config.ConfigRepository;
import app.common.io.TelephonyManagerUtils;
import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;
import app.util2.OperatorCodes;
import app.util4.JsonUtils;
import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.common.io.DeviceInfo2;
import oauth.ThirdOauthApi;

public class TrafficLocalCacheHelper {
    private TrafficLocalCacheHelper(){

    }
    public static class InstanceHolder {
        public static final TrafficLocalCacheHelper instance =new TrafficLocalCacheHelper();
    }
    /**
     * Returns null for overseas builds, a missing subscriber id, an unknown carrier or no OAuth
     * API; otherwise returns a cached or newly fetched bean, which is itself null when the fetch
     * fails or times out. May block the calling thread for up to 4 seconds.
     */
    public AcTrafficBean getTrafficBean(final Context context,
                                        final  AcSourceInfo sourceInfo, final ILoginRegisterStartParam startParam) {
        if (DeviceInfo2.isOverseas()) {
            return null;
        }
        // The subscriber id of the default data subscription both builds the cache key and is
        // checked against the cached bean's subscriberId.
        String subId = TelephonyManagerUtils.getSubscriberId2(SubscriptionManager.getDefaultDataSubscriptionId());
        if (TextUtils.isEmpty(subId)) {
            AccountUtils.logInfo("TrafficLocalCacheHelper", "startTrafficPreToken but imsi is empty");
            return null;
        }
        String key = "traffic_bean_key" + subId;
        String cacheBeanStr = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp",Context.MODE_PRIVATE), key, "");
        AcTrafficBean cacheBean = null;
        try {
            // A missing or unparsable cache string leaves cacheBean null, which later forces a
            // network fetch instead of failing.
            cacheBean = JsonUtils.stringToClass(cacheBeanStr, AcTrafficBean.class);
        } catch (Exception e) {
            AccountUtils.logInfo("TrafficLocalCacheHelper", "getCacheBean fail msg = " + e.getMessage());
        }
        // A missing SIM operator, a missing TelephonyManager or any exception all collapse to the
        // sentinel "00000", which the classification below treats as unknown.
        String simOperator;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimOperator();
                if (TextUtils.isEmpty(simOperator)) {
                    simOperator = "00000";
                }
            } else {
                simOperator = "00000";
            }
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithMessage(e, StringBuilderOutlines.newBuilder("getSimOperator error msg: "), "SimUtils");
            simOperator = "00000";
        }
        //根据SIM运营商代码判断运营商类型
        String operatorType = "CU";
        // Starts from CU and only overrides it: the sentinel or a code in none of the three lists
        // becomes UN, telecom codes become CT, mobile codes become CM, and a code found only in
        // unicomCodes keeps CU. A code in both telecomCodes and mobileCodes resolves to CT because
        // that list is checked first.
        if (!TextUtils.equals("00000", simOperator)) {
            if (OperatorCodes.telecomCodes.contains(simOperator)) {
                operatorType = "CT";
            } else if (OperatorCodes.mobileCodes.contains(simOperator)) {
                operatorType = "CM";
            } else if (!OperatorCodes.unicomCodes.contains(simOperator)) {
                operatorType = "UN";
            }
        } else {
            operatorType = "UN";
        }
        final ThirdOauthType trafficType;
        // UN, like any other string, falls to the default branch and leaves trafficType null.
        switch (operatorType) {
            case "CM":
                trafficType = ThirdOauthType.MOBILE_CM;
                break;
            case "CT":
                trafficType = ThirdOauthType.MOBILE_CT;
                break;
            case "CU":
                trafficType = ThirdOauthType.MOBILE_CU;
                break;
            default:
                trafficType = null;
                break;
        }
        // Without a carrier type there is no API to ask, so the attempt is traced as an error and
        // abandoned with null.
        if (trafficType == null) {
            Map<String, String> map = new HashMap<>(3);
            map.put("log_tag", "account_login_register");
            map.put("event_id", "login_traffic_type_null");
            map.put("type", "error");
            Map<String, String> stringStringMap = Collections.unmodifiableMap(map);
            reportTrafficEvent(sourceInfo, startParam, stringStringMap);
            AccountUtils.logInfo("TrafficLocalCacheHelper", "startTrafficPreToken but trafficType is null");
            return null;
        }
        LogUtil2.logInfo("start third oauth type = " + trafficType);
        ThirdOauthApi thirdOauthApi = ThirdOauthManager.getInstance(context).getThirdOauthApi(trafficType);
        if (thirdOauthApi == null) {
            Map<String, String> map = new HashMap<>(3);
            map.put("log_tag", "account_login_register");
            map.put("event_id", "login_traffic_api_null");
            map.put("type", "error");
            Map<String, String> stringStringMap = Collections.unmodifiableMap(map);
            reportTrafficEvent(sourceInfo, startParam, stringStringMap);
            AccountUtils.logInfo("TrafficLocalCacheHelper", "startTrafficPreToken but thirdOauthApi is null");
            return null;
        }
        // A bean cached for a different subscriber, for example after swapping SIMs, is ignored
        // and a fresh token is fetched.
        if ((cacheBean == null) || !subId.equals(cacheBean.subscriberId)) {
            AccountUtils.logDebug("TrafficLocalCacheHelper", "startTrafficPreToken local no sp cache, getTrafficData");
            return fetchTrafficData(sourceInfo, startParam, subId, context, thirdOauthApi, trafficType.getText());
        }
        long currentTimeMillis = System.currentTimeMillis();
        AccountUtils.logDebug("TrafficLocalCacheHelper",
                "startTrafficPreToken expired :" + cacheBean.expired + " currentTimeMillis \uff1a" + currentTimeMillis);
        // expired holds an absolute epoch time in milliseconds; a bean whose expired is 1000 ms
        // past now is returned as is, while one equal to now counts as stale.
        if (cacheBean.expired > currentTimeMillis) {
            //缓存可用
            AccountUtils.logDebug("TrafficLocalCacheHelper", "startTrafficPreToken bean.expired > System.currentTimeMillis()");
            Map<String, String> map = new HashMap<>(3);
            map.put("log_tag", "account_login_register");
            map.put("event_id", "traffic_pre_return_cache");
            map.put("type", "background");
            Map<String, String> stringStringMap = Collections.unmodifiableMap(map);
            reportTrafficEvent(sourceInfo, startParam, stringStringMap);
            return cacheBean;
        } else {
            //缓存过期
            AccountUtils.logDebug("TrafficLocalCacheHelper", "startTrafficPreToken but bean.expired  <= System\" +\n" +
                    "                        \".currentTimeMillis()");
            // Removes the stale entry by its subscriber key before refetching; a successful fetch
            // rewrites the same key from the callback.
            SharedPrefsHelper.remove(context, "traffic_bean_key" + subId);
        }
        return fetchTrafficData(sourceInfo, startParam, subId, context, thirdOauthApi, trafficType.getText());
    }

    /**
     * Sends a trace map through the login chain when a start param is present, otherwise records
     * it against the source info; with both null the event is dropped.
     */
    public final void reportTrafficEvent(AcSourceInfo sourceInfo, ILoginRegisterStartParam startParam, Map<String, String> map) {
        if (startParam != null) {
            LoginRegisterTrace.traceChainEvent(startParam, map);
        } else if (sourceInfo != null) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, map);
        }
    }

    /**
     * 申请预拉起token（同步）
     *
     * @return AcTrafficBean
     */
    public final AcTrafficBean fetchTrafficData(final AcSourceInfo sourceInfo, final ILoginRegisterStartParam startParam,
                                           final String subId, final Context context, final ThirdOauthApi thirdOauthApi, String operator) {
        // The callback writes its bean into result and then counts down latch; the AtomicReference
        // lets that write, made from the OAuth callback, be read here after the wait.
        final AtomicReference<AcTrafficBean> result = new AtomicReference<>(null);
        final CountDownLatch latch = new CountDownLatch(1);
        long startTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "traffic_pre_token_request");
        map.put("type", "sdk");
        Map<String, String> stringStringMap = Collections.unmodifiableMap(map);
        reportTrafficEvent(sourceInfo, startParam, stringStringMap);
        thirdOauthApi.reqOauth(null, new TrafficPreTokenCallback(this, startTime, sourceInfo, startParam, operator, latch, subId, context, result));
        try {
            //阻塞等待，防止异步未结束
            boolean await = latch.await(4, TimeUnit.SECONDS);
            // Waits at most 4 seconds; on timeout result is still empty and null is returned,
            // though a late callback still caches its bean for the next call.
            if (!await) {
                AccountUtils.logInfo("TrafficLocalCacheHelper", "await time out");
            }
        } catch (Exception e) {
            // Reached when the wait is interrupted; the error is traced with the exception and
            // whatever result holds is returned.
            AccountUtils.logDebug("TrafficLocalCacheHelper", "getTrafficData " + e.getMessage());
            Map<String, String> map1 = new HashMap<>(3);
            map1.put("log_tag", "account_login_register");
            map1.put("event_id", "login_traffic_thread_block");
            map1.put("type", "error");
            Map<String, String> stringStringMap1 = Collections.unmodifiableMap(map1);
            if (startParam != null) {
                LoginRegisterTrace.traceError(startParam, e, stringStringMap1);
            } else if (sourceInfo != null) {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, e, stringStringMap1);
            }
        }
        return result.get();
    }

    /**
     * Overrides the policy link with the carrier entry from the remote operatorProtocols JSON,
     * keyed china_telecom, china_mobile or china_unicom. Any other operator, a missing key, or
     * config that does not parse as a JSON object returns operatorPolicyUrl unchanged; for example
     * operator CM with config lacking china_mobile gives back the input URL.
     */
    public final String getTrafficOperatorUrl(String operator, String operatorPolicyUrl) {
        String trafficOperatorUrl = operatorPolicyUrl;
        try {
            String operatorProtocols = ConfigRepository.SingletonHolder.instance.readConfig("operatorProtocols", "", String.class);
            JSONObject jsonObject = new JSONObject(operatorProtocols);
            if ("CT".equals(operator)) {
                trafficOperatorUrl = jsonObject.optString("china_telecom", operatorPolicyUrl);
            } else if ("CM".equals(operator)) {
                trafficOperatorUrl = jsonObject.optString("china_mobile", operatorPolicyUrl);
            } else if ("CU".equals(operator)) {
                trafficOperatorUrl = jsonObject.optString("china_unicom", operatorPolicyUrl);
            }
        } catch (Exception e) {
            AccountUtils.logInfo("TrafficLocalCacheHelper", "getTrafficOperatorUrl fail " + e.getMessage());
        }
        return trafficOperatorUrl;
    }
}
