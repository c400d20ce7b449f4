/*
 * Wraps the third-party account and login endpoints of ThirdApiService as LiveData requests. Every
 * public method returns an anonymous BaseApiResponse or BaseApiResponseAndErrorData whose
 * createCall builds a request bean from the method's arguments and hands it to the service, and
 * asLiveData turns that object into the result callers observe. Calls built on the AndErrorData
 * base also override parseCoreResponse, which folds the server's typed error payload into the
 * CoreResponse data, so callers of those methods get the same result type as the pass-through
 * calls. Four calls do not send their bean directly: they serialise it to JSON inside an IdAuthReq
 * tagged with a scene string. The only state shared by all methods is the injected service, and
 * checkRegister also writes the region on the NetRequestManager instance.
 */
package com.platform.usercenter.third.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.api.ThirdApiService;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ConfigurationBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;
import com.platform.usercenter.tools.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 账号远程请求
 */
public class RemoteThirdDataSource {

    /**
     * Set once in the constructor and read by every createCall below; the class keeps no other
     * state between requests.
     */
    private final ThirdApiService apiService;

    /**
     * The service is stored as given with no null check, so a null service only fails when a
     * createCall first calls it.
     */
    public RemoteThirdDataSource(ThirdApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Requests a login validation code. The captcha type is the only input and goes into the
     * request bean unchanged. There is no parseCoreResponse override, so the CoreResponse from the
     * service reaches the caller without extra mapping.
     */
    public LiveData<CoreResponse<SendLoginValidateCodeBean.Response>> sendLoginCode(String captchaType) {

        return new BaseApiResponse<SendLoginValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendLoginValidateCodeBean.Response>>> createCall() {

                // The bean is built inside createCall rather than when sendLoginCode runs, so it
                // is created from the captured argument when the base class asks for the call.
                SendLoginValidateCodeBean.Request request = new SendLoginValidateCodeBean.Request(captchaType);

                return apiService.sendLoginCode(request);
            }
        }.asLiveData();
    }

    /**
     * Checks the login validation code. The service answer carries both a Response body and a
     * typed ErrorData. The parseCoreResponse override below merges the two into a single
     * CoreResponse whose data holds either the body or the error payload.
     */
    public LiveData<CoreResponse<CheckValidateCodeAndUserstatusBean.Response>> checkLoginCode(String validateCode) {

        return new BaseApiResponseAndErrorData<CheckValidateCodeAndUserstatusBean.Response,
                CheckValidateCodeAndUserstatusBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckValidateCodeAndUserstatusBean.Response,
                    CheckValidateCodeAndUserstatusBean.ErrorData>>> createCall() {
                CheckValidateCodeAndUserstatusBean.Request request = new
                        CheckValidateCodeAndUserstatusBean.Request(validateCode);

                return apiService.checkLoginCode(request);
            }

            @Override
            protected CoreResponse<CheckValidateCodeAndUserstatusBean.Response>
            parseCoreResponse(CoreResponseAndError<CheckValidateCodeAndUserstatusBean.Response,
                    CheckValidateCodeAndUserstatusBean.ErrorData> response) {
                // Lenient success test: the body is kept when the server reports success or
                // returns any data. For example, isSuccess false with a non-null body still takes
                // this branch and is built with CoreResponse.success.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<CheckValidateCodeAndUserstatusBean.Response>
                            coreResponse = CoreResponse.success(response.getData());
                    // Copies the server's flag onto the wrapper, so in the data-without-success
                    // case from the line above, observers still read success as false while
                    // getting the body.
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    // Failure branch: when an error payload exists it is placed in a new Response,
                    // so callers read it through getData. With no payload the data stays null and
                    // only the error code and message are passed on.
                    CheckValidateCodeAndUserstatusBean.Response responseData = null;
                    CheckValidateCodeAndUserstatusBean.ErrorData data = response.getError().errorData;
                    if (data != null) {
                        responseData = new CheckValidateCodeAndUserstatusBean.Response();
                        responseData.errorData = data;
                    }
                    CoreResponse<CheckValidateCodeAndUserstatusBean.Response>
                            errorResponse = CoreResponse.error(response.getError().code, response.getError().message, responseData);
                    return errorResponse;
                }
                // Reached when the response itself is null, or when it reports no success, has no
                // data and carries no error object.
                return null;
            }

        }.asLiveData();
    }


    /**
     * Completes a third-party login step by sending the process token and environment info to the
     * identity-auth endpoint. Successful and data-bearing responses are handled with the same
     * lenient test as checkLoginCode.
     */
    public LiveData<CoreResponse<CheckAndLoginBean.Response>> checkAndLogin(String processToken, String envInfo) {
        return new BaseApiResponseAndErrorData<CheckAndLoginBean.Response, CheckAndLoginBean.ErrorData>() {
            @Override
            protected CoreResponse<CheckAndLoginBean.Response> parseCoreResponse(CoreResponseAndError<CheckAndLoginBean.Response, CheckAndLoginBean.ErrorData> response) {
                // Same lenient test as checkLoginCode: success flag or non-null data keeps the
                // body, and the server's flag is copied onto the result.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<CheckAndLoginBean.Response> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    CheckAndLoginBean.Response responseData = null;
                    CheckAndLoginBean.ErrorData data = response.getError().errorData;
                    if (data != null) {
                        responseData = new CheckAndLoginBean.Response();
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, responseData);
                }
                return null;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckAndLoginBean.Response, CheckAndLoginBean.ErrorData>>> createCall() {
                CheckAndLoginBean.Request request = new CheckAndLoginBean.Request(processToken, envInfo);
                // The bean is not posted as its own body. It is serialised to JSON and becomes the
                // payload of an IdAuthReq tagged THIRD_PARTY_CHECK_AUTH, which is what
                // idAuthCheckAndLogin accepts.
                IdAuthReq req = new IdAuthReq("THIRD_PARTY_CHECK_AUTH", JsonUtil.toJson(request));
                return apiService.idAuthCheckAndLogin(req);
            }
        }.asLiveData();
    }

    /**
     * Validates a password. This is a plain pass-through call: the password goes into the bean and
     * the service result is returned with no custom parsing.
     */
    public LiveData<CoreResponse<ValidatePasswordBean.Response>> checkPwd(String password) {
        return new BaseApiResponse<ValidatePasswordBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ValidatePasswordBean.Response>>> createCall() {
                ValidatePasswordBean.Request request = new ValidatePasswordBean.Request(password);
                return apiService.checkPwd(request);
            }
        }.asLiveData();
    }

    /**
     * Checks the code sent for binding a mobile number. The three strings go into the bean in the
     * order mobile, calling code, code, so callers must not swap them.
     */
    public LiveData<CoreResponse<CheckBindMobileValidateCodeBean.Response>> checkBindCode(String mobile, String
            countryCallingCode, String validateCode) {
        return new BaseApiResponse<CheckBindMobileValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckBindMobileValidateCodeBean.Response>>> createCall() {
                CheckBindMobileValidateCodeBean.Request request = new CheckBindMobileValidateCodeBean
                        .Request(mobile, countryCallingCode, validateCode);
                return apiService.checkBindCode(request);
            }
        }.asLiveData();
    }

    /**
     * Checks a mobile number for registration along with a captcha code. On a kept body it also
     * refreshes the network region, and on failure it may return captcha data for the caller to
     * show.
     */
    public LiveData<CoreResponse<CheckRegisterBean.Response>> checkRegister(String mobile, String countryCallingCode
            , String captchaCode) {
        return new BaseApiResponseAndErrorData<CheckRegisterBean.Response, CheckRegisterBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.Response, CheckRegisterBean.ErrorData>>>
            createCall() {
                CheckRegisterBean.Request request = new CheckRegisterBean.Request(mobile
                        , countryCallingCode, captchaCode);
                return apiService.checkRegister(request);
            }

            @Override
            protected CoreResponse<CheckRegisterBean.Response>
            parseCoreResponse(CoreResponseAndError<CheckRegisterBean.Response, CheckRegisterBean.ErrorData> response) {
                // Same lenient test as checkLoginCode, so a body without the success flag is still
                // treated as data here.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<CheckRegisterBean.Response> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    // Runs whenever a body is present, even with the success flag false, because
                    // the branch above admits data without success. It writes the region on the
                    // instance returned by NetRequestManager.getInstance, which other code using
                    // that instance can observe.
                    if (null != coreResponse.getData()) {
                        //刷新区域标记
                        NetRequestManager.getInstance().setRegion(coreResponse.getData().region);
                    }
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    CheckRegisterBean.Response responseData = null;
                    CheckRegisterBean.ErrorData data = response.getError().errorData;
                    // The captcha payload is forwarded only when captchaHTML is set. An ErrorData
                    // without it is dropped: for example, an error with a code and message but no
                    // captchaHTML yields a CoreResponse whose getData is null.
                    if (data != null && data.captchaHTML != null) {
                        responseData = new CheckRegisterBean.Response();
                        responseData.setCaptcha(data);
                    }
                    CoreResponse<CheckRegisterBean.Response>
                            errorResponse = CoreResponse.error(response.getError().code, response.getError().message, responseData);
                    return errorResponse;
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Fetches a list of strings from the service, built from a ConfigurationBean request that
     * takes no arguments. No custom parsing is applied.
     */
    public LiveData<CoreResponse<ArrayList<String>>> getVoiceCodeCountryCode() {
        return new BaseApiResponse<ArrayList<String>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> createCall() {
                ConfigurationBean.Request request = new ConfigurationBean.Request();
                return apiService.getVoiceCodeCountryCode(request);
            }
        }.asLiveData();
    }

    /**
     * Checks a registration validation code; pass-through call with the code as the bean's only
     * field.
     */
    public LiveData<CoreResponse<CheckRegisterValidateCodeBean.Response>> checkRegisterCode(String validateCode) {
        return new BaseApiResponse<CheckRegisterValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckRegisterValidateCodeBean.Response>>> createCall() {
                CheckRegisterValidateCodeBean.Request request = new CheckRegisterValidateCodeBean.Request(validateCode);
                return apiService.checkRegisterCode(request);
            }
        }.asLiveData();
    }


    /**
     * Sends a registration validation code for the given captcha type; pass-through call with no
     * custom parsing.
     */
    public LiveData<CoreResponse<SendRegisterValidateCodeBean.Response>> sendRegisterCode(String captchaType) {

        return new BaseApiResponse<SendRegisterValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendRegisterValidateCodeBean.Response>>> createCall() {

                SendRegisterValidateCodeBean.Request request = new SendRegisterValidateCodeBean.Request(captchaType);

                return apiService.sendRegisterCode(request);
            }
        }.asLiveData();
    }

    /**
     * Sets a password; the password goes into the bean as given and the service result is returned
     * unparsed.
     */
    public LiveData<CoreResponse<SetPasswordBean.Response>> setPwd(String password) {

        return new BaseApiResponse<SetPasswordBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SetPasswordBean.Response>>> createCall() {
                SetPasswordBean.Request request = new SetPasswordBean.Request(password);
                return apiService.setPwd(request);
            }
        }.asLiveData();
    }

    /**
     * Lists the third-party bindings for a user token. The service result is already a
     * CoreResponse holding a list of Response items, so nothing is mapped here.
     */
    public LiveData<CoreResponse<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(String userToken) {
        return new BaseApiResponse<List<ListBindedInfoBean.Response>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<List<ListBindedInfoBean.Response>>>> createCall() {
                ListBindedInfoBean.Request request = new ListBindedInfoBean.Request(userToken);
                return apiService.queryThirdBindInfo(request);
            }
        }.asLiveData();
    }

    /**
     * Binds a third-party account for the user identified by userToken. The five strings map to
     * the bean by position, so their order must match the BindBean.Request constructor.
     */
    public LiveData<CoreResponse<BindBean.Response>> bind(String userToken,
                                                          String thirdPartyToken,
                                                          String thirdPartyType,
                                                          String thirdPartyId,
                                                          String bindConfirm) {
        return new BaseApiResponseAndErrorData<BindBean.Response, BindBean.ErrorData>() {
            @Override
            protected CoreResponse<BindBean.Response> parseCoreResponse(
                    CoreResponseAndError<BindBean.Response, BindBean.ErrorData> response) {
                // Same lenient test as checkLoginCode: success flag or non-null data keeps the
                // body.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<BindBean.Response> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    BindBean.Response responseData = null;
                    BindBean.ErrorData data = response.getError().errorData;
                    // Unlike checkLoginCode, the error payload is attached through setErrorData on
                    // the new Response; without a payload only code and message are returned.
                    if (data != null) {
                        responseData = new BindBean.Response();
                        responseData.setErrorData(data);
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, responseData);
                }
                return null;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<BindBean.Response, BindBean.ErrorData>>> createCall() {
                BindBean.Request request = new BindBean.Request(userToken, thirdPartyToken, thirdPartyType, thirdPartyId, bindConfirm);
                return apiService.bind(request);
            }
        }.asLiveData();
    }

    /**
     * Sends a validation code for binding a mobile number. Here the error payload type is a plain
     * String rather than a bean, as the second type argument shows.
     */
    public LiveData<CoreResponse<SendBindMobileValidateCodeBean.Response>> sendCodeBind(String mobile, String
            countryCallingCode, String captchaType) {
        return new BaseApiResponseAndErrorData<SendBindMobileValidateCodeBean.Response, String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<SendBindMobileValidateCodeBean.Response, String>>> createCall() {
                SendBindMobileValidateCodeBean.Request request = new SendBindMobileValidateCodeBean.Request(mobile, countryCallingCode, captchaType);
                return apiService.sendCodeBind(request);
            }

            @Override
            protected CoreResponse<SendBindMobileValidateCodeBean.Response> parseCoreResponse(CoreResponseAndError<SendBindMobileValidateCodeBean.Response, String> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<SendBindMobileValidateCodeBean.Response> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    SendBindMobileValidateCodeBean.Response responseData = null;
                    // The string error payload is copied into a new Response, so callers can read
                    // it from getData next to the error code and message; a null string leaves
                    // data null.
                    String data = response.getError().errorData;
                    if (data != null) {
                        responseData = new SendBindMobileValidateCodeBean.Response();
                        responseData.errorData = data;
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, responseData);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * 账号升级登录
     * @param ticketNo 使用账号获取的票据
     * @param envInfo  环境数据
     */
    public LiveData<CoreResponse<ThirdUpgradeLoginBean.Response>> upgradeLogin(String ticketNo, String envInfo) {
        // Pass-through call: the ticket and environment data go into the bean and the service
        // result is returned without custom parsing.
        return new BaseApiResponse<ThirdUpgradeLoginBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ThirdUpgradeLoginBean.Response>>> createCall() {
                ThirdUpgradeLoginBean.Request request = new ThirdUpgradeLoginBean.Request(ticketNo, envInfo);
                return apiService.upgradeLogin(request);
            }
        }.asLiveData();
    }


    /**
     * Binds a mobile number and logs in through the identity-auth endpoint. bindConfirm is a
     * boolean here, while bind takes it as a String.
     */
    public LiveData<CoreResponse<BindMobileAndLoginBean.Response>> bindAndLogin(boolean bindConfirm, String envInfo, String processToken, String ticketNo) {
        return new BaseApiResponseAndErrorData<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.ErrorData>() {
            @Override
            protected CoreResponse<BindMobileAndLoginBean.Response> parseCoreResponse(CoreResponseAndError<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.ErrorData> response) {
                // Same lenient test as checkLoginCode; on failure the typed ErrorData is moved
                // into a new Response when present.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<BindMobileAndLoginBean.Response> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    BindMobileAndLoginBean.Response responseData = null;
                    BindMobileAndLoginBean.ErrorData data = response.getError().errorData;
                    if (data != null) {
                        responseData = new BindMobileAndLoginBean.Response();
                        responseData.errorData = data;
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, responseData);
                }
                return null;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.ErrorData>>> createCall() {
                BindMobileAndLoginBean.Request request = new BindMobileAndLoginBean.Request(bindConfirm, envInfo, processToken, ticketNo);
                // Uses the same JSON-in-IdAuthReq scheme as checkAndLogin, with the
                // THIRD_PARTY_BIND_MOBILE_AUTH tag, and is sent through idAuthRegiserBind.
                IdAuthReq req = new IdAuthReq("THIRD_PARTY_BIND_MOBILE_AUTH"
                        , JsonUtil.toJson(request));
                return apiService.idAuthRegiserBind(req);
            }
        }.asLiveData();
    }

    /**
     * Third-party login. The caller builds LoginParam.Request, and it is serialised as given into
     * an IdAuthReq tagged THIRD_PARTY_AUTH.
     */
    public LiveData<CoreResponse<ThirdLoginResp>> thirdLogin(LoginParam.Request param) {
        return new BaseApiResponseAndErrorData<ThirdLoginResp, LoginErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<ThirdLoginResp, LoginErrorData>>> createCall() {
                IdAuthReq req = new IdAuthReq("THIRD_PARTY_AUTH", JsonUtil.toJson(param));
                return apiService.idAuthThirdLogin(req);
            }

            @Override
            protected CoreResponse<ThirdLoginResp> parseCoreResponse(CoreResponseAndError<ThirdLoginResp, LoginErrorData> response) {
                // Stricter than the parsers above: success needs both the flag and a body. A
                // successful response with null data falls to the error branch, and if it also has
                // no error object, null is returned. In this branch setSuccess therefore copies
                // true.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    CoreResponse<ThirdLoginResp> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    // The LoginErrorData payload, when present, is wrapped in a new
                    // ThirdLoginResp; otherwise data is null and only code and message reach the
                    // caller.
                    ThirdLoginResp data = null;
                    if (response.getError().errorData != null) {
                        LoginErrorData errorData = response.getError().errorData;
                        data = new ThirdLoginResp();
                        data.errorData = errorData;
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Binds a third-party account and logs in. It follows the thirdLogin flow, but uses the
     * THIRD_PARTY_BIND_AUTH tag, the idAuthThirdBind call and ErrorData as the error payload.
     */
    public LiveData<CoreResponse<ThirdBindLoginResp>> bindLogin(final BindLoginParam param) {
        return new BaseApiResponseAndErrorData<ThirdBindLoginResp, ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<ThirdBindLoginResp, ErrorData>>> createCall() {
                IdAuthReq req = new IdAuthReq("THIRD_PARTY_BIND_AUTH", JsonUtil.toJson(param));
                return apiService.idAuthThirdBind(req);
            }

            @Override
            protected CoreResponse<ThirdBindLoginResp> parseCoreResponse(CoreResponseAndError<ThirdBindLoginResp, ErrorData> response) {
                // Same strict test as thirdLogin: for example, isSuccess true with null data and
                // no error object makes this method return null rather than a success.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    CoreResponse<ThirdBindLoginResp> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    // The ErrorData payload, when present, is wrapped in a new ThirdBindLoginResp
                    // so callers read it through getData.
                    ThirdBindLoginResp data = null;
                    if (response.getError().errorData != null) {
                        ErrorData errorData = response.getError().errorData;
                        data = new ThirdBindLoginResp();
                        data.errorData = errorData;
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, data);
                }
                return null;
            }
        }.asLiveData();
    }

}
