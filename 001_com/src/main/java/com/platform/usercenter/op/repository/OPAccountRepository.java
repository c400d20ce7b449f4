/*
 * Process-wide access to the two OP account calls. A single, lazily made instance builds a
 * Retrofit client on the base URL once. Each method forwards its request body to the matching POST
 * and returns that call's LiveData.
 */
package com.platform.usercenter.op.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.op.bean.OPAccountInfoBean;
import com.platform.usercenter.op.bean.OPVerifyPwdBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The OP account's requests to the account server: its details by token, and its password check.
 */
public class OPAccountRepository {

    interface Api {
        /**
         * These paths are relative to UrlBuilder.getBaseUrl(), read when the instance was first
         * created.
         */
        @POST("api/op/account-info")
        LiveData<Resource<CoreResponse<OPAccountInfoBean.Response>>> getAccountInfo(@Body OPAccountInfoBean.Request request);

        @POST("api/op/verify-password")
        LiveData<Resource<CoreResponse<OPVerifyPwdBean.Response>>> verifyPassword(@Body OPVerifyPwdBean.Request request);
    }

    private static OPAccountRepository instance;

    private final Api api = UCNetworkManager.getNetworkBuilder(UrlBuilder.getBaseUrl())
            .build().provideNormalRetrofit().create(Api.class);

    /**
     * Synchronized so that two first callers cannot build two clients.
     */
    public static synchronized OPAccountRepository getInstance() {
        if (instance == null) {
            instance = new OPAccountRepository();
        }
        return instance;
    }

    public LiveData<Resource<CoreResponse<OPAccountInfoBean.Response>>> getAccountInfo(OPAccountInfoBean.Request request) {
        // Nothing is cached here; each call goes straight to the Api.
        return api.getAccountInfo(request);
    }

    public LiveData<Resource<CoreResponse<OPVerifyPwdBean.Response>>> verifyPassword(OPVerifyPwdBean.Request request) {
        return api.verifyPassword(request);
    }
}
