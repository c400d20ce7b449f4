/*
 * Collects the intermediate data of one login or registration run in four process-data objects:
 * check, validation, identity validation and completion. Each object is created once and stays
 * attached to this result for its whole life, so steps of the chain share state by mutating the
 * object they get from a getter. getProcessToken reads the token that the first check step stored
 * and hands it to the later validation step.
 */
package com.platform.account.sign.chain.component.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.check.bean.LoginRegisterCheckProcessData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.complete.bean.CompleteProcessData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidProcessData;
import com.platform.account.sign.chain.valid.bean.ValidIdentityProcessData;

import account.nearlog.LogUtil2;

/**
 * 登录结果
 * 用于维护登录流程中所需要的中间信息
 * 如登录第一步得到的processToken然后第二步校验
 */
@Keep
public class LoginRegisterProcessResult {
    private static final String TAG = "LoginProcessResult";
    /**
     * All four holders are final and created eagerly, so the getters never return null and a
     * caller always gets the same instance.
     */
    private final LoginRegisterCheckProcessData loginRegisterCheckProcessData = new LoginRegisterCheckProcessData();
    private final LoginRegisterValidProcessData loginRegisterValidProcessData = new LoginRegisterValidProcessData();
    private final ValidIdentityProcessData validIdentityProcessData = new ValidIdentityProcessData();
    private final CompleteProcessData completeProcessData = new CompleteProcessData();

    /**
     * 返回登录首次检查的结果
     */
    public LoginRegisterCheckProcessData getCheckProcessData() {
        return loginRegisterCheckProcessData;
    }

    public CompleteProcessData getCompleteProcessData() {
        return completeProcessData;
    }

    /**
     * @return 快速登录注册返回的用于校验的token
     */
    public String getProcessToken() {
        LoginRegisterCheckResult loginRegisterCheckResultBean = loginRegisterCheckProcessData.getLoginRegisterCheckResultBean();
        if (loginRegisterCheckResultBean == null) {
            LogUtil2.logWarningTagged(TAG, "getProcessToken loginCheckBean = null");
            return "";
        }
        String processToken = loginRegisterCheckResultBean.getProcessToken();
        // TextUtils.isEmpty treats null and "" alike, so both cases fall back to "".
        if (TextUtils.isEmpty(processToken)) {
            LogUtil2.logWarningTagged(TAG, "getProcessToken loginCheckBean.getProcessToken empty processToken:" + processToken);
            return "";
        }
        return processToken;
    }
    /**
     * 返回登录验证身份的结果
     */
    public ValidIdentityProcessData getValidIdentityProcessData() {
        return validIdentityProcessData;
    }

    /**
     * 返回登录获取验证码相应结果; 部分流程可能不需要发送验证码
     */
    public LoginRegisterValidProcessData getValidProcessData() {
        return loginRegisterValidProcessData;
    }
}
