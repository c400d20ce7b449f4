/*
 * Joins a server-sent validation type config with the local provider that implements it on this
 * device. Most accessors delegate to the provider set through setLocalConfig and fall back to
 * null, 0 or false when none is set; the third-party accessors further require the provider to be
 * a ThirdLoginProvider. setLocalConfig must be called before these accessors give real values.
 */
package com.platform.account.sign.config.bean;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.platform.account.third.api.ThirdOauthType;

import app.login.third.ThirdLoginProvider;

@Keep
public class LoginRegisterTypeConfig extends RemoteLoginRegisterTypeConfig {
    /**
     * Marks the type used for the previous login; false until setLastLogin is called.
     */
    private boolean isLastLogin = false;
    private ILoginRegisterLocalConfig localSupportTypeConfig;
    private String requireSsoid;

    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        // Null either when no provider is set or when the provider itself returns null.
        return localSupportTypeConfig == null ? null : localSupportTypeConfig.getLocalSupportValidTypeConfig();
    }

    public Class<? extends Fragment> getMainLoginFragment(String type) {
        return localSupportTypeConfig == null ? null : localSupportTypeConfig.getMainFragment(type);
    }

    public int getMainThirdLoginIcon() {
        if (!(localSupportTypeConfig instanceof ThirdLoginProvider)) {
            return 0;
        }
        return ((ThirdLoginProvider) localSupportTypeConfig).getTitleRes();
    }

    public int getMainThirdLoginText() {
        if (!(localSupportTypeConfig instanceof ThirdLoginProvider)) {
            return 0;
        }
        return ((ThirdLoginProvider) localSupportTypeConfig).getIconRes();
    }

    public String getRequireSsoid() {
        return requireSsoid;
    }

    public int getSecondLoginIcon() {
        return localSupportTypeConfig == null ? 0 : localSupportTypeConfig.getSecondLoginIcon();
    }

    public int getSecondTextString() {
        return localSupportTypeConfig == null ? 0 : localSupportTypeConfig.getSecondTextString();
    }

    /**
     * 三方应用获取AccountId
     */
    public String getThirdAppId(Context context) {
        // Only ThirdLoginProvider implementations can supply an account id; any other provider, or
        // none, yields null.
        if (localSupportTypeConfig == null) {
            return null;
        }
        return localSupportTypeConfig instanceof ThirdLoginProvider ? ((ThirdLoginProvider) localSupportTypeConfig).getAccountId(context) : null;
    }

    public ThirdOauthType getThirdOauthType() {
        if (localSupportTypeConfig == null) {
            return null;
        }
        return localSupportTypeConfig instanceof ThirdLoginProvider ? ((ThirdLoginProvider) localSupportTypeConfig).getOauthType() : null;
    }

    /**
     * Unlike the other third-party getters, this returns the id for any provider, not only a
     * ThirdLoginProvider.
     */
    public String getThirdTypeId() {
        if (localSupportTypeConfig == null) {
            return null;
        }
        return localSupportTypeConfig.loginRegisterTypeId();
    }

    public int getValidTypeText(String type) {
        return localSupportTypeConfig == null ? 0 : localSupportTypeConfig.getValidTypeText(type);
    }

    public boolean isLastLogin() {
        return isLastLogin;
    }

    public boolean isPasskeyType() {
        if (localSupportTypeConfig == null) {
            return false;
        }
        // Case-sensitive match against "passKey", so a provider id of "passkey" does not count.
        return LoginRegisterTypeId.PASSKEY.getType().equals(localSupportTypeConfig.loginRegisterTypeId());
    }

    public boolean isSupportMain() {
        // With no provider this is false, even though the interface default for a set provider is
        // true.
        return localSupportTypeConfig == null ? false : localSupportTypeConfig.isSupportMain();
    }

    public boolean isSupportSecond() {
        return localSupportTypeConfig == null ? false : localSupportTypeConfig.isSupportSecond();
    }

    public boolean isThirdLoginType() {
        // Reads the provider's isThirdAppAuthType, which defaults to false, rather than checking
        // for ThirdLoginProvider.
        return localSupportTypeConfig == null ? false : localSupportTypeConfig.isThirdAppAuthType();
    }

    public void setLastLogin(boolean lastLogin) {
        isLastLogin = lastLogin;
    }

    public void setLocalConfig(ILoginRegisterLocalConfig loginRegisterTypeConfig) {
        this.localSupportTypeConfig = loginRegisterTypeConfig;
    }

    public void setRequireSsoid(String requireSsoid) {
        this.requireSsoid = requireSsoid;
    }
}
