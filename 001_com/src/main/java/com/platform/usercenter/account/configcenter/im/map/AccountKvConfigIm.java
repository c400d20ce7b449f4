/*
 * Holds the general account key-value constants in an in-memory map, backed by a persistent cache
 * under key_account_config. Its flow matches the per-country class: updateKeyValueConfig seeds the
 * map from the cache when it is empty, then fetches on the I/O scheduler. handleResponse reports
 * the new map through LiveData and the callback before merging and persisting it. getConfig
 * returns the live map after the same cache check.
 */
package com.platform.usercenter.account.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.configcenter.api.AccountCloudConfigApi;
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
 *   获取帐号 key-value 常量
 *
 */
public class AccountKvConfigIm implements IConfig<Map<String, String>> {
    /**
     * The shared map returned by getConfig. It is concurrent because handleResponse writes it on
     * the I/O scheduler while readers may be on any thread. It only grows or overwrites, so keys
     * removed on the server stay until the process ends.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>();

    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;

    public AccountKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    private void handleResponse(List<CloudConfigKeyValueEntity> dataList, MutableLiveData<ConfigCommonResponse<Map<String, String>>> result, final ConfigCallback<Map<String, String>> callback) {
        // A missing or empty list is reported as an error, and neither the map nor the cache
        // changes.
        if (dataList == null || dataList.isEmpty()) {
            ConfigCommonResponse<Map<String, String>> res = ConfigCommonResponse.error("dataList is empty");
            result.postValue(res);
            if (callback != null) {
                callback.onResponse(res);
            }
            return;
        }
        // The dump runs only under the DEBUG flag, and it logs at error level.
        if (EnvConstantManager.getInstance().DEBUG()) {
            UCLogUtil.e(ConfigCenterConstant.LOG_TAG, "AccountKvConfigIm updateValueConfig" + new Gson().toJson(dataList));
        }

        // Built fresh for each response, so callers see just this response's entries, not the
        // merged map.
        Map<String, String> configMap = new ArrayMap<>();

        for (CloudConfigKeyValueEntity data : dataList) {
            // Keeps only non-null rows with a non-empty key and value. For example, [(x,9),
            // ("",3)] gives {x=9}. A later duplicate key overwrites an earlier one.
            if (data != null && !StringUtil.isEmpty(data.key) && !StringUtil.isEmpty(data.value)) {
                configMap.put(data.key, data.value);
            }

        }

        // Success is reported even if every row was filtered out and the map is empty.
        ConfigCommonResponse<Map<String, String>> res = ConfigCommonResponse.success(configMap);
        result.postValue(res);
        if (callback != null) {
            callback.onResponse(res);
        }

        // The callback runs first, so the stored state lags behind it. An empty result never
        // replaces the cached map.
        if (!configMap.isEmpty()) {
            stringMap.putAll(configMap);
            // 缓存数据
            ConfigBizSpHelper.setStringMap(BaseApp.mContext, "key_account_config", configMap);
        }


    }

    /***
     * 确保在刚启动时，缓存有值
     *
     */
    private void initCacheIfNeed() {

        // Storage is consulted only while nothing is in memory; after that the map is never
        // reloaded from storage.
        if (stringMap == null || stringMap.isEmpty()) {
            syncDataFromCache();

        }
    }

    private void syncDataFromCache() {
        // Same key that handleResponse writes, so this restores the last non-empty successful
        // response.
        Map<String, String> configMap = ConfigBizSpHelper.getStringMap(BaseApp.mContext, "key_account_config");
        if (configMap != null && !configMap.isEmpty()) {
            UCLogUtil.w(ConfigCenterConstant.LOG_TAG, "AccountKvConfigIm biz config use cache");
            this.stringMap.putAll(configMap);
        }

    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(final ConfigCallback<Map<String, String>> callback) {
        // Loading the cache first gives readers values before the network answer arrives.
        initCacheIfNeed();
        UCLogUtil.w(ConfigCenterConstant.LOG_TAG, "AccountKvConfigIm updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> result = new MutableLiveData<>();

        // Subscribe and observe both stay on the I/O scheduler, so the callback runs on a
        // background thread.
        cloudConfigCtrl.create(AccountCloudConfigApi.class)
                .getKeyValueList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribe(dataList -> handleResponse(dataList, result, callback),
                        throwable -> {
                            // Errors leave the map and cache as they were, and only the response
                            // is posted.
                            ConfigCommonResponse<Map<String, String>> res = ConfigCommonResponse.error(throwable.getMessage());
                            result.postValue(res);
                            if (callback != null) {
                                callback.onResponse(res);
                            }
                            UCLogUtil.e(ConfigCenterConstant.LOG_TAG, "AccountKvConfigIm updateKeyValueConfig throwable " + throwable.getMessage());
                        });
        // The LiveData is empty when returned and gets one value once the fetch finishes.
        return result;
    }


    @Override
    public Map<String, String> getConfig() {
        initCacheIfNeed();
        // The live map is returned directly, so its contents can change under the caller after
        // later fetches.
        return stringMap;
    }


    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> callback) {
        updateKeyValueConfig(callback);
    }


}
