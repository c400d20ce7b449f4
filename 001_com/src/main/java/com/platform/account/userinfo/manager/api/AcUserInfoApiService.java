package com.platform.account.userinfo.manager.api;

import androidx.annotation.Keep;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserDranoroBgResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserSexResponse;

import java.util.Map;

import upgrade.header.HeaderMapping;

import okhttp3.MultipartBody;

import annotation.AccessTokenRequired;
import annotation.NeedDuid;
import annotation.NeedLocalCheck;

import retrofit2.http.Part;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Body;

import retrofit2.Call;

/**
 * 功能：更改用户接口
 */
@Keep
public interface AcUserInfoApiService {

    /**
     * 获取用户信息
     *
     * @param token        token
     * @param extraHeaders header头参数
     * @return 返回体
     */
    @AcNeedEncrypt
    @NeedLocalCheck
    @NeedDuid
    @AccessTokenRequired
    @POST(value = "uc/v1/user-info/query-detail")
    @HeaderMapping(formHeaderKey = "X-New-Token", toReplacedHeaderKey = "X-Token")
    Call<AcNetResponse<AcUserInfo, Object>> requestUserInfo(@HeaderMap Map<String, String> extraHeaders, @Header("X-New-Token") String token);

    /**
     * 昵称认证
     */
    @AccessTokenRequired
    @AcNeedEncrypt
    @POST(value = "uc/v1/user-info/update-user-name")
    Call<AcNetResponse<AcUserNickNameResponse, Object>> updateUserNickName(@Body AcUserNickNameRequest request);

    /**
     * 性别认证
     */
    @AccessTokenRequired
    @AcNeedEncrypt
    @POST(value = "uc/v1/user-info/update-sex")
    Call<AcNetResponse<AcUserSexResponse, Object>> updateUserSex(@Body AcUserSexRequest request);

    /**
     * 头像认证
     */
    @AccessTokenRequired
    @AcNeedEncrypt
    @POST(value = "uc/v1/user-info/update-avatar")
    Call<AcNetResponse<AcUserAvatarResponse, Object>> updateUserAvatar(@Body AcUserAvatarRequest request);

    /**
     * Omoji中名片背景
     */
    @Multipart
    @AccessTokenRequired
    @Headers("Accept: application/json")
    @POST(value = "/uc/v1/dranoro/update-dranoro")
    Call<AcNetResponse<AcUserDranoroBgResponse, Object>> updateDranoroBg(@Part MultipartBody.Part file);

    /**
     * 设置生日
     *
     * @param requestBody 请求体
     * @return call
     */
    @AccessTokenRequired
    @AcNeedEncrypt
    @POST(value = "uc/v1/user-info/update-birthday")
    Call<AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>> updateUserBirthday(@Body AcUserBirthdayRequest requestBody);

    /**
     * 设置全名
     *
     * @param requestBody 请求体
     * @return call
     */
    @AccessTokenRequired
    @AcNeedEncrypt
    @POST(value = "uc/v1/user-info/update-real-name")
    Call<AcNetResponse<AcUserFullNameResponse, Object>> updateUserFullName(@Body AcUserFullNameRequest requestBody);

}
