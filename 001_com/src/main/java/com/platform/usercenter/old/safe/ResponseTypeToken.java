/*
 * Carries the full generic response type so a logout-after-password-check reply can be parsed from
 * JSON; the constructor ignores its activity argument.
 */
package com.platform.usercenter.old.safe;

import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

import app.json2.TypeHolder;

class ResponseTypeToken extends TypeHolder<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
    public ResponseTypeToken(SafeVerificationMainActivity2 activity) {}
}
