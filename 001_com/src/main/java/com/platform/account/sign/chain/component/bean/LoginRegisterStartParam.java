/*
 * Carries the inputs of one login or registration start. It keeps fixed values (login flag, source
 * info, type id and validation type) in final fields, and mutable details in fields that setters
 * fill before or during the chain. The scene id is read lazily from app metadata and cached. The
 * trigger id is advanced on the shared source info, and this object keeps a copy of the new value.
 */
package com.platform.account.sign.chain.component.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import account.nearlog.LogUtil2;

import app.common.io.PackageUtil;

@Keep
public class LoginRegisterStartParam implements ILoginRegisterStartParam {

    private static final String TAG = "LoginRegisterStartParam";
    private String mSceneId;//每个场景id，如邮箱切换场景id，邮箱解绑场景id，便于最后组装每个场景最后的处理
    private final LoginRegisterSourceInfo mLoginRegisterSourceInfo;
    private final String mLoginRegisterTypeId;//登录业务id，如帐号切换键登录，该id是常量不变的
    private final boolean mIsLogin;
    private ILoginRegisterValidContent mValidContent;
    private String mAccountId;//验证的账号id
    private String mCountryCallingCode;//国家区号
    private String checkExtendInfo;//校验相关扩展参数
    private final String mValidType;//验证类型
    private LoginRegisterSpecialScene mLoginRegisterSpecialScene;//是否是某特殊场景如安全中心

    /**
     * Stays 0 until autoIncrementTriggerId first runs, so read getSingleProcessId only after that
     * call.
     */
    private int singleProcessId = 0; //每个场景id自增
    /**
     * Delegates with an empty validation type, so validateType returns "" rather than null for
     * this form.
     */
    public LoginRegisterStartParam(boolean isLogin, LoginRegisterSourceInfo loginStartSourceBean, String loginRegisterTypeId) {
        this(isLogin, loginStartSourceBean, loginRegisterTypeId, "");
    }

    public LoginRegisterStartParam(boolean isLogin, LoginRegisterSourceInfo loginStartSourceBean, String loginRegisterTypeId, String validType) {
        this.mIsLogin = isLogin;
        this.mLoginRegisterSourceInfo = loginStartSourceBean;
        this.mLoginRegisterTypeId = loginRegisterTypeId;
        this.mValidType = validType;

    }
    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        mCountryCallingCode = countryCallingCode;
    }

    public void setLoginRegisterSpecialScene(LoginRegisterSpecialScene loginRegisterSpecialScene) {
        mLoginRegisterSpecialScene = loginRegisterSpecialScene;
    }

    @Override
    public void setValidContent(ILoginRegisterValidContent validContent) {
        this.mValidContent = validContent;
    }

    public void setCheckExtendInfo(String checkExtendInfo) {
        this.checkExtendInfo = checkExtendInfo;
    }

    @Override
    public boolean isLogin() {
        return mIsLogin;
    }

    /**
     * Returns the cached id if there is one. Otherwise it reads the metadata entry
     * "account.client.login.register.sceneid" through the app context held by ProviderRouter. Only
     * a non-empty value is cached, so a missing entry is looked up again on every call and its
     * empty result is returned as is.
     */
    @Override
    public String getSceneId() {
        if (!TextUtils.isEmpty(mSceneId)) {
            return mSceneId;
        }
        // Relies on ProviderRouter's singleton already holding an app context when this runs.
        String sceneId = PackageUtil.getMetaDataValue(ProviderRouter.InstanceHolder.instance.appContext, "account.client.login.register.sceneid");
        if (!TextUtils.isEmpty(sceneId)) {
            mSceneId = sceneId;
        } else {
            LogUtil2.logWarningTagged(TAG, "getSceneId getMetaData sceneId empty");
        }
        return sceneId;
    }

    @Override
    public LoginRegisterSourceInfo getSourceInfo() {
        return mLoginRegisterSourceInfo;
    }

    @Override
    public String getLoginRegisterTypeId() {
        return mLoginRegisterTypeId;
    }

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public String getCountryCallingCode() {
        return mCountryCallingCode;
    }

    @Override
    public LoginRegisterSpecialScene getLoginRegisterSpecialScene() {
        return mLoginRegisterSpecialScene;
    }

    @Override
    public ILoginRegisterValidContent getValidContent() {
        return mValidContent;
    }

    @Override
    public String validateType() {
        return mValidType;
    }

    @Override
    public String getCheckExtendInfo() {
        return checkExtendInfo;
    }

    @Override
    public void autoIncrementTriggerId() {
        // The counter lives in the source info, so it advances first and this object then copies
        // the new value. Later increments made through the same source info do not change the copy
        // until this method runs again.
        this.mLoginRegisterSourceInfo.autoIncrementTriggerId();
        this.singleProcessId = mLoginRegisterSourceInfo.getTriggerId();
    }

    @Override
    public int getSingleProcessId() {
        return singleProcessId;
    }

    @Override
    public String toString() {
        // Prints only mSceneId as cached so far, so it shows null until getSceneId has found a
        // value. It also leaves out the login flag, the validation content and type, the check
        // extend info and the special scene.
        return " LoginCommStartParam{" +
                "sceneId='" + mSceneId + '\'' +
                ", loginRegisterSourceInfo='" + mLoginRegisterSourceInfo +
                '\'' +
                ", loginRegisterTypeId='" + mLoginRegisterTypeId + '\'' +
                ", accountId='" + mAccountId + '\'' +
                ", countryCallingCode='" + mCountryCallingCode + '\'' +
                '}';
    }
}
