/*
 * Holds the account key-value constants for the current country in an in-memory map, backed by a
 * persistent cache under key_account_country_config. updateKeyValueConfig first fills the map from
 * the cache if it is empty, then fetches the list through the cloud-config API on the I/O
 * scheduler. handleResponse turns the rows into a map, reports it through LiveData and the
 * optional callback, and then merges and persists it. getConfig returns the live map, loading the
 * cache first when the map is empty.
 */
package com.platform.usercenter.account.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.configcenter.api.AccountCloudConfigByCountryApi;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.ConfigCenterConstant;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/***
 *   根据国家区分，获取帐号 key-value 常量
 */
public class AccountCountryKvConfigIm implements IConfig<Map<String, String>> {
    /**
     * The live map that getConfig hands out. It is a ConcurrentHashMap because it is written on
     * the I/O scheduler while callers may read it on other threads. Entries are only added or
     * overwritten, never removed, so a key dropped by the server stays here.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>();

    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    public AccountCountryKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    private void handleResponse(List<CloudConfigKeyValueEntity> dataList, MutableLiveData<ConfigCommonResponse<Map<String, String>>> result, final ConfigCallback<Map<String, String>> callback) {
        // A null or empty list counts as an error and leaves both the map and the cache untouched.
        if (dataList == null || dataList.isEmpty()) {
            ConfigCommonResponse<Map<String, String>> res = ConfigCommonResponse.error("dataList is empty");
            result.postValue(res);
            if (callback != null) {
                callback.onResponse(res);
            }
            return;
        }
        // Dumps the whole list as JSON only when the environment's DEBUG flag is set.
        if (EnvConstantManager.getInstance().DEBUG()) {
            UCLogUtil.d(ConfigCenterConstant.LOG_TAG, "AccountCountryKvConfigIm updateValueConfig" + new Gson().toJson(dataList));
        }

        // A new map for each response, so the callback gets only this response's entries rather
        // than the merged state.
        Map<String, String> configMap = new ArrayMap<>();

        for (CloudConfigKeyValueEntity data : dataList) {
            // Skips null rows and rows with an empty key or value. For example, [(a,1), (b,""),
            // null] yields {a=1}. If a key repeats, its last value wins.
            if (data != null && !StringUtil.isEmpty(data.key) && !StringUtil.isEmpty(data.value)) {
                configMap.put(data.key, data.value);
            }

        }

        // A list whose rows are all skipped still reports success, with an empty map.
        ConfigCommonResponse<Map<String, String>> res = ConfigCommonResponse.success(configMap);
        result.postValue(res);
        if (callback != null) {
            callback.onResponse(res);
        }

        // The caller is told before the map and cache change, so a getConfig inside the callback
        // may still see older values. An empty result neither merges into the map nor overwrites
        // the cache.
        if (!configMap.isEmpty()) {
            stringMap.putAll(configMap);
            // 缓存数据
            ConfigBizSpHelper.setStringMap(BaseApp.mContext, "key_account_country_config", configMap);
        }


    }

    /***
     * 确保在刚启动时，缓存有值
     *
     */
    private void initCacheIfNeed() {

        // The cache is read only while the map is empty, so once the map is filled it is not
        // reloaded from storage.
        if (stringMap == null || stringMap.isEmpty()) {
            syncDataFromCache();

        }
    }

    private void syncDataFromCache() {
        // Reads the last non-empty response that handleResponse persisted under the same key.
        Map<String, String> configMap = ConfigBizSpHelper.getStringMap(BaseApp.mContext, "key_account_country_config");
        if (configMap != null && !configMap.isEmpty()) {
            UCLogUtil.w(ConfigCenterConstant.LOG_TAG, "initCacheConfig biz config use cache");
            this.stringMap.putAll(configMap);
        }

    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(final ConfigCallback<Map<String, String>> callback) {
        // Seeds the map from the cache before fetching, so getConfig has values while the request
        // is in flight.
        initCacheIfNeed();
        UCLogUtil.w(ConfigCenterConstant.LOG_TAG, "AccountCountryKvConfigIm updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> result = new MutableLiveData<>();

        // Both subscribing and observing run on the I/O scheduler, so handleResponse and the
        // callback run off the main thread. postValue hands the LiveData value over to the main
        // thread.
        cloudConfigCtrl.create(AccountCloudConfigByCountryApi.class)
                .getKeyValueList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribe(dataList -> handleResponse(dataList, result, callback),
                        throwable -> {
                            // On failure only the error is reported; the map and the cache keep
                            // their earlier contents.
                            ConfigCommonResponse<Map<String, String>> res = ConfigCommonResponse.error(throwable.getMessage());
                            result.postValue(res);
                            if (callback != null) {
                                callback.onResponse(res);
                            }
                            UCLogUtil.e(ConfigCenterConstant.LOG_TAG, "AccountCountryKvConfigIm updateKeyValueConfig throwable " + throwable.getMessage());
                        });
        // Returned before the fetch completes. It receives exactly one value, the success or the
        // error posted later.
        return result;
    }


    @Override
    public Map<String, String> getConfig() {
        initCacheIfNeed();
        // Returns the shared map itself, not a copy, so later fetches change what callers already
        // hold.
        return stringMap;
    }


    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> callback) {
        updateKeyValueConfig(callback);
    }


}
