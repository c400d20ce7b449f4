/*
 * Declares two Retrofit POST endpoints, one to delete stored real-name data and one to verify
 * identity with a name card. Each returns LiveData of an ApiResponse whose CoreResponseAndError
 * carries a typed success result alongside a typed error payload.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.request.DeleteVerifyRealNameBean;
import com.platform.usercenter.data.request.VerifyRealNameBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SettingRealNameApi {
    @POST("real-name/delete")
    LiveData<ApiResponse<CoreResponseAndError<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, CaptchaErrorData>>> deleteRealNameInfo(
            @Body DeleteVerifyRealNameBean.Request request);

    /**
     * This path carries a version prefix while the delete path does not, so the two resolve
     * differently under the same base URL.
     */
    @POST("v5.9/real-name/verify")
    LiveData<ApiResponse<CoreResponseAndError<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData>>> verifyWithNameCard(
            @Body VerifyRealNameBean.Request request);

}
