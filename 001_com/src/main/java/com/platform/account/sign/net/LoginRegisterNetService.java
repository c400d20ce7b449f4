/*
 * Declares the Retrofit endpoints for the sign-in flows: check, validate and complete steps,
 * config loading, verification codes, third-party binding, QR-code scanning, account-name lookups
 * and biometrics. Retrofit builds the implementation, and each method returns an unexecuted Call
 * that the caller must execute or enqueue. Every reply is wrapped in AcNetResponse, with the
 * endpoint's data type first and Object second. Each endpoint carries AcNeedEncrypt version V1;
 * some add AcRequestTimeOut, NeedDuid, NeedOuid or AccessTokenRequired. Code that builds requests
 * from this interface reads those marks.
 */
package com.platform.account.sign.net;

import androidx.annotation.Keep;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidBean;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginUserInfoRequest;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeRequest;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.login.biometric.bean.AcBindBiometricRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdRequest;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenRequest;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdBindCheckRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

import annotation.AccessTokenRequired;
import annotation.NeedDuid;
import annotation.NeedOuid;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Body;

/**
 * Keep stops shrinking tools from removing or renaming this interface, because Retrofit looks up
 * its methods and annotations by reflection at runtime.
 */
@Keep
public interface LoginRegisterNetService {

    /**
     * Sends both URL query parameters from the map and a JSON-style body, so the caller must
     * supply both. In Retrofit, a path with a leading slash resolves against the host root of the
     * base URL, not against any path in it.
     */
    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    @NeedOuid
    @POST("/identity/v1/authn/check")
    Call<AcNetResponse<LoginRegisterCheckData, Object>> check(@QueryMap Map<String, String> params,
            @Body LoginRegisterCheckBean bean);

    /**
     * Takes the same query-map-plus-body shape as check, with its own request bean. It also
     * carries the same three marks as check: NeedDuid, NeedOuid and encryption.
     */
    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    @NeedOuid
    @POST("/identity/v1/authn/validate")
    Call<AcNetResponse<LoginRegisterValidData, Object>> valid(@QueryMap Map<String, String> params,
            @Body LoginRegisterValidBean bean);

    /**
     * Has the tightest timeouts in the interface: 400 for connect, read and write, against 1000 on
     * loginConfig and requestUserInfo. The body is an untyped map, so the field names are set by
     * the caller.
     */
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 400, readTimeOut = 400, writeTimeOut = 400)
    @POST("/identity/v1/config/register")
    Call<AcNetResponse<GetLoginRegisterConfigData, Object>> registerConfig(
            @Body Map<String, Object> request);

    /**
     * Like registerConfig, it takes an untyped map body but allows 1000 on each timeout. It also
     * asks for an access token and a DUID, which registerConfig does not.
     */
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 1000, readTimeOut = 1000, writeTimeOut = 1000)
    @AccessTokenRequired
    @NeedDuid
    @POST("/identity/v1/config/login")
    Call<AcNetResponse<GetLoginRegisterConfigData, Object>> loginConfig(
            @Body Map<String, Object> request);

    /**
     * Has no query map and no identity marks; the only input is the completion bean.
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/completion/v1/redirect-judge")
    Call<AcNetResponse<LoginRegisterCompleteData, Object>> complete(
            @Body LoginRegisterCompleteBean bean);

    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    @POST("/identity/v1/authn/send-verification-code")
    Call<AcNetResponse<SendValidCodeData, Object>> sendVerificationCode(
            @Body SendValidCodeBean bean);

    /**
     * Takes query parameters as well as the body, like check and valid, but carries no DUID or
     * OUID mark.
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/third-party/bind-check")
    Call<AcNetResponse<ThirdBindCheckData, Object>> thirdBindCheck(
            @QueryMap Map<String, String> params, @Body ThirdBindCheckRequest bean);

    /**
     * Asks which OTP type applies for the request; the answer comes back as AcOtpTypeResponse.
     */
    @AcNeedEncrypt(version = "V1")
    @POST("/common/validation/v1/otp/get-otp-type")
    Call<AcNetResponse<AcOtpTypeResponse, Object>> getOtpType(@Body AcOtpTypeRequest request);

    /**
     * Shares the 1000 timeouts of loginConfig but carries no token or DUID mark.
     */
    @AcNeedEncrypt(version = "V1")
    @AcRequestTimeOut(connectTimeOut = 1000, readTimeOut = 1000, writeTimeOut = 1000)
    @POST("/identity/v1/authn/query-user-info")
    Call<AcNetResponse<LoginUserInfoResponse, Object>> requestUserInfo(
            @Body LoginUserInfoRequest request);


    @AcNeedEncrypt(version = "V1")
    @POST("/common/validation/v1/inbound/get-operator-info")
    Call<AcNetResponse<AcSmsRandCodeResponse, Object>> getSmsRandCode(@Body AcSmsRandCodeRequest request);


    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/traffic/fetch-phone-number")
    Call<AcNetResponse<AcFetchPhoneResponse, Object>> fetchUserPhoneNumber(@Body AcFetchPhoneRequest request);

    /**
     * Each of the three scan-code endpoints carries NeedDuid, and checkQrCode and
     * cancelQrCodeLogin reuse the same CheckQrCodeRequest body type.
     */
    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    @POST("/identity/v1/authn/scan-code/generate-qrcode")
    Call<AcNetResponse<GenerateQrCodeResult, Object>> generateQrCode(@Body GenerateQrCodeRequest request);

    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    @POST("/identity/v1/authn/scan-code/check-qrcode")
    Call<AcNetResponse<CheckQrCodeResult, Object>> checkQrCode(@Body CheckQrCodeRequest request);

    /**
     * The response data type is Object, so callers get no typed payload and rely on the
     * AcNetResponse wrapper alone.
     */
    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    @POST("/identity/v1/authn/scan-code/cancel-login")
    Call<AcNetResponse<Object, Object>> cancelQrCodeLogin(@Body CheckQrCodeRequest request);

    @AcNeedEncrypt(version = "V1")
    @POST("/uc/v1/user-info/query-primary")
    Call<AcNetResponse<AcQueryAcNameByTokenResponse, Object>> queryAccountNameByToken(
            @Body AcQueryAcNameByTokenRequest request);

    /**
     * Unlike queryAccountNameByToken, this lookup carries NeedDuid.
     */
    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    @POST("/identity/v1/authn/find-phone/query-user-info")
    Call<AcNetResponse<AcQueryAcNameByIdResponse, Object>> queryAccountNameByAccountId(
            @Body AcQueryAcNameByIdRequest request);

    @AcNeedEncrypt(version = "V1")
    @POST("/identity/v1/authn/biometrics/binding-status")
    Call<AcNetResponse<AcBindingStatusResponse, Object>> queryBiometricBindInfoList(
            @Body AcBindingStatusRequest request);

    /**
     * Needs an access token and returns no typed data, like cancelQrCodeLogin.
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @POST("/identity/v1/authn/biometrics/bind")
    Call<AcNetResponse<Object, Object>> bindBiometric(@Body AcBindBiometricRequest request);

    /**
     * Declares no parameters, so no request body is sent, and it carries AccessTokenRequired.
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @POST("/identity/v1/authn/biometrics/check")
    Call<AcNetResponse<AcBiometricCheckBindResponse, Object>> checkBiometricsStatus();
}
