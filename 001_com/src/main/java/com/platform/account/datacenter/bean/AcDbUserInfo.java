package com.platform.account.datacenter.bean;

import androidx.annotation.Keep;

/**
 * The signed-in user as the token store knows it.
 */
@Keep
public class AcDbUserInfo {

    public String ssoid;

    public String userName;

    public String accountName;

    public String country;

    public int isNeed2Bind;

    public int isNameModified;

    public String avatar;
}
