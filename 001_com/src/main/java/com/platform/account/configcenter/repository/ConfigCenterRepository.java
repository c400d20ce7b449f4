/*
 * Gives static access to two config endpoints, the app configuration and the jump domain list.
 * Both build a ConfigApi call from a VersionRequest and execute it through RetrofitCallHelper,
 * tagged with the source info from PackageUtils.
 */
package com.platform.account.configcenter.repository;

import androidx.annotation.Keep;

import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.net.RetrofitCallHelper;

import app.env.PackageUtils;

import app.network.api.ConfigApi;

@Keep
public class ConfigCenterRepository {
    public static ConfigApi mAcConfigCenterApiService;

    static {
        // Created once, when the class is first initialized, before either static method runs.
        mAcConfigCenterApiService = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(ConfigApi.class);
    }

    public static AcNetResponse<Object, Object> getAppConfig(VersionRequest advancedSimpleRequest) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(
                mAcConfigCenterApiService.getSystemConfigurations(advancedSimpleRequest),
                PackageUtils.getSourceInfo());
    }

    /**
     * Unlike getAppConfig, the response body is typed as DomainConfigResponse.
     */
    public static AcNetResponse<DomainConfigResponse, Object> getDomainList(VersionRequest versionRequest) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(
                mAcConfigCenterApiService.getJumpConfigurations(versionRequest),
                PackageUtils.getSourceInfo());
    }
}
