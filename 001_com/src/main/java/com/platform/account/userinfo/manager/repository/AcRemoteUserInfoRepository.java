/*
 * Wraps the user-info endpoints of the API service so that each one returns an AcNetResponse
 * directly, typed by that endpoint's response bean and error data. The constructor builds the
 * service proxy once through the shared Retrofit helper singleton. Each request method builds its
 * Retrofit call from that proxy and hands it, with the caller's source info, to the helper's
 * executeWithInfo.
 */
package com.platform.account.userinfo.manager.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import account.net.RetrofitCallHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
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

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public class AcRemoteUserInfoRepository {
    /**
     * Created once in the constructor and reused by every request method, so each call shares one
     * service proxy.
     */
    private AcUserInfoApiService mAcUserInfoApi;

    public AcRemoteUserInfoRepository() {
        mAcUserInfoApi = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(AcUserInfoApiService.class);
    }

    /**
     * The caller's headers and openId are passed straight into the API call, with no request bean,
     * unlike the update methods.
     */
    public AcNetResponse<AcUserInfo, Object> requestUserInfo(Map<String, String> headers, String openId, AcSourceInfo source) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcUserInfoApi.requestUserInfo(headers, openId), source);
    }

    public AcNetResponse<AcUserAvatarResponse, Object> updateUserAvatar(AcUserAvatarRequest request, AcSourceInfo source) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcUserInfoApi.updateUserAvatar(request), source);
    }

    /**
     * Only the birthday update declares a typed error payload, AcUserBirthdayResponse.ErrorData,
     * in place of Object, so callers can read a structured error body.
     */
    public AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> updateUserBirthday(AcUserBirthdayRequest request, AcSourceInfo source) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcUserInfoApi.updateUserBirthday(request), source);
    }

    public AcNetResponse<AcUserFullNameResponse, Object> updateUserFullName(AcUserFullNameRequest request, AcSourceInfo source) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcUserInfoApi.updateUserFullName(request), source);
    }

    public AcNetResponse<AcUserNickNameResponse, Object> updateUserNickName(AcUserNickNameRequest request, AcSourceInfo source) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcUserInfoApi.updateUserNickName(request), source);
    }

    /**
     * The multipart body is forwarded as-is to updateDranoroBg, with no request bean around it.
     */
    public AcNetResponse<AcUserDranoroBgResponse, Object> updateUserDranoroBg(@Part MultipartBody.Part multiBody, AcSourceInfo source) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcUserInfoApi.updateDranoroBg(multiBody), source);
    }

    public AcNetResponse<AcUserSexResponse, Object> updateUserSex(AcUserSexRequest request, AcSourceInfo source) {
        return RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(mAcUserInfoApi.updateUserSex(request), source);
    }

}
