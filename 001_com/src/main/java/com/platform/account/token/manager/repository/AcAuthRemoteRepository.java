/*
 * Wraps AcAuthApiService. The constructor creates the Retrofit implementation once through
 * RetrofitCallHelper's singleton. Each method builds a Call and runs it with executeWithInfo,
 * passing the AcSourceInfo along. Callers receive the AcNetResponse as the return value, not
 * through a callback.
 */
package com.platform.account.token.manager.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.AcAuthApiService;
import com.platform.account.token.manager.api.bean.AcBizAuthRequest;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeRequest;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;

import account.net.RetrofitCallHelper;

/**
 * <p/>
 * 类 述: 认证相关远程数据仓库
 */
public class AcAuthRemoteRepository {
    /**
     * Created once in the constructor and reused by both methods.
     */
    private AcAuthApiService mAcAuthApi;

    public AcAuthRemoteRepository() {
        String tag = RetrofitCallHelper.TAG;
        mAcAuthApi = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(AcAuthApiService.class);
    }

    /**
     * The source info is not part of the request body. It is handed to executeWithInfo together
     * with the Call.
     */
    public AcNetResponse<AcBizOAuthCodeResponse, Object> oauthCode(AcSourceInfo info, AcBizOAuthCodeRequest request) {
        String tag = RetrofitCallHelper.TAG;
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcAuthApi.oauthCode(request), info);
    }

    /**
     * This method is named auth here but calls the authorize endpoint.
     */
    public AcNetResponse<AcBizAuthResponse, Object> auth(AcSourceInfo info, AcBizAuthRequest request) {
        String tag = RetrofitCallHelper.TAG;
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcAuthApi.authorize(request), info);
    }

}
