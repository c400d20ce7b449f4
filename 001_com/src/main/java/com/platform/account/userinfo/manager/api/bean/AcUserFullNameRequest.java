package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * A new real name of the account: first and last name.
 */
@Keep
public class AcUserFullNameRequest {

    private final String accountName;

    private final String firstName;

    private final String lastName;

    public AcUserFullNameRequest(String accountName, String firstName, String lastName) {
        this.accountName = accountName;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
