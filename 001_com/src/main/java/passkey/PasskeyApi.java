package passkey;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyRegRequest;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

import annotation.AccessTokenRequired;

import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 *  Passkey api.
 */
public interface PasskeyApi
{
    /**
     * get register info
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @POST(value = "/identity/v1/authn/passkey/register-info")
    Call<AcNetResponse<AcPasskeyResponse, Object>> getRegisterInfo(
        @Body AcPasskeyRegInfoRequest request);

    /**
     * register passkey
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @POST(value = "/identity/v1/authn/passkey/register")
    Call<AcNetResponse<AcPasskeyResponse, Object>> register(
        @Body AcPasskeyRegRequest request);

    /**
     * get authentication info
     */
    @AcNeedEncrypt(version = "V1")
    @POST(value = "/identity/v1/authn/passkey/authn-info")
    Call<AcNetResponse<AcPasskeyResponse, Object>> getAuthInfo(
        @Body AcPasskeyAuthInfoRequest request);

    /**
     * get key info
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @POST(value = "/identity/v1/authn/passkey/key-info")
    Call<AcNetResponse<AcPasskeyInfoResponse, Object>> getKeyInfo(
        @Body AcPasskeyInfoRequest request);

    /**
     * do passkey authentication
     */
    @AcNeedEncrypt(version = "V1")
    @POST(value = "/identity/v1/authn/passkey/authn")
    Call<AcNetResponse<AcPasskeyAuthResponse, Object>> authenticate(
        @Body AcPasskeyAuthRequest request);

}
