package com.platform.usercenter.safe;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

class LogoutVerifyCallback extends k8.a_2<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
    public LogoutVerifyCallback(SafeVerificationMainActivity activity) {

    }
}
