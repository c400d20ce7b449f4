package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.request.DeleteVerifyRealNameBean;
import com.platform.usercenter.data.request.VerifyRealNameBean;

import retrofit2.b.a_2;
import retrofit2.b.o;

public interface SettingRealNameApi {
    /**
     * The response carries both a result type and a CaptchaErrorData error type.
     */
    @o(a = "real-name/delete")
    LiveData<ApiResource<CoreResponseAndError<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, CaptchaErrorData>>> deleteRealNameInfo(
            @a_2 DeleteVerifyRealNameBean.Request request);

    /**
     * This path carries a version prefix that delete does not have. Failures decode into
     * AuthErrorData, not CaptchaErrorData.
     */
    @o(a = "v5.9/real-name/verify")
    LiveData<ApiResource<CoreResponseAndError<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData>>> verifyWithNameCard(
            @a_2 VerifyRealNameBean.Request request);

}
