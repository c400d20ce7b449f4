package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The basic profile of the account.
 */
@Keep
public class UserBasicInfoResult {
    private String country;

    public String getCountry() {
        return country;
    }
}
