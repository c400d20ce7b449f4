/*
 * Fetches the two white lists from their cloud services and stores each as JSON text in
 * SharedPreferences, keyed by the config type's name. Reads return that stored text. Updates go
 * through fetch, which runs on the IO scheduler. fetch writes the store before it answers, so a
 * read made after the answer sees the new text.
 */
package com.platform.usercenter.configcenter.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.heytap.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.configcenter.api.CloudConfigDomainService;
import com.platform.usercenter.account.configcenter.api.CloudConfigNormalWhiteService;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.ConfigCenterConstant;
import com.platform.usercenter.account.configcenter.data.ConfigCodeConstant;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

/**
 * The string configs (the domain and normal white lists): fetched from the cloud as lists, kept as
 * JSON text in SharedPreferences under the config's type.
 */
public class ConfigStringManager {

    private final CloudConfigCtrlWrapper wrapper;

    public ConfigStringManager(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** The stored text, answered with the cache code; an error when nothing is stored yet. */
    public ConfigCommonResponse<String> getStringConfig(ConfigTypeEnum configTypeEnum) {
        // Reads the same key that fetch writes, so this returns the text of the last non-empty
        // list that was fetched.
        String value = ConfigBizSpHelper.getSpValue(BaseApp.mContext, configTypeEnum.type, "", String.class);
        if (StringUtil.isEmpty(value)) {
            return ConfigCommonResponse.error("no cache for " + configTypeEnum.type);
        }
        return ConfigCommonResponse.error(ConfigCodeConstant.CACHE_CODE, "", value);
    }

    public LiveData<ConfigCommonResponse<String>> updateStringConfig(ConfigTypeEnum configTypeEnum) {
        MutableLiveData<ConfigCommonResponse<String>> result = new MutableLiveData<>();
        updateStringConfig(configTypeEnum, result::postValue);
        return result;
    }

    /**
     * Each white-list type has its own service interface, created from the shared cloud config
     * control. Any other type gets an error without a network call.
     */
    public void updateStringConfig(ConfigTypeEnum configTypeEnum, ConfigCallback<String> configCallback) {
        if (configTypeEnum == ConfigTypeEnum.DOMAIN_WHITE_LIST) {
            fetch(configTypeEnum, wrapper.cloudConfigCtrl.create(CloudConfigDomainService.class).getDomainScoreList(), configCallback);
        } else if (configTypeEnum == ConfigTypeEnum.NORMAL_WHITE_LIST) {
            fetch(configTypeEnum, wrapper.cloudConfigCtrl.create(CloudConfigNormalWhiteService.class).getWhiteList(), configCallback);
        } else {
            answer(configCallback, ConfigCommonResponse.error("not a string config: " + configTypeEnum.type));
        }
    }

    /**
     * Generic in the element type so that both services' list types can share one store-and-answer
     * path.
     */
    private <E> void fetch(ConfigTypeEnum configTypeEnum, Observable<List<E>> observable, ConfigCallback<String> callback) {
        // Both the work and the result handler run on the IO scheduler, so the callback runs there
        // and not on the main thread.
        observable.subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribe(dataList -> {
                            // A null or empty list is an error and leaves the stored text
                            // untouched, so earlier data survives an empty answer.
                            if (dataList == null || dataList.isEmpty()) {
                                answer(callback, ConfigCommonResponse.error("dataList is empty"));
                                return;
                            }
                            String json = new Gson().toJson(dataList);
                            // The store is written before the callback hears success, so readers
                            // called from the callback get the new value.
                            ConfigBizSpHelper.setSpValue(BaseApp.mContext, configTypeEnum.type, json);
                            answer(callback, ConfigCommonResponse.success(json));
                        },
                        throwable -> {
                            UCLogUtil.e(ConfigCenterConstant.LOG_TAG, "updateStringConfig " + configTypeEnum.type + " " + throwable.getMessage());
                            answer(callback, ConfigCommonResponse.error(throwable.getMessage()));
                        });
    }

    /**
     * Every answer goes through here, so a null callback is ignored without a check at each call.
     */
    private static void answer(ConfigCallback<String> callback, ConfigCommonResponse<String> response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
