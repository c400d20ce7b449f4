/*
 * Request body for setting a password and logging in, built from country, birthday, password,
 * environment info and an optional subscription flag. The process token is not a parameter; it is
 * read from shared preferences.
 */
package com.platform.usercenter.third.bean.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkPackageRequest;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class SetPwdAndLoginParam extends BaseBizkPackageRequest<SetPwdAndLoginParam> {
    public String country;
    public String birthday;
    public String userPd;
    public String processToken;
    private String envInfo;
    private Boolean subscribed;

    public SetPwdAndLoginParam(String country, String birthday, String userPd, Boolean subscribed, String envInfo) {
        // Chains to the four-argument constructor and then sets subscribed; the four-argument form
        // leaves subscribed null, not false.
        this(country, birthday, userPd, envInfo);
        this.subscribed = subscribed;
    }

    public SetPwdAndLoginParam(String country, String birthday, String userPd, String envInfo) {
        this.country = country;
        this.birthday = birthday;
        this.userPd = userPd;
        // The token is read from the common preferences under the key "processToken" when the
        // object is built, so a token saved after construction is not picked up.
        this.processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        this.envInfo = envInfo;
    }
}
