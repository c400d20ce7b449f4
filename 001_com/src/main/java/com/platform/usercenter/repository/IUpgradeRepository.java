/*
 * Declares the account-upgrade flows: sending and verifying an upgrade SMS code, verifying the
 * upgrade password, and submitting the upgrade login, each as LiveData of a Resource. Three of
 * these come in pairs whose second form adds a ReportSessionContext. verifyUpgradePassword exists
 * only in the form that takes one.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

public interface IUpgradeRepository {
    /**
     * 升级校验短信验证码，并登录
     */
    LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(
            String accountName,
            String verifyCode,
            String pkg);

    /**
     * Overload of the call above with an added ReportSessionContext and the same result type.
     */
    LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(
            String accountName,
            String verifyCode,
            String pkg, ReportSessionContext sessionContext);

    /**
     * 升级发送短信校验码
     */
    LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(String accountName,
                                                                                                   String pkg);

    /**
     * Overload of the call above with an added ReportSessionContext and the same
     * SendVerifyCodeLoginResult.
     */
    LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(String accountName,
                                                                                                   String pkg, ReportSessionContext sessionContext);

    /**
     * 校验升级密码，并登录
     */
    LiveData<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(String accountName, String password, ReportSessionContext sessionContext);

    /**
     * 提交登录
     */
    LiveData<Resource<UserInfo>> upgradeLogin(
            String accountName,
            String password,
            String pkg);

    /**
     * Same inputs as the three-argument upgradeLogin plus a ReportSessionContext, with the same
     * UserInfo result.
     */
    LiveData<Resource<UserInfo>> upgradeLogin(
            String accountName,
            String password,
            String pkg,
            ReportSessionContext sessionContext);
}
