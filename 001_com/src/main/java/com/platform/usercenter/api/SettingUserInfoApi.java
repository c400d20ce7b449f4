/*
 * Declares the Retrofit endpoints behind the account settings screens: privacy authorization
 * status, basic user info, birthday, real name and nickname, sex, and two login-password updates
 * that hit v8.0 and v5.0 paths with different request beans. The interface also covers the
 * real-name verification status query, the privacy and security entrance list, and the
 * shipping-address region list, update and delete. Every method posts a request bean and returns
 * LiveData wrapping ApiResponse. Most results are CoreResponse, with only the birthday update
 * using CoreResponseAndError. querySecurityList uses a path with a leading slash, which Retrofit
 * resolves from the host root rather than under the base URL's path.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.UpdateUserBirthdayErrorData;
import com.platform.usercenter.data.UserStatus;
import com.platform.usercenter.data.request.ServiceList;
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
import com.platform.usercenter.tracker.annotation.TraceController;

import java.util.List;

/**
 * Sets CoreResponse as the default response class for all methods here.
 * updateUserBirthdayFromServer is the only method that replaces it, naming CoreResponseAndError to
 * match its return type, which carries UpdateUserBirthdayErrorData on failure.
 */
@TraceController(response = CoreResponse.class)
public interface SettingUserInfoApi {

    /**
     * 更新隐私授权状态
     * @param requset
     * @return
     */
    @POST("api/v5.8/account/update-privacy-authorization-status")
    LiveData<ApiResponse<CoreResponse<String>>> updatePrivacyAuthorizationStatusFromServer(
            @Body UpdatePrivacyAuthorizationStatusBean.Request requset);

    /**
     * 获取用户信息
     */
    @POST("api/user/basic-info")
    LiveData<ApiResponse<CoreResponse<UserStatus.Response>>> getUserStatusInfo(@Body UserStatus.Request requset);


    /**
     * 修改个人信息--生日信息
     */
    @POST("api/v824/update-birthday")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<String, UpdateUserBirthdayErrorData>>> updateUserBirthdayFromServer(@Body SettingUpdateBirthdayBean.Request requset);


    /**
     * 修改账户信息--修改真姓名
     */
    @POST("api/account/modify-realname")
    LiveData<ApiResponse<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>>> updateUserFullNameFromServer(@Body SettingUpdateUserFullNameBean.Request requset);


    /**
     * 修改密码--更新登录密码
     */
    @POST("api/v8.0/update-login-password")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserLoginPassword(@Body SettingUpdateLoginPasswdBean.Request requset);



    /**
     * 查询实名认证状态
     */
    @POST("api/real-name/query")
    LiveData<ApiResponse<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>> checkRealNameVerifyStatus(@Body SettingCheckUserVerifyStatusBean.Request requset);


    /**
     * 修改密码--更新登录密码
     */
    @POST("api/v5.0/update-login-password")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserLoginPasswordByOldPwd(@Body SettingUpdateLoginPasswdByOldPwdBean.Request requset);

    /**
     * 修改个人信息--昵称修改
     */
    @POST("api/v5.0/update-user-name")
    LiveData<ApiResponse<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>>> updateUserNickNameFromServer(@Body SettingUpdateUserNickNameBean.Request requset);


    /**
     * 修改个人信息--性别修改
     */
    @POST("api/v5.0/update-sex")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserSexFromServer(@Body SettingUpdateSexBean.Request requset);


    /**
     * 安全设置
     */
    @POST("/api/v813/privacy/center/entrance")
    LiveData<ApiResponse<CoreResponse<ServiceGroup>>> querySecurityList(@Body ServiceList.Request requset);

    /**
     * 收货地址--地区列表
     */
    @POST("api/address/region-list")
    LiveData<ApiResponse<CoreResponse<List<SettingGetRegionListBean.CountryEntity>>>> getRegionList(@Body SettingGetRegionListBean.Request requset);

    /**
     * 收货地址--新增或修改
     */
    @POST("api/address/update")
    LiveData<ApiResponse<CoreResponse<Boolean>>> updateAddress(@Body SettingUpdateUserAddressBean.Request requset);

    /**
     * 收货地址--删除
     */
    @POST("api/address/delete")
    LiveData<ApiResponse<CoreResponse<Boolean>>> deleteAddress(@Body SettingDeleteUserAddressBean.Request requset);
}
