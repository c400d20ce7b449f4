/*
 * Holds the third type id, third app id and sign-in type, set once by the constructor and read
 * through getters only.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.third.api.ThirdOauthType;

import java.io.Serializable;

/**
 * Which third-party sign-in a pre-authorization screen starts; passed as a fragment argument.
 */
@Keep
public class ThirdPreAuthBean implements Serializable {

    private String thirdTypeId;
    private String thirdAppId;
    /**
     * Java serialization writes this field too, so ThirdOauthType must itself be serializable, or
     * writing the bean throws NotSerializableException.
     */
    private ThirdOauthType thirdOauthType;

    public ThirdPreAuthBean(String thirdTypeId, String thirdAppId, ThirdOauthType thirdOauthType) {
        this.thirdTypeId = thirdTypeId;
        this.thirdAppId = thirdAppId;
        this.thirdOauthType = thirdOauthType;
    }

    public String getThirdTypeId() {
        return thirdTypeId;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public ThirdOauthType getThirdOauthType() {
        return thirdOauthType;
    }
}
