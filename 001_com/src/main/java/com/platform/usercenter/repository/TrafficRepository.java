/*
 * Obtains and keeps a pre-login token for number-based login, one per SIM, keyed by the IMSI.
 * startTrafficPreToken first checks the in-memory map, then the stored AccountConfig row for that
 * IMSI. It calls the traffic provider's trafficLogin only when no row exists or the stored token
 * has outlived its expiry, and mapAccountConfig enriches that response and fills the map before
 * saveCallResult writes the row. The remote config center decides whether the feature is offered
 * (hasTrafficLogin) and supplies per-operator policy URLs, and clearPreToken removes the map entry
 * and the stored rows again.
 */
package com.platform.usercenter.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.account.R;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.account.storage.table.AccountConfig;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.protocol.TrafficBoundResource;
import com.platform.usercenter.data.CarrierEnableHolder;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.provider.Empty;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrafficRepository implements ITrafficRepository {

    /**
     * Config-center switch read in hasTrafficLogin; when it is absent the feature counts as
     * enabled, because the read defaults to true.
     */
    public static final String HAS_TRAFFIC_LOGIN_KEY = "hasTrafficLogin";

    /**
     * Config-center key whose value is a JSON object holding one policy URL per operator key;
     * getTrafficOperatorUrl reads it.
     */
    private static final String OPERATOR_PROTOCOLS_KEY = "operatorProtocols";

    private static final String CHINA_TELECOM_KEY = "china_telecom";

    private static final String CHINA_MOBILE_KEY = "china_mobile";

    private static final String CHINA_UNICOM_KEY = "china_unicom";

    /**
     * 保存上一次 进行过 预登录的 卡内的信息
     */
    private final Map<String, TrafficBean> mCache = new HashMap<>();
    private final ITrafficProvider mTrafficProvider;
    private final AccountStorage mStorage;

    public TrafficRepository(ITrafficProvider provider, @Local AccountStorage storage) {
        this.mTrafficProvider = provider;
        this.mStorage = storage;
    }

    @Override
    public void clearPreToken(String key) {
        // Steps run in this order: map entry, the row under the key, the row under key + "_work",
        // then the account provider's own pre-token. An exception in any step silently skips the
        // steps after it.
        try {
            mCache.remove(key);
            deleteConfig(key);
            deleteConfig(key + "_work");
            HtClient.get().getComponentService().getProvider(IAccountProvider.class).clearPreToken();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void deleteConfig(String key) {
        mStorage.deleteConfigByKey(key);
    }

    @Override
    public LiveData<AccountConfig> getLastPreTokenConfig(String key) {
        return mStorage.getConfigByKey(key);
    }

    /**
     * Only the types CT, CM and CU select a JSON key. Any other type, a missing key, or a missing
     * config all return defaultValue; a missing config arrives as "", which makes the JSONObject
     * constructor throw, and the exception is logged.
     */
    public String getTrafficOperatorUrl(String operatorType, String defaultValue) {
        try {
            String operatorProtocols = UcConfigManager.getInstance().getValue(
                    OPERATOR_PROTOCOLS_KEY, "", String.class);

            JSONObject obj = new JSONObject(operatorProtocols);
            if ("CT".equals(operatorType)) {
                return obj.optString(CHINA_TELECOM_KEY, defaultValue);
            } else if ("CM".equals(operatorType)) {
                return obj.optString(CHINA_MOBILE_KEY, defaultValue);
            } else if ("CU".equals(operatorType)) {
                return obj.optString(CHINA_UNICOM_KEY, defaultValue);
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        return defaultValue;
    }

    @Override
    public boolean hasTrafficLogin() {
        // Any exception inside the try returns true, because support only becomes false on paths
        // that return at once. A null switch value, which fails on unboxing, or malformed carrier
        // JSON therefore both end in true.
        boolean support = true;
        try {
            // The gates run in order: provider capability, then the config switch, then the
            // per-carrier list. An empty or missing carrier list allows every carrier.
            if (!mTrafficProvider.hasTrafficLogin()) {
                return false;
            }
            support =
                    UcConfigManager.getInstance().getValue(HAS_TRAFFIC_LOGIN_KEY, true, Boolean.class);
            if (!support) {
                return false;
            }
            String carrierEnable =
                    UcConfigManager.getInstance().getValue("opAccountCarrierEnable", null, String.class);
            if (StringUtil.isEmptyOrNull(carrierEnable)) {
                return true;
            }
            JSONObject jsonObject = new JSONObject(carrierEnable);
            CarrierEnableHolder holder = new CarrierEnableHolder(jsonObject);
            // 是不是当前卡在开关  支持的 运营商的
            support = holder.isCarrierEnable(HtClient.get().getContext());
        } catch (Exception ignored) {
        }
        return support;
    }

    /**
     * Writes value under key, replacing any row already stored under that key.
     */
    @Override
    public void insertConfig(String key, String value) {
        /* insert or update */
        mStorage.insertOrUpdate(key, new AccountConfig(key, value));
    }

    //region 开始获取 本机号预登录 token 并 存入数据库

    public Resource<AccountConfig> mapAccountConfig(@NonNull Resource<String> response, int subId, String imsi) {
        // Turns the provider's raw JSON response into an AccountConfig row keyed by imsi. A
        // non-success status or null data becomes an error that keeps the response's code and
        // message, and so does any exception thrown while building the bean.
        if (!Resource.isSuccessed(response.status) || response.data == null) {
            return Resource.error(response.code, response.message, null);
        }
        try {
            final Context context = HtClient.get().getContext();
            final TrafficBean trafficBean = JsonUtils.stringToClass(response.data, TrafficBean.class);
            // The IMEI is taken from the SIM slot that subId maps to.
            trafficBean.imei = PhoneNumberUtil.getImei(context, PhoneNumberUtil.getSimIndex(context, subId));
            trafficBean.subscriberId = imsi;
            trafficBean.operatorName = operatorName(context, trafficBean.operatorType);
            // A URL from the config center wins; the server's operatorPolicyUrl is used only when
            // the config has no entry for this operator type.
            trafficBean.operatorPolicyUrl = operatorUrl(trafficBean.operatorType, trafficBean.operatorPolicyUrl);
            // Marks the start of the token's lifetime, which shouldFetch compares against expired.
            trafficBean.tokenStartTime = System.currentTimeMillis();

            String configValue = JsonUtils.toJson(trafficBean);
            AccountConfig accountConfig = new AccountConfig(imsi, configValue);
            // The map is filled here, before saveCallResult stores the row, so later calls for
            // this IMSI are answered from memory.
            mCache.put(imsi, trafficBean);
            return Resource.success(accountConfig);
        } catch (Exception ignored) {
        }

        return Resource.error(response.code, response.message, null);
    }


    @Override
    public LiveData<Resource<TrafficBean>> startTrafficPreToken(int subId, String imsi) {
        // An empty or null IMSI cannot key the map or the table, so it returns Empty.emptyData()
        // without any lookup or request.
        if (StringUtil.isEmptyOrNull(imsi)) {
            return AbsentLiveData.create(Empty.emptyData());
        }
        // A map hit is returned as success without the expiry test that shouldFetch applies; only
        // clearPreToken removes entries.
        if (mCache.size() > 0) {
            TrafficBean cache = mCache.get(imsi);
            if (cache != null) {
                return AbsentLiveData.create(Resource.success(cache));
            }
        }
        return new TrafficBoundResource<TrafficBean, Resource<AccountConfig>>() {

            @NonNull
            @Override
            protected LiveData<TrafficBean> loadFromDb() {
                // A missing row, an empty value or unparseable JSON all map to null, which makes
                // shouldFetch request a new token.
                return Transformations.map(mStorage.getConfigByKey(imsi), config -> {
                    try {
                        if (config != null && !StringUtil.isEmptyOrNull(config.getConfigValue())) {
                            return JsonUtils.stringToClass(config.getConfigValue(), TrafficBean.class);
                        }
                    } catch (Exception ignored) {
                    }
                    return null;
                });
            }

            @NonNull
            @Override
            protected LiveData<Resource<AccountConfig>> createCall() {
                // Each emission from trafficLogin goes through mapAccountConfig, so a success here
                // has already been put in the map.
                return Transformations.map(mTrafficProvider.trafficLogin(),
                        response -> mapAccountConfig(response, subId, imsi));
            }

            @Override
            protected Resource<TrafficBean> fail(Resource<AccountConfig> resource) {
                return Resource.error(resource.code, resource.message, null);
            }

            @Override
            protected boolean fetchResponse(@NonNull Resource<AccountConfig> response) {
                return Resource.isSuccessed(response.status) && response.data != null;
            }

            @Override
            protected void saveCallResult(@NonNull Resource<AccountConfig> item) {
                if (Resource.isSuccessed(item.status) && item.data != null) {
                    // The "_work" row for this IMSI is dropped before the new token is stored
                    // under the plain IMSI; clearPreToken removes the same pair of rows.
                    deleteConfig(imsi + "_work");
                    mStorage.insertOrUpdate(imsi, item.data);
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable TrafficBean trafficBean) {
                if (trafficBean == null) {
                    return true;
                }
                // expired is scaled by 1000 to compare with the token's age in milliseconds, and
                // it is widened to long before the multiply so the product cannot overflow. For
                // example, expired 3600 with a token started 1,000,000 ms ago gives 3,600,000 ≥
                // 1,000,000, so nothing is fetched; once the age passes 3,600,000 ms, a new token
                // is requested.
                long expired = ((long) trafficBean.expired) * 1000L;
                if (expired >= (System.currentTimeMillis() - trafficBean.tokenStartTime)) {
                    return false;
                }
                return true;
            }

        }.asLiveData();
    }

    /**
     * CT and CM take their own branches; every other type, including null, gets
     * account_traffic_cu.
     */
    private String operatorName(Context context, String operatorType) {
        String operatorName;
        if ("CT".equals(operatorType)) {
            operatorName = context.getString(R.string.account_traffic_ty);
        } else if ("CM".equals(operatorType)) {
            operatorName = context.getString(R.string.account_traffic_ty);
        } else {
            operatorName = context.getString(R.string.account_traffic_cu);
        }
        return operatorName;
    }

    /**
     * mapAccountConfig passes the server's URL here as the fallback value.
     */
    private String operatorUrl(String operatorType, String operatorPolicyUrl) {
        return getTrafficOperatorUrl(operatorType, operatorPolicyUrl);
    }
}
