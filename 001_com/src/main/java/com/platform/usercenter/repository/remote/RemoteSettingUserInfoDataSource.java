/*
 * Wraps each personal-settings server call of SettingUserInfoApi in LiveData so callers can
 * observe a CoreResponse result. Every public method builds an anonymous BaseApiResponse or
 * BaseApiResponseAndErrorData subclass and returns its asLiveData(). That subclass's createCall
 * packs the method's captured arguments into a request bean and hands it to the shared mApi.
 * Because the arguments are captured, the bean is built inside createCall rather than when the
 * public method is entered. Only the birthday update overrides parseCoreResponse, to turn its
 * error-carrying body into a plain CoreResponse; the other methods rely on the base class's
 * handling.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.UpdateUserBirthdayErrorData;
import com.platform.usercenter.data.UserStatus;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingDeleteUserAddressBean;
import com.platform.usercenter.data.request.SettingGetRegionListBean;
import com.platform.usercenter.data.request.SettingUpdateBirthdayBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdByOldPwdBean;
import com.platform.usercenter.data.request.SettingUpdateSexBean;
import com.platform.usercenter.data.request.SettingUpdateUserAddressBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.data.request.UpdatePrivacyAuthorizationStatusBean;

import java.util.List;

/**
 * @Description:远端设置个人中心信息
 */
public class RemoteSettingUserInfoDataSource {

    /**
     * Final API client shared by every method's createCall; it is set once in the constructor.
     */
    private final SettingUserInfoApi mApi;

    public RemoteSettingUserInfoDataSource(SettingUserInfoApi api) {
        mApi = api;
    }

    /**
     * Sends the secondary token with the chosen sex value; the server's String payload is passed
     * through by the base class.
     */
    public LiveData<CoreResponse<String>> updateUserSexFromServer(String secondaryToken, String userSex) {

        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                SettingUpdateSexBean.Request request = new SettingUpdateSexBean.Request(secondaryToken, userSex);
                return mApi.updateUserSexFromServer(request);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<String>> updateUserBirthdayFromServer(String secondaryToken, String userBirthDay) {

        // Uses the error-data variant because a failed birthday update carries an
        // UpdateUserBirthdayErrorData whose nextProcessToken the caller needs.
        return new BaseApiResponseAndErrorData<String, UpdateUserBirthdayErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<String, UpdateUserBirthdayErrorData>>> createCall() {
                SettingUpdateBirthdayBean.Request request = new SettingUpdateBirthdayBean.Request(secondaryToken, userBirthDay);
                return mApi.updateUserBirthdayFromServer(request);
            }

            // Flattens the two-part body into CoreResponse<String>. On success the data is kept.
            // On failure the error code and message are kept, and the String data slot carries
            // nextProcessToken instead.
            @Override
            protected CoreResponse<String> parseCoreResponse(CoreResponseAndError<String, UpdateUserBirthdayErrorData> body) {
                boolean isSuccess = body != null && body.isSuccess();
                if (isSuccess) {
                    // success() is followed by setSuccess so the returned flag mirrors
                    // body.isSuccess(), which is true on this branch.
                    CoreResponse<String> coreResponse = CoreResponse.success(body.getData());
                    coreResponse.setSuccess(body.isSuccess());
                    return coreResponse;
                }

                if (body != null) {
                    // Example: an error code and message with errorData absent yields
                    // CoreResponse.error(code, message, ""). With errorData present, its
                    // nextProcessToken becomes the data so the next step of the flow can use it.
                    return CoreResponse.error(body.getError().code, body.getError().message,
                            body.getError().errorData == null ? "" : body.getError().errorData.nextProcessToken);
                }

                // Reached only when body is null; the caller then receives a null CoreResponse
                // rather than an error object.
                return null;
            }

        }.asLiveData();
    }

    /**
     * Sends both the previous and the new nickname along with the secondary token; the result type
     * is the bean's PersonalModifyUserNameResult.
     */
    public LiveData<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> updateUserNickNameFromServer(String oldName, String newName,
                                                                                                                           String secondaryToken) {
        return new BaseApiResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>>> createCall() {
                SettingUpdateUserNickNameBean.Request request = new SettingUpdateUserNickNameBean.Request(oldName, newName,
                        secondaryToken);
                return mApi.updateUserNickNameFromServer(request);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>> updateUserFullNameFromServer(String userName,
                                                                                                                      String firstName, String lastName, String secondaryToken) {
        return new BaseApiResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>>> createCall() {
                // The bean takes its arguments in a different order from this method: userName,
                // secondaryToken, firstName, lastName.
                SettingUpdateUserFullNameBean.Request request = new SettingUpdateUserFullNameBean.Request(userName,
                        secondaryToken, firstName, lastName);
                return mApi.updateUserFullNameFromServer(request);
            }
        }.asLiveData();
    }

    /**
     * Sets a new login password using a processToken from an earlier step; screenPass and
     * logoutType are forwarded to the request as given.
     */
    public LiveData<CoreResponse<String>> updateUserLoginPassword(String secondaryToken, String newPasswd,
                                                                  String processToken, String screenPass, String logoutType) {

        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                SettingUpdateLoginPasswdBean.Request request = new SettingUpdateLoginPasswdBean.Request(secondaryToken, newPasswd, processToken, screenPass, logoutType);
                return mApi.updateUserLoginPassword(request);
            }
        }.asLiveData();
    }

    /**
     * Password change that proves identity with the current password instead of a processToken.
     */
    public LiveData<CoreResponse<String>> updateUserLoginPasswordByOldPwd(String secondaryToken, String currentPassword, String newPassword, String logoutType) {

        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                SettingUpdateLoginPasswdByOldPwdBean.Request request = new SettingUpdateLoginPasswdByOldPwdBean.Request(secondaryToken, currentPassword, newPassword, logoutType);
                return mApi.updateUserLoginPasswordByOldPwd(request);
            }
        }.asLiveData();
    }

    /**
     * status is sent as a raw int; no range check happens here.
     */
    public LiveData<CoreResponse<String>> updatePrivacyAuthorizationStatusFromServer(String secondaryToken, int status) {

        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                UpdatePrivacyAuthorizationStatusBean.Request request = new UpdatePrivacyAuthorizationStatusBean.Request(secondaryToken, status);
                return mApi.updatePrivacyAuthorizationStatusFromServer(request);
            }
        }.asLiveData();
    }

    /**
     * Unlike the other methods, this authenticates with userToken rather than a secondary token.
     */
    public LiveData<CoreResponse<UserStatus.Response>> getUserStatusInfo(String userToken) {

        return new BaseApiResponse<UserStatus.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UserStatus.Response>>> createCall() {
                UserStatus.Request request = new UserStatus.Request(userToken);
                return mApi.getUserStatusInfo(request);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> checkRealNameVerifyStatus(String secondaryToken) {

        return new BaseApiResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>> createCall() {
                SettingCheckUserVerifyStatusBean.Request request = new SettingCheckUserVerifyStatusBean.Request(secondaryToken);
                return mApi.checkRealNameVerifyStatus(request);
            }
        }.asLiveData();
    }

    /**
     * Result is the server's list of CountryEntity values; the request holds only the secondary
     * token.
     */
    public LiveData<CoreResponse<List<SettingGetRegionListBean.CountryEntity>>> getRegionList(String secondaryToken) {
        return new BaseApiResponse<List<SettingGetRegionListBean.CountryEntity>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<List<SettingGetRegionListBean.CountryEntity>>>> createCall() {
                return mApi.getRegionList(new SettingGetRegionListBean.Request(secondaryToken));
            }
        }.asLiveData();
    }

    /**
     * The caller builds the full address request, and it is forwarded to the API unchanged.
     */
    public LiveData<CoreResponse<Boolean>> updateAddress(SettingUpdateUserAddressBean.Request request) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                return mApi.updateAddress(request);
            }
        }.asLiveData();
    }

    /**
     * Identifies the address by addressId; the Boolean data carries the server's answer.
     */
    public LiveData<CoreResponse<Boolean>> deleteAddress(String secondaryToken, String addressId) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                return mApi.deleteAddress(new SettingDeleteUserAddressBean.Request(secondaryToken, addressId));
            }
        }.asLiveData();
    }
}
