/*
 * Declares the Retrofit POST endpoints for passkey authentication, registration and key lookup.
 * Each returns a Call wrapping AcNetResponse, and every method is marked AcNeedEncrypt version V1.
 * Registration, register-info and key-info also carry AccessTokenRequired, while authn and
 * authn-info do not.
 */
package com.platform.account.passkey.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import annotation.AccessTokenRequired;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AcPasskeyApiService {

    /**
     * This is the only endpoint here whose success payload is AcPasskeyAuthResponse. Like
     * authn-info, it has no AccessTokenRequired annotation.
     */
    @POST("/identity/v1/authn/passkey/authn")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcPasskeyAuthResponse, Object>> requestAuthentication(@Body AcPasskeyAuthRequest request);

    /**
     * Registration shares the AcPasskeyResponse payload type with the two info calls, and unlike
     * authn it requires an access token.
     */
    @POST("/identity/v1/authn/passkey/register")
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestRegistration(@Body AcPasskeyRegRequest request);

    @POST("/identity/v1/authn/passkey/register-info")
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestRegistrationInfo(@Body AcPasskeyRegInfoRequest request);

    /**
     * Unlike register-info, this call has no AccessTokenRequired annotation.
     */
    @POST("/identity/v1/authn/passkey/authn-info")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<AcPasskeyResponse, Object>> requestAuthenticationInfo(@Body AcPasskeyAuthInfoRequest request);

    /**
     * The key-info call alone returns AcPasskeyInfoResponse rather than the shared
     * AcPasskeyResponse.
     */
    @POST("/identity/v1/authn/passkey/key-info")
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    Call<AcNetResponse<AcPasskeyInfoResponse, Object>> passkeyQuery(@Body AcPasskeyInfoRequest request);

}
