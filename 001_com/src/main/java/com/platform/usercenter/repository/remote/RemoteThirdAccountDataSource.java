/*
 * Wraps the third-party account login, binding and verification-code calls of ThirdAccountApi in
 * LiveData of CoreResponse. Each method builds an anonymous BaseApiResponse or
 * BaseApiResponseAndErrorData subclass whose createCall sends a request through the shared mApi.
 * Where parseCoreResponse is overridden, it folds the server's error payload into the result's
 * data so callers can read it on failure. bindLogin and setPwdAndLoginResponse send their
 * parameters as JSON inside an IdAuthReq tagged with a fixed auth type; the other methods pass
 * their parameter objects straight to the API. The four overridden parsers share one pattern:
 * success if the body reports success or carries data, otherwise an error with code and message,
 * and null when the body is null, with one special code in the password case.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.ThirdAccountApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.ThirdAccountBindLoginParam;
import com.platform.usercenter.data.request.ThirdAccountErrorData;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.ThirdSendCodeLoginParam;
import com.platform.usercenter.data.request.TrafficThirdBindLoginBean;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.tools.json.JsonUtil;

/**
 * @Description: 第三方登录 远程服务Api
 */
public class RemoteThirdAccountDataSource {

    /**
     * Final API client shared by all calls; it is set once in the constructor.
     */
    private final ThirdAccountApi mApi;

    public RemoteThirdAccountDataSource(ThirdAccountApi api) {
        mApi = api;
    }

    /**
     * 第三方 登录
     */
    public LiveData<CoreResponse<UserInfo>> bindLogin(final ThirdAccountBindLoginParam param) {
        return new BaseApiResponseAndErrorData<UserInfo, ThirdAccountErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, ThirdAccountErrorData>>> createCall() {
                // The whole param is serialized to JSON and tagged THIRD_PARTY_BIND_AUTH; it goes
                // to idAuthBind, not idAuth.
                IdAuthReq idAuthReq = new IdAuthReq(
                        "THIRD_PARTY_BIND_AUTH",
                        JsonUtil.toJson(param));
                return mApi.idAuthBind(idAuthReq);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, ThirdAccountErrorData> body) {
                // A body with data takes this branch even when isSuccess() is false. For example,
                // success=false with a UserInfo present yields CoreResponse.success(userInfo) and
                // then setSuccess(false), so callers must check the flag, not just the data.
                if (body != null && (body.isSuccess() || body.getData() != null)) {
                    CoreResponse<UserInfo> success = CoreResponse.success(body.getData());
                    success.setSuccess(body.isSuccess());
                    return success;
                }

                if (body != null && body.getError() != null) {
                    int c = body.getError().code;
                    String s = body.getError().message;
                    // On failure, the ThirdAccountErrorData is carried inside a fresh UserInfo via
                    // mThirdAccountLoginErrorData, so the error result still has a typed data
                    // object; without errorData the data stays null.
                    UserInfo userInfo = null;
                    if (body.getError().errorData != null) {
                        ThirdAccountErrorData errorData = body.getError().errorData;
                        userInfo = new UserInfo();
                        userInfo.mThirdAccountLoginErrorData = errorData;
                    }
                    return CoreResponse.error(c, s, userInfo);

                }

                // A null body, or a failed body with no data and no error object, yields a null
                // CoreResponse.
                return null;
            }
        }.asLiveData();
    }

    /**
     * 校验 获取的第三方验证码
     */
    public LiveData<CoreResponse<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(final ThirdCheckLoginCodeParam param) {
        // Same parse pattern as bindLogin, but the request object goes to the API directly.
        return new BaseApiResponseAndErrorData<ThirdCheckLoginCodeResponse.Data, ThirdErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<ThirdCheckLoginCodeResponse.Data, ThirdErrorData>>> createCall() {
                return mApi.checkLoginCode(param);
            }

            @Override
            protected CoreResponse<ThirdCheckLoginCodeResponse.Data> parseCoreResponse(CoreResponseAndError<ThirdCheckLoginCodeResponse.Data, ThirdErrorData> body) {
                if (body != null && (body.isSuccess() || body.getData() != null)) {
                    CoreResponse<ThirdCheckLoginCodeResponse.Data> success = CoreResponse.success(body.getData());
                    success.setSuccess(body.isSuccess());
                    return success;
                }

                if (body != null && body.getError() != null) {
                    int c = body.getError().code;
                    String s = body.getError().message;
                    // Error data is exposed through setErrorData on a new Data instance; the data
                    // stays null when the server sent none.
                    ThirdCheckLoginCodeResponse.Data data = null;
                    if (body.getError().errorData != null) {
                        ThirdErrorData errorData = body.getError().errorData;
                        data = new ThirdCheckLoginCodeResponse.Data();
                        data.setErrorData(errorData);
                    }
                    return CoreResponse.error(c, s, data);

                }

                return null;
            }
        }.asLiveData();
    }


    /**
     * 发送 获取验证码， 登录场景
     */
    public LiveData<CoreResponse<SendCodeResponse.Data>> sendLoginCode(final ThirdSendCodeLoginParam param) {
        // Plain call with no custom parsing; the base class decides success or failure.
        return new BaseApiResponse<SendCodeResponse.Data>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> createCall() {
                return mApi.sendLoginCode(param);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<LoginResult>> setPwdAndLoginResponse(final SetPwdAndLoginParam param) {
        return new BaseApiResponseAndErrorData<LoginResult, SetPwdAndLoginResponse.ResponseData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<LoginResult, SetPwdAndLoginResponse.ResponseData>>> createCall() {
                // Tagged THIRD_PARTY_SET_PWD_AUTH and sent through idAuth with the JSON-serialized
                // param.
                IdAuthReq idAuthReq = new IdAuthReq(
                        "THIRD_PARTY_SET_PWD_AUTH",
                        JsonUtil.toJson(param));
                return mApi.idAuth(idAuthReq);
            }

            @Override
            protected CoreResponse<LoginResult> parseCoreResponse(CoreResponseAndError<LoginResult, SetPwdAndLoginResponse.ResponseData> body) {
                if (body != null && (body.isSuccess() || body.getData() != null)) {
                    CoreResponse<LoginResult> success = CoreResponse.success(body.getData());
                    success.setSuccess(body.isSuccess());
                    return success;
                }

                if (body != null && body.getError() != null) {
                    // Fallback data for the error result when errorData is absent, so that case
                    // returns an empty LoginResult instead of null.
                    LoginResult nullResult = new LoginResult();
                    int code = body.getError().code;
                    String message = body.getError().message;
                    if (code == 1112005) {//该错误码按成功处理，取错误数据中的登录结果
                        // The body's success flag is forced to true first, so that
                        // setSuccess(body.isSuccess()) below marks the result successful. The
                        // LoginResult is taken from errorData.responseData instead of getData().
                        body.success = true;
                        CoreResponse<LoginResult> success = CoreResponse.success(body.error.errorData.responseData);
                        success.setSuccess(body.isSuccess());
                        return success;
                    }
                    // For any other code, errorData.responseData is returned as the data if
                    // errorData is present, otherwise the empty LoginResult.
                    return CoreResponse.error(code, message,
                            body.getError().errorData != null ? body.error.errorData.responseData : nullResult);
                }

                return null;
            }
        }.asLiveData();
    }

    /**
     * Three tokens from earlier steps are combined into one TrafficThirdBindLoginBean for the bind
     * request.
     */
    public LiveData<CoreResponse<TrafficThirdBindResponse>> trafficThirdBind(final String processToken, final String thirdPartyUserProcessToken, final String thirdPartyUserTicketNo) {
        return new BaseApiResponseAndErrorData<TrafficThirdBindResponse, ThirdErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<TrafficThirdBindResponse, ThirdErrorData>>> createCall() {
                TrafficThirdBindLoginBean trafficThirdBindLoginBean = new TrafficThirdBindLoginBean(processToken, thirdPartyUserProcessToken, thirdPartyUserTicketNo);
                return mApi.trafficThirdBind(trafficThirdBindLoginBean);
            }

            @Override
            protected CoreResponse<TrafficThirdBindResponse> parseCoreResponse(CoreResponseAndError<TrafficThirdBindResponse, ThirdErrorData> body) {
                if (body != null && (body.isSuccess() || body.getData() != null)) {
                    CoreResponse<TrafficThirdBindResponse> success = CoreResponse.success(body.getData());
                    success.setSuccess(body.isSuccess());
                    return success;
                }

                if (body != null && body.getError() != null) {
                    int c = body.getError().code;
                    String s = body.getError().message;
                    TrafficThirdBindResponse trafficThirdBindResponse = null;
                    if (body.getError().errorData != null) {
                        ThirdErrorData errorData = body.getError().errorData;
                        trafficThirdBindResponse = new TrafficThirdBindResponse();
                        // The ThirdErrorData is attached to a new TrafficThirdBindResponse through
                        // its errorData field; the data stays null when none was sent.
                        trafficThirdBindResponse.errorData = errorData;
                    }
                    return CoreResponse.error(c, s, trafficThirdBindResponse);

                }

                return null;
            }
        }.asLiveData();
    }
}
