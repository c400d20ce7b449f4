/*
 * Declares Retrofit POST endpoints for the login token layer: one queries user info with an
 * overtime token, the other fetches the initial host and domain configuration. Each method returns
 * a Call wrapping AcNetResponse. The annotations tell the shared network stack which tokens to
 * attach, which encryption version to apply and which interceptors to bypass.
 */
package net.ellazo.login;

import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcGetInitHostResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Map;

import annotation.AccessTokenRequired;
import annotation.NeedPrimaryToken;
import annotation.NeedRefreshTicket;
import app.account.intercept.HostConfigInterceptor;
import app.net.interceptor.LocalTokenCheckInterceptor;
import app.net.interceptor.TokenConvertInterceptor2;
import app.net.interceptor.TokenExpiredInterceptor;
import app.net.interceptor.TokenInvalidInterceptor;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LoginTokenApi {

    /**
     * Attaches the access token, refresh ticket and primary token and encrypts with version V1.
     * The four token-check and conversion interceptors listed below are bypassed, so they do not
     * act on this call's token.
     */
    @AccessTokenRequired
    @NeedRefreshTicket
    @NeedPrimaryToken
    @AcNeedEncrypt(version = "V1")
    @AcIgnoreIntercept({
            LocalTokenCheckInterceptor.class,
            TokenConvertInterceptor2.class,
            TokenInvalidInterceptor.class,
            TokenExpiredInterceptor.class
    })
    @POST("/identity/v1/relogin/query-userinfo-by-overtime-token")
    Call<AcNetResponse<TokenStatusBean.Response, Object>> queryUserInfoByOvertimeToken(@HeaderMap Map<String, String> headers, @Body TokenStatusBean.Request requestBean);

    /**
     * Also skips HostConfigInterceptor. This request fetches the domain config itself and sends no
     * headers or body.
     */
    @AcNeedEncrypt(version = "v1")
    @AcIgnoreIntercept({HostConfigInterceptor.class, LocalTokenCheckInterceptor.class, TokenConvertInterceptor2.class, TokenExpiredInterceptor.class, TokenInvalidInterceptor.class})
    @POST("/config/domain-config")
    Call<AcNetResponse<AcGetInitHostResponse, Object>> requestInitHostConfig();
}
