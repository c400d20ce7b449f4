/*
 * Sends a signed CTA log request to the server and exposes the outcome as LiveData. The call is
 * wrapped in BaseApiResponse, whose createCall supplies the Retrofit call. The service is built
 * fresh for each upload, from the public service provider found through ARouter and aimed at the
 * HTTPS base URL.
 */
package com.heytap.usercenter.cta.common.log.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.cta.common.log.bean.RemoteCtaLogBean;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public class CtaLogRepository {

    public LiveData<CoreResponse<RemoteCtaLogBean.Result>> uploadCtaLog(RemoteCtaLogBean.Request request) {
        return new BaseApiResponse<RemoteCtaLogBean.Result>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RemoteCtaLogBean.Result>>> createCall() {
                return provideService().uploadCtaLog(request);
            }
        }.asLiveData();
    }

    private CtaLogService provideService() {
        // Precondition: a provider must be registered at this route, because its result is used
        // without a null check.
        IPublicServiceProvider provider = (IPublicServiceProvider) ARouter.getInstance().build("/acPublicService/provider").navigation();
        return provider.getNetworkBuilder(UCURLProvider.getUCHTTPSURL()).build().provideNormalRetrofit().create(CtaLogService.class);
    }
}
