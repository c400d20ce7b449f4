package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

/**
 * One signed-in account as the backup document and the old account database keep it.
 */
@Keep
public class AcOldDbAccountEntity {

    public String authToken;
    public String accountName;
    public String ssoid;
    public long autoTokenExpirationTime;
    public String avatar;
    public String country;
    public int isNeed2Bind;
    public int isNameModified;
    public String showUserName;
    public String boundMobile;
    public String boundEmail;
    public String primaryToken;
    public String refreshTicket;
    public String alive;
    public String loginStatus;
    public String json;
}
