/*
 * Holds a signed-in user's account data: tokens, names, avatar, country and the account token set,
 * plus optional error-data objects for the various login and registration failures. The
 * LoginResult constructor copies the login fields across. The error fields and countryCode keep
 * their defaults for other code to set.
 */
package com.platform.usercenter.data;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.data.request.OnekeyRegisterAndLoginBean;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.platform.usercenter.data.request.RegisterAndLoginBean;
import com.platform.usercenter.data.request.RegisterSetPasswordAndLoginOldBean;
import com.platform.usercenter.data.request.ThirdAccountErrorData;

import java.util.Map;

public class UserInfo {
    public String userToken;
    public String primaryToken;
    public String userName;
    public boolean needBind;
    public boolean nameModified;
    public String accountName;
    public String deviceId;
    /**
     * The LoginResult constructor assigns the same map object, so changes made through either
     * reference are seen by both.
     */
    public Map<String, String> secondaryTokenMap;
    /**
     * Gson reads and writes this field under the JSON key realName.
     */
    @SerializedName("realName")
    public String userFullName;
    public String firstName;
    public String lastName;
    public String avatarUrl;
    public String country;
    public String refreshTicket;
    public String loginUsername;
    public AccountTokenInfo accountToken;
    public String ssoid;
    /**
     * The error-data fields stay null unless set elsewhere; the LoginResult constructor does not
     * touch them.
     */
    public FreezeErrorData mFreezeErrorData;
    public OneKeyLoginBean.OnekeyLoginErrorData mOneKeyLoginErrorData;
    public QRCodeErrorData mQRCodeErrorData;
    public ThirdAccountErrorData mThirdAccountLoginErrorData;
    public RegisterSetPasswordAndLoginOldBean.RegisterErrorData mRegisterSetPasswordAndLoginErrorData;
    public RegisterAndLoginBean.ErrorData mRegisterAndLoginBeanErrorData;
    public SecondRedirectUrlErrorData mSecondRedirectUrlErrorData;
    public OnekeyRegisterAndLoginBean.ErrorData mOnKeyRegisterAndLoginErrorData;
    /**
     * Starts as an empty string, not null, and is not copied from LoginResult.
     */
    public String countryCode = "";

    public UserInfo() {
    }

    public UserInfo(LoginResult res) {
        new UserInfo();
        this.ssoid = res.ssoid;
        this.userToken = res.refreshTicket;
        this.primaryToken = res.primaryToken;
        this.userName = res.userName;
        this.needBind = res.isNeedBind;
        this.nameModified = res.isNameModified;
        this.accountName = res.accountName;
        this.deviceId = res.deviceId;
        this.secondaryTokenMap = res.secondaryTokenMap;
        this.userFullName = res.userFullName;
        this.firstName = res.firstName;
        this.lastName = res.lastName;
        this.avatarUrl = res.avatarUrl;
        this.country = res.country;
        this.refreshTicket = res.refreshTicket;
        this.loginUsername = res.loginUsername;
        this.accountToken = res.accountToken;
    }

    /**
     * Nested holder for the refresh, access and ID tokens, copied by reference from
     * LoginResult.accountToken.
     */
    @Keep
    public static class AccountTokenInfo {
        public String refreshToken;
        public String accessToken;
        public String idToken;
    }
}
