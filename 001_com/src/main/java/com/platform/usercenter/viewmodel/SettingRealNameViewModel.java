package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.api.SettingRealNameApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.request.DeleteVerifyRealNameBean;
import com.platform.usercenter.data.request.VerifyRealNameBean;

/**
 * Verifies the user's real name and removes it, signed with the account's access token. A failure
 * hands back a result that carries the server's error data (the captcha page, the accounts the
 * name is already bound to), so the screen can open the captcha and send again. The scene and
 * sub-scene of the screen are not part of either request.
 */
public class SettingRealNameViewModel extends ViewModel {

    private final SettingRealNameApi mApi;
    private final IAccountProvider mProvider;

    public SettingRealNameViewModel(SettingRealNameApi api, IAccountProvider provider) {
        mApi = api;
        mProvider = provider;
    }

    public LiveData<Resource<VerifyRealNameBean.AuthWithNameCardRes>> verifyRealName(String captchaTicket, String idCard,
                                                                                    String realName, String scene, String subScene) {
        return new BaseNetworkBound<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthWithNameCardRes>(
                new BaseProtocolTokenHandle<VerifyRealNameBean.AuthWithNameCardRes>() {
                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<VerifyRealNameBean.AuthWithNameCardRes>> createCall(String token) {
                        return new BaseApiResponseAndErrorData<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData>() {
                            @Override
                            protected LiveData<ApiResponse<CoreResponseAndError<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData>>> createCall() {
                                return mApi.verifyWithNameCard(new VerifyRealNameBean.Request(captchaTicket, token, idCard, realName,
                                        screenWidth(), screenHeight()));
                            }

                            @Override
                            protected CoreResponse<VerifyRealNameBean.AuthWithNameCardRes> parseCoreResponse(
                                    CoreResponseAndError<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData> body) {
                                if (body == null) {
                                    return null;
                                }
                                if (body.isSuccess()) {
                                    return CoreResponse.success(body.getData());
                                }
                                VerifyRealNameBean.AuthWithNameCardRes result = new VerifyRealNameBean.AuthWithNameCardRes();
                                result.setErrorData(body.getErrorData());
                                return CoreResponse.error(body.getCode(), body.getMessage(), result);
                            }
                        }.asLiveData();
                    }
                }).asLiveData();
    }

    public LiveData<Resource<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>> deleteRealName(String realName, String idCard,
                                                                                               String captchaTicket, String scene, String subScene) {
        return new BaseNetworkBound<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, DeleteVerifyRealNameBean.AuthRealNameDeleteResult>(
                new BaseProtocolTokenHandle<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>() {
                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getAccessToken();
                    }

                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>> createCall(String token) {
                        return new BaseApiResponseAndErrorData<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, CaptchaErrorData>() {
                            @Override
                            protected LiveData<ApiResponse<CoreResponseAndError<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, CaptchaErrorData>>> createCall() {
                                return mApi.deleteRealNameInfo(new DeleteVerifyRealNameBean.Request(token, realName, idCard, captchaTicket,
                                        screenWidth(), screenHeight()));
                            }

                            @Override
                            protected CoreResponse<DeleteVerifyRealNameBean.AuthRealNameDeleteResult> parseCoreResponse(
                                    CoreResponseAndError<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, CaptchaErrorData> body) {
                                if (body == null) {
                                    return null;
                                }
                                if (body.isSuccess()) {
                                    return CoreResponse.success(body.getData());
                                }
                                DeleteVerifyRealNameBean.AuthRealNameDeleteResult result = new DeleteVerifyRealNameBean.AuthRealNameDeleteResult();
                                result.setErrorData(body.getErrorData());
                                return CoreResponse.error(body.getCode(), body.getMessage(), result);
                            }
                        }.asLiveData();
                    }
                }).asLiveData();
    }

    /** The captcha page is laid out for the screen, so its size goes with each request. */
    private static String screenWidth() {
        return String.valueOf(DensityUtil.getScreenWidth(BaseApp.mContext));
    }

    private static String screenHeight() {
        return String.valueOf(DensityUtil.getScreenHeight(BaseApp.mContext));
    }
}
