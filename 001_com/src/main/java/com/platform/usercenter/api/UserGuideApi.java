package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.BackUpBean;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.CloudStatusParam;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserBasicInfoParam;
import com.platform.usercenter.data.request.UserGuideInfoParam;
import com.platform.usercenter.data.request.UserGuideServiceListBean;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * As in UpgradeApi, some calls take extra labelled String values, but here there are only three,
 * "X-BIZ-PACKAGE", "X-BIZ-VERSION" and "X-BIZ-APPKEY", with no "Report-Context". Their names
 * header1 to header3 do not say which is which, so order alone decides. queryUserInfo and
 * syncQueryUserInfo share "api/account/user-info" and the same parameters. The sync form returns a
 * retrofit2.Call instead of LiveData.
 */
@TraceController(response = CoreResponse.class)
public interface UserGuideApi {

    /**
     * 查询用户基本信息
     */
    @POST("api/profile/v8.0/basic-info")
    LiveData<ApiResponse<CoreResponse<UserBasicInfoResult>>> queryUserBasicInfo(
            @Body UserBasicInfoParam param);

    /**
     * 查询用户状态
     *
     * @param header1 header
     * @param header2 header
     * @param header3 header
     * @param param   入参
     * @return LiveData
     */
    @POST("api/account/user-info")
    LiveData<ApiResponse<CoreResponse<UserProfileInfo>>> queryUserInfo(
            @Header("X-BIZ-PACKAGE") String header1,
            @Header("X-BIZ-VERSION") String header2,
            @Header("X-BIZ-APPKEY") String header3,
            @Body UserGuideInfoParam param
    );

    /**
     * 查询用户状态
     */
    @POST("api/account/user-info")
    LiveData<ApiResponse<CoreResponse<UserProfileInfo>>> queryUserInfo(@Body UserGuideInfoParam param);

    /**
     * 查询用户状态
     *
     * @param header1 header
     * @param header2 header
     * @param header3 header
     * @param param   入参
     * @return Call
     */
    @POST("api/account/user-info")
    retrofit2.Call<CoreResponse<UserProfileInfo>> syncQueryUserInfo(
            @Header("X-BIZ-PACKAGE") String header1,
            @Header("X-BIZ-VERSION") String header2,
            @Header("X-BIZ-APPKEY") String header3,
            @Body UserGuideInfoParam param
    );

    /**
     * 检测账户安全中心总分数
     */
    @POST("api/security/center/v836/score")
    LiveData<ApiResponse<CoreResponse<SettingGetSafeCenterScoreBean.Response>>> querySecurityCenterScore(@Body SettingGetSafeCenterScoreBean.Request param);

    /**
     * 更新用户头像
     */
    @POST("api/v813/update-avatar")
    LiveData<ApiResponse<CoreResponse<UpdateAvatarBean.Response>>> updateAvatar(@Body UpdateAvatarBean.Request param);

    /**
     * 查询备份状态
     */
    @POST("api/third-party/cloud/ua-backup")
    LiveData<ApiResponse<CoreResponse<BackUpBean>>> queryCloudStatus(@Body CloudStatusParam param);

    /**
     * 账号与安全--服务列表
     */
    @POST("api/user-guide/service-list")
    LiveData<ApiResponse<CoreResponse<UserGuideServiceListBean.Result>>> queryUserGuideServiceList(@Body UserGuideServiceListBean.Request param);
}
