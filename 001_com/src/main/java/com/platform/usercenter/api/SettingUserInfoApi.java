package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.o;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.UpdateUserBirthdayErrorData;
import com.platform.usercenter.data.UserStatus;
import com.platform.usercenter.data.request.ServiceList;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateBirthdayBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdByOldPwdBean;
import com.platform.usercenter.data.request.SettingUpdateSexBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.data.request.UpdatePrivacyAuthorizationStatusBean;
import com.platform.usercenter.tracker.annotation.TraceController;

@TraceController(response = CoreResponse.class)
public interface SettingUserInfoApi {

    /**
     * 更新隐私授权状态
     * @param requset
     * @return
     */
    @o("api/v5.8/account/update-privacy-authorization-status")
    LiveData<ApiResponse<CoreResponse<String>>> updatePrivacyAuthorizationStatusFromServer(
            @a_2 UpdatePrivacyAuthorizationStatusBean.Request requset);

    /**
     * 获取用户信息
     */
    @o("api/user/basic-info")
    LiveData<ApiResponse<CoreResponse<UserStatus.Response>>> getUserStatusInfo(@a_2 UserStatus.Request requset);


    /**
     * 修改个人信息--生日信息
     */
    @o("api/v824/update-birthday")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<String, UpdateUserBirthdayErrorData>>> updateUserBirthdayFromServer(@a_2 SettingUpdateBirthdayBean.Request requset);


    /**
     * 修改账户信息--修改真姓名
     */
    @o("api/account/modify-realname")
    LiveData<ApiResponse<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>>> updateUserFullNameFromServer(@a_2 SettingUpdateUserFullNameBean.Request requset);


    /**
     * 修改密码--更新登录密码
     */
    @o("api/v8.0/update-login-password")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserLoginPassword(@a_2 SettingUpdateLoginPasswdBean.Request requset);



    /**
     * 查询实名认证状态
     */
    @o("api/real-name/query")
    LiveData<ApiResponse<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>> checkRealNameVerifyStatus(@a_2 SettingCheckUserVerifyStatusBean.Request requset);


    /**
     * 修改密码--更新登录密码
     */
    @o("api/v5.0/update-login-password")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserLoginPasswordByOldPwd(@a_2 SettingUpdateLoginPasswdByOldPwdBean.Request requset);

    /**
     * 修改个人信息--昵称修改
     */
    @o("api/v5.0/update-user-name")
    LiveData<ApiResponse<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>>> updateUserNickNameFromServer(@a_2 SettingUpdateUserNickNameBean.Request requset);


    /**
     * 修改个人信息--性别修改
     */
    @o("api/v5.0/update-sex")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserSexFromServer(@a_2 SettingUpdateSexBean.Request requset);


    /**
     * 安全设置
     */
    @o("/api/v813/privacy/center/entrance")
    LiveData<ApiResponse<CoreResponse<ServiceGroup>>> querySecurityList(@a_2 ServiceList.Request requset);
}
