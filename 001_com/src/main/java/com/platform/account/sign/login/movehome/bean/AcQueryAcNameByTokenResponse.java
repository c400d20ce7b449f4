/*
 * Holds a user name and an avatar url as public mutable fields, null until assigned.
 */
package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

@Keep
public class AcQueryAcNameByTokenResponse {

    public String userName;
    public String avatarUrl;
}
