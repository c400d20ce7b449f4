/*
 * An immutable body holding one birthday string, stored as given with no check of its format.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * A new birthday (yyyy-MM-dd).
 */
@Keep
public class AcUserBirthdayRequest {

    private final String birthday;

    public AcUserBirthdayRequest(String birthday) {
        this.birthday = birthday;
    }
}
