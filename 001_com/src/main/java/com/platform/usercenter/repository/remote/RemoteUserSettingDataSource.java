/*
 * Loads personal-centre data: cloud backup status, security score, basic info and profile, plus
 * avatar updates and the account-and-security service list. Most methods return the LiveData of an
 * anonymous BaseApiResponse whose createCall wraps the arguments in a request bean and returns the
 * matching UserGuideApi call. syncQueryUserProfileInfo instead runs a Retrofit Call on the
 * caller's thread and turns every failure into CoreResponse.error rather than throwing. The
 * profile query chooses between an overload with business headers and a plain one. The methods
 * share only the injected UserGuideApi.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.data.request.UserGuideServiceListBean;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import retrofit2.Call;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.BackUpBean;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.CloudStatusParam;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserBasicInfoParam;
import com.platform.usercenter.data.request.UserGuideInfoParam;
import com.platform.usercenter.tools.log.UCLogUtil;

import retrofit2.Response;

/**
 * 个人中心获取个人信息/安全评分等信息
 * <p>
 *     个人中心获取数据, 支持的能力
 *     1. 获取个人信息
 *     2. 获取安全评分
 *     3. 获取备份信息
 *     4. 更新头像
 * </p>
 */
public class RemoteUserSettingDataSource {

    private final static String TAG = "RemoteUserSettingDataSource";

    private final UserGuideApi mApi;

    public RemoteUserSettingDataSource(UserGuideApi api) {
        this.mApi = api;
    }

    /**
     * 获取用户（云）备份相关信息
     */
    public LiveData<CoreResponse<BackUpBean>> queryCloudStatus(String token) {
        return new BaseApiResponse<BackUpBean>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<BackUpBean>>> createCall() {
                CloudStatusParam param = new CloudStatusParam(token);
                return mApi.queryCloudStatus(param);
            }
        }.asLiveData();
    }

    /**
     * 获取安全评分
     */
    public LiveData<CoreResponse<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(String secondaryToken,
                                                                                                   boolean isBiometricClear, boolean isLockScreenClear) {
        return new BaseApiResponse<SettingGetSafeCenterScoreBean.Response>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<SettingGetSafeCenterScoreBean.Response>>> createCall() {
                // Both flags are forwarded unchanged with secondaryToken in the request bean;
                // nothing here derives the score from them.
                SettingGetSafeCenterScoreBean.Request request = new SettingGetSafeCenterScoreBean.Request(secondaryToken,
                        isBiometricClear, isLockScreenClear);
                return mApi.querySecurityCenterScore(request);
            }
        }.asLiveData();
    }

    /**
     * 获取用户基础信息
     */
    public LiveData<CoreResponse<UserBasicInfoResult>> queryUserBasicInfo(String secondaryToken) {
        return new BaseApiResponse<UserBasicInfoResult>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<UserBasicInfoResult>>> createCall() {
                UserBasicInfoParam param = new UserBasicInfoParam(secondaryToken);
                return mApi.queryUserBasicInfo(param);
            }
        }.asLiveData();
    }

    /**
     * 获取用户信息
     */
    public LiveData<CoreResponse<UserProfileInfo>> queryUserProfileInfo(String secondaryToken,
                                                                        String bizPkg, String bizVersion, String bizKey) {
        return new BaseApiResponse<UserProfileInfo>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<UserProfileInfo>>> createCall() {
                UserGuideInfoParam param = new UserGuideInfoParam(secondaryToken);
                // TextUtils.isEmpty treats null and "" alike, so with bizPkg null or "" the plain
                // overload is used and bizVersion and bizKey are dropped even if set.
                if (!TextUtils.isEmpty(bizPkg)) {
                    return mApi.queryUserInfo(bizPkg, bizVersion, bizKey,
                            param);
                } else {
                    return mApi.queryUserInfo(param);
                }
            }
        }.asLiveData();
    }

    /**
     * 同步获取用户信息
     */
    public CoreResponse<UserProfileInfo> syncQueryUserProfileInfo(String serviceToken,
                                                                  String bizPkg, String bizVersion, String bizKey) {
        // Unlike queryUserProfileInfo, this always uses the overload with business parameters and
        // passes bizPkg, bizVersion and bizKey exactly as received.
        Call<CoreResponse<UserProfileInfo>> call = mApi.syncQueryUserInfo(bizPkg, bizVersion, bizKey,
                new UserGuideInfoParam(serviceToken));

        try {
            // execute() blocks the calling thread until the HTTP exchange finishes, so this method
            // must run off the main thread.
            Response<CoreResponse<UserProfileInfo>> response = call.execute();
            // Success needs both a 2xx status and a body; a 2xx reply whose body is null, such as
            // 204, falls to the error branch and is reported with that status code.
            if (response.isSuccessful() && null != response.body()) {
                return response.body();
            } else {
                // The HTTP status code and status text become the error code and message, and the
                // data is null.
                return CoreResponse.error(response.code(), response.message(), null);
            }
        } catch (Throwable e) {
            // Catching Throwable means network errors and conversion failures all become an error
            // response; the caller never sees an exception.
            UCLogUtil.e(TAG, "syncQueryUserProfileInfo error: " + e);
            // The ApiResponse is built only to reuse its way of turning the throwable into a code
            // and message.
            ApiResponse<CoreResponse<UserProfileInfo>> response = new ApiResponse(call, e);
            return CoreResponse.error(response.getCode(), response.getErrorMessage(), null);
        }
    }

    public LiveData<CoreResponse<UpdateAvatarBean.Response>> updateAvatar(String secondaryToken,
                                                                          String avatar, String source) {
        return new BaseApiResponse<UpdateAvatarBean.Response>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<UpdateAvatarBean.Response>>> createCall() {
                UpdateAvatarBean.Request request = new UpdateAvatarBean.Request(secondaryToken, avatar, source);
                return mApi.updateAvatar(request);
            }
        }.asLiveData();
    }

    /**
     * 账号与安全服务列表
     */
    public LiveData<CoreResponse<UserGuideServiceListBean.Result>> queryUserGuideServiceList() {
        return new BaseApiResponse<UserGuideServiceListBean.Result>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<UserGuideServiceListBean.Result>>> createCall() {
                // A new, empty request bean is sent on every call, so this query takes no token or
                // arguments from the caller.
                return mApi.queryUserGuideServiceList(new UserGuideServiceListBean.Request());
            }
        }.asLiveData();
    }
}
