package com.platform.usercenter.configcenter.repository;

import retrofit2.Call;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.configcenter.api.UCCommonApi;
import com.platform.usercenter.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.configcenter.data.param.BizConfigParam;

@Keep
public class UCCommonRepository extends BaseCommonRepository {

    /**
     * Built once when the class is first initialised. The base URL is whatever the provider
     * returned at that moment.
     */
    protected static UCCommonApi commonApi = providerApi(UCCommonApi.class);

    public static Call<ApplicationConfigEntity> getAppConfig() {
        BizConfigParam configParam = new BizConfigParam();
        return commonApi.getAppConfig(configParam);
    }

    public static Call<ApplicationConfigEntity> getWhiteList() {
        BizConfigParam configParam = new BizConfigParam();
        // The whitelist reuses the getAppConfig endpoint and is told apart only by configKey. Only
        // this request calls generateSign, and it does so after configKey is set.
        configParam.configKey = "domain.whitelist";
        configParam.generateSign();
        return commonApi.getAppConfig(configParam);
    }

    public static Call<ApplicationConfigEntity> reportStart() {
        BizConfigParam configParam = new BizConfigParam();
        return commonApi.reportStart(configParam);
    }
}
