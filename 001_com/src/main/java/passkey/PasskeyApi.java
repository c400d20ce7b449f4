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

import netapi.HttpPost;
import netapi.RequestBody;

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
    @HttpPost(value = "/identity/v1/authn/passkey/register-info")
    Call<AcNetResponse<AcPasskeyResponse, Object>> getRegisterInfo(
        @RequestBody AcPasskeyRegInfoRequest request);

    /**
     * register passkey
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @HttpPost(value = "/identity/v1/authn/passkey/register")
    Call<AcNetResponse<AcPasskeyResponse, Object>> register(
        @RequestBody AcPasskeyRegRequest request);

    /**
     * get authentication info
     */
    @AcNeedEncrypt(version = "V1")
    @HttpPost(value = "/identity/v1/authn/passkey/authn-info")
    Call<AcNetResponse<AcPasskeyResponse, Object>> getAuthInfo(
        @RequestBody AcPasskeyAuthInfoRequest request);

    /**
     * get key info
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @HttpPost(value = "/identity/v1/authn/passkey/key-info")
    Call<AcNetResponse<AcPasskeyInfoResponse, Object>> getKeyInfo(
        @RequestBody AcPasskeyInfoRequest request);

    /**
     * do passkey authentication
     */
    @AcNeedEncrypt(version = "V1")
    @HttpPost(value = "/identity/v1/authn/passkey/authn")
    Call<AcNetResponse<AcPasskeyAuthResponse, Object>> authenticate(
        @RequestBody AcPasskeyAuthRequest request);

}
