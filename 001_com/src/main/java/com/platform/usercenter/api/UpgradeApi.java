package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.i;
import com.jalrovik.lt.o;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * Every endpoint here comes as two overloads on the same path. One takes only the request. The
 * other also takes four String values labelled "Report-Context", "X-BIZ-PACKAGE", "X-BIZ-VERSION"
 * and "X-BIZ-APPKEY", in that order. All four are String, so passing them out of order still
 * compiles, and the order must be kept by hand. The trace annotation names CoreResponse, the
 * wrapper every return type here uses.
 */
@TraceController(response = CoreResponse.class)
public interface UpgradeApi {

    /**
     * This uses the same path as the idAuth calls in ThirdApiService, but the reply is read as
     * CoreResponse<UserInfo>.
     */
    @o("api/idauth")
    LiveData<ApiResponse<CoreResponse<UserInfo>>> idAuth(@i("Report-Context") String reportContext,
                                                         @i("X-BIZ-PACKAGE") String xBizPackage,
                                                         @i("X-BIZ-VERSION") String xBizVersion,
                                                         @i("X-BIZ-APPKEY") String xBizAppKey,
                                                         @a_2 IdAuthReq param);

    /**
     * Same path and reply type as the overload above, without the four labelled values.
     */
    @o("api/idauth")
    LiveData<ApiResponse<CoreResponse<UserInfo>>> idAuth(@a_2 IdAuthReq param);

    @o("api/upgrade/send-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>> sendUpgradeValidateCode(@i("Report-Context") String reportContext,
                                                                                                    @i("X-BIZ-PACKAGE") String xBizPackage,
                                                                                                    @i("X-BIZ-VERSION") String xBizVersion,
                                                                                                    @i("X-BIZ-APPKEY") String xBizAppKey,
                                                                                                    @a_2 SendVerifyCodeLoginBean.Request param);

    /**
     * This request-only form must keep the same path as the labelled form above.
     */
    @o("api/upgrade/send-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>> sendUpgradeValidateCode(@a_2 SendVerifyCodeLoginBean.Request param);

    @o("api/upgrade/verify-upgrade-password")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradePasswordBean.Response>>> verifyUpgradePassword(@i("Report-Context") String reportContext,
                                                                                                  @i("X-BIZ-PACKAGE") String xBizPackage,
                                                                                                  @i("X-BIZ-VERSION") String xBizVersion,
                                                                                                  @i("X-BIZ-APPKEY") String xBizAppKey,
                                                                                                  @a_2 VerifyUpgradePasswordBean.Request param);

    @o("api/upgrade/verify-upgrade-password")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradePasswordBean.Response>>> verifyUpgradePassword(@a_2 VerifyUpgradePasswordBean.Request param);

    @o("api/upgrade/verify-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradeValidateCodeBean.Response>>> verifyUpgradeValidateCode(@i("Report-Context") String reportContext,
                                                                                                          @i("X-BIZ-PACKAGE") String xBizPackage,
                                                                                                          @i("X-BIZ-VERSION") String xBizVersion,
                                                                                                          @i("X-BIZ-APPKEY") String xBizAppKey,
                                                                                                          @a_2 VerifyUpgradeValidateCodeBean.Request param);

    @o("api/upgrade/verify-upgrade-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyUpgradeValidateCodeBean.Response>>> verifyUpgradeValidateCode(@a_2 VerifyUpgradeValidateCodeBean.Request param);
}
