/*
 * Fetches app configuration, the domain whitelist and a start report through UCCommonRepository
 * calls that Retrofit runs asynchronously. updateAppConfig returns a LiveData at once. When the
 * reply arrives, handleResponse turns it into a ConfigCommonResponse, posts it to that LiveData
 * and passes it to the optional callback. A usable config map is also saved through
 * ConfigBizSpHelper and copied into the caller's bizConfigMap, which is changed in place.
 */
package com.platform.usercenter.configcenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.configcenter.data.entity.GetWhitelistResponse;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.configcenter.util.ConfigConvertHelper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;
import java.util.Set;

import retrofit2.Response;

public final class AppConfigViewModel {

    /**
     * A null response stands for a transport failure. Each path posts one result and calls the
     * callback at most once, so the early return below repeats that post-and-callback pair itself.
     */
    private void handleResponse(
            Response<ApplicationConfigEntity> response,
            MutableLiveData<ConfigCommonResponse<Map<String, String>>> result,
            Map<String, String> bizConfigMap,
            ConfigCallback<Map<String, String>> callback) {

        ConfigCommonResponse<Map<String, String>> commonResponse;
        // A transport failure, a non-2xx status and a 2xx reply without a body all give the same
        // "response is empty" error.
        if (response == null || false == response.isSuccessful() || response.body() == null) {
            UCLogUtil.e("UcConfigCenter", "biz config response is empty");
            commonResponse = ConfigCommonResponse.error("response is empty");
        } else {
            ApplicationConfigEntity config = response.body();

            // Only String data is parsed further. Null or non-String data is reported as an error
            // here and returns.
            Object dataObject = config.getData();
            if (dataObject == null || !(dataObject instanceof String)) {
                commonResponse = ConfigCommonResponse.error("data is empty");
                result.postValue(commonResponse);
                if (callback != null) {
                    callback.onResponse(commonResponse);
                }
                return;
            }
            String dataObjectStr = (String) dataObject;
            UCLogUtil.e("APP_SYSTEM_CONFIG:", dataObjectStr.toString());
            // The data field holds JSON text. A null or empty conversion result is an error and
            // leaves both bizConfigMap and the saved config untouched.
            Map<String, String> map = ConfigConvertHelper.convertJSON2Map(dataObjectStr);
            if (null == map || map.isEmpty()) {
                commonResponse = ConfigCommonResponse.error("bizConfigMap is empty");
            } else {
                // This is added after conversion, so it overwrites any server key of the same name
                // and is saved and published with the rest of the map.
                map.put("networkData", "true");
                save2Sp(map);
                commonResponse = ConfigCommonResponse.success(map);

                //update bizConfigMap
                bizConfigMap.clear();
                bizConfigMap.putAll(map);
            }
        }
        result.postValue(commonResponse);
        if (callback != null) {
            callback.onResponse(commonResponse);
        }
    }

    /**
     * Uses the process-wide context held in BaseApp.mContext.
     */
    private void save2Sp(Map<String, String> map) {
        ConfigBizSpHelper.setBizConfig(BaseApp.mContext, map);
    }

    /**
     * The callback gets one result per call: the throwable or HTTP message on failure, or the
     * parsed domains on success.
     */
    public void getWhiteList(@NonNull final ConfigCallback<Set<String>> callback) {
        UCLogUtil.i("UcConfigCenter", "getWhiteList start");
        UCCommonRepository.getWhiteList().enqueue(new Callback<ApplicationConfigEntity>() {

            @Override
            public void onFailure(Call<ApplicationConfigEntity> call, Throwable throwable) {
                callback.onResponse(ConfigCommonResponse.error(throwable.getMessage()));
                UCLogUtil.i("UcConfigCenter", "getWhiteList:" + throwable.getMessage());

            }

            @Override
            public void onResponse(Call<ApplicationConfigEntity> call, Response<ApplicationConfigEntity> response) {
                if (response.isSuccessful()) {
                    // A missing body or non-String data reports "domains is empty".
                    if (response.body() == null || !(response.body().getData() instanceof String)) {
                        callback.onResponse(ConfigCommonResponse.error("domains is empty"));
                        return;
                    }
                    String data = (String) response.body().getData();
                    UCLogUtil.i("UcConfigCenter", "getWhiteList:" + data);
                    // A null parse result is reported as the same error; otherwise the domains
                    // field is passed on as parsed.
                    GetWhitelistResponse whitelistResponse = JsonUtil.stringToClass(data, GetWhitelistResponse.class);
                    if (whitelistResponse == null) {
                        callback.onResponse(ConfigCommonResponse.error("domains is empty"));
                        return;
                    }
                    callback.onResponse(ConfigCommonResponse.success(whitelistResponse.domains));
                } else {
                    callback.onResponse(ConfigCommonResponse.error(response.message()));
                    UCLogUtil.i("UcConfigCenter", "getWhiteList:" + response.message());
                }
            }
        });
    }

    /**
     * Results never reach the caller; onResponse logs success for any HTTP reply without checking
     * its status.
     */
    public void reportStart() {
        UCCommonRepository.reportStart().enqueue(new Callback<ApplicationConfigEntity>() {

            @Override
            public void onFailure(Call<ApplicationConfigEntity> call, Throwable throwable) {
                UCLogUtil.i("UcConfigCenter", "reportStart onFailure" + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<ApplicationConfigEntity> call, Response<ApplicationConfigEntity> response) {
                UCLogUtil.i("UcConfigCenter", "reportStart success");
            }
        });
    }

    /**
     * The LiveData is returned before the request finishes and is filled later by postValue. If
     * getAppConfig gives no Call, the error goes only to the LiveData and the callback is not
     * invoked.
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateAppConfig(
            final Map<String, String> bizConfigMap,
            final ConfigCallback<Map<String, String>> callback) {
        final MutableLiveData<ConfigCommonResponse<Map<String, String>>> result = new MutableLiveData();

        Call<ApplicationConfigEntity> appConfigCall = UCCommonRepository.getAppConfig();
        if (appConfigCall == null) {
            result.postValue(ConfigCommonResponse.error("appConfig is null"));
        } else {
            appConfigCall.enqueue(new Callback<ApplicationConfigEntity>() {
                                @Override
                                public void onResponse(Call<ApplicationConfigEntity> call,
                                        Response<ApplicationConfigEntity> response) {
                                    AppConfigViewModel.this
                                            .handleResponse(response, result, bizConfigMap, callback);
                                }

                                @Override
                                public void onFailure(Call<ApplicationConfigEntity> call, Throwable t) {
                                    AppConfigViewModel.this
                                            .handleResponse(null, result, bizConfigMap, callback);
                                }
                            }
            );
        }
        return result;
    }

}
