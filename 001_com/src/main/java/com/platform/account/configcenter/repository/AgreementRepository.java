/*
 * Fetches an agreement URL: getUrl wraps type and scene in AcAgreementUrlRequest, builds the
 * UrlApi call and executes it synchronously through RetrofitCallHelper with the caller's source
 * info.
 */
package com.platform.account.configcenter.repository;

import androidx.annotation.Keep;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import app.network.api.UrlApi;

import account.net.RetrofitCallHelper;

@Keep
public class AgreementRepository {
    public static UrlApi sAcGetUrlApiService;

    public AgreementRepository() {
        // The static service is created again by every constructor call and shared by all
        // instances.
        sAcGetUrlApiService = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(UrlApi.class);
    }
    public AcNetResponse<String, Object> getUrl(String type, String scene, AcSourceInfo sourceInfo) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(
                sAcGetUrlApiService.getAgreementUrl(new AcAgreementUrlRequest(type, scene)),
                sourceInfo);
    }
}
