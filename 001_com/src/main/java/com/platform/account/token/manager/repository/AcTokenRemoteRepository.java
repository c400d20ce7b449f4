/*
 * Wraps AcTokenApiService for the token endpoints. The constructor creates the Retrofit
 * implementation once through RetrofitCallHelper's singleton. Each public method builds the
 * matching Call and hands it, with its AcSourceInfo, to executeWithInfo, then returns the
 * AcNetResponse that call produces. The class keeps no state beyond the service proxy, so it needs
 * no particular order of calls. Header maps are accepted only by ticket2Token and refresh,
 * matching the two service methods that declare @HeaderMap.
 */
package com.platform.account.token.manager.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.AcTokenApiService;
import com.platform.account.token.manager.api.bean.AcLoginByTicketRequest;
import com.platform.account.token.manager.api.bean.AcOpTokenUpgradeRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshRequest;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;

import java.util.Map;

import account.net.RetrofitCallHelper;

/**
 * <p/>
 * 类 述: Token相关远程数据仓库
 */
public class AcTokenRemoteRepository {
    /**
     * Set once in the constructor and shared by every method.
     */
    private AcTokenApiService mAcTokenApi;

    public AcTokenRemoteRepository() {
        String tag = RetrofitCallHelper.TAG;
        mAcTokenApi = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(AcTokenApiService.class);
    }

    /**
     * options are sent as headers. info goes to executeWithInfo alongside the call, not inside
     * the request.
     */
    public AcNetResponse<AcTicket2TokenResponse, Object> ticket2Token(Map<String, String> options, AcSourceInfo info,
                                                                      AcTicket2TokenRequest request) {
        String tag = RetrofitCallHelper.TAG;
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcTokenApi.ticket2Token(options, request), info);
    }

    public AcNetResponse<AcTicket2TokenResponse, Object> loginByTicket(AcSourceInfo info,
                                                                       AcLoginByTicketRequest request) {
        String tag = RetrofitCallHelper.TAG;
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcTokenApi.loginByTicket(request), info);
    }

    /**
     * The parameters come in the order request then info, the reverse of the other methods in this
     * class.
     */
    public AcNetResponse<AcTicket2TokenResponse, Object> opTokenUpgrade(AcOpTokenUpgradeRequest request, AcSourceInfo info) {
        String tag = RetrofitCallHelper.TAG;
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcTokenApi.opTokenUpgrade(request), info);
    }


    /**
     * Calls tokenRefreshAll. The error part of the response is typed
     * AcTokenRefreshResponse.ErrorData rather than Object.
     */
    public AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> refresh(Map<String, String> options, AcSourceInfo info,
                                                                                           AcTokenRefreshRequest request) {
        String tag = RetrofitCallHelper.TAG;
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcTokenApi.tokenRefreshAll(options, request), info);
    }

    /**
     * Follows the same pattern as the other methods. The request body already carries the trusted
     * package list computed when it was built.
     */
    public AcNetResponse<AcResetPdRefreshTokenResponse, Object> resetPdRefreshToken(AcSourceInfo info, AcResetPdRefreshTokenRequest request) {
        String tag = RetrofitCallHelper.TAG;
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcTokenApi.resetPdRefreshToken(request), info);
    }
}
