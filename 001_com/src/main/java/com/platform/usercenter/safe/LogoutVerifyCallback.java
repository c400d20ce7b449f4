/*
 * Gson TypeToken that captures the generic type AcApiResponse<LogoutAfterVerifyPwdBean.Response>,
 * so JSON can be parsed into that nested response.
 */
package com.platform.usercenter.safe;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

class LogoutVerifyCallback extends com.google.gson.reflect.TypeToken<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
    public LogoutVerifyCallback(SafeVerificationMainActivity activity) {

    }
}
