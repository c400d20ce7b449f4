/*
 * Holds the login/register page configuration parsed by Gson: a title block, one main validation
 * config and a list of secondary validation configs, each bound by its JSON key.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields bind to the SerializedName names, not the field names.
 */
@Keep
public class GetLoginRegisterConfigData {

    @SerializedName("titleConfig")
    private LoginRegisterTitleInfo loginRegisterTitleInfo;

    @SerializedName("mainValidationConfig")
    private LoginRegisterTypeConfig mainLoginRegisterTypeConfig;

    /**
     * May be null when the JSON omits the key; the getter hides that.
     */
    @SerializedName("secondValidationConfigs")
    private List<LoginRegisterTypeConfig> secondLoginRegisterTypeConfigs;

    public LoginRegisterTitleInfo getLoginTitleInfo() {
        return loginRegisterTitleInfo;
    }

    public LoginRegisterTypeConfig getMainLoginTypeConfig() {
        return mainLoginRegisterTypeConfig;
    }

    public List<LoginRegisterTypeConfig> getSecondLoginTypeConfigs() {
        // When the field is null a fresh empty list is returned on each call, so items added to it
        // are not kept in this object; call setSecondLoginTypeConfigs to store a list.
        return secondLoginRegisterTypeConfigs == null ? new ArrayList<>() : secondLoginRegisterTypeConfigs;
    }

    public void setLoginTitleInfo(LoginRegisterTitleInfo loginRegisterTitleInfo) {
        this.loginRegisterTitleInfo = loginRegisterTitleInfo;
    }

    public void setMainLoginTypeConfig(LoginRegisterTypeConfig mainLoginRegisterTypeConfig) {
        this.mainLoginRegisterTypeConfig = mainLoginRegisterTypeConfig;
    }

    public void setSecondLoginTypeConfigs(List<LoginRegisterTypeConfig> secondLoginRegisterTypeConfigs) {
        this.secondLoginRegisterTypeConfigs = secondLoginRegisterTypeConfigs;
    }
}
