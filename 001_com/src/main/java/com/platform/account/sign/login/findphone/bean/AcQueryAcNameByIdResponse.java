/*
 * Holds a user name and an avatar url as public mutable fields, null until assigned.
 */
package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

@Keep
public class AcQueryAcNameByIdResponse {

    public String userName;
    public String avatarUrl;
}
