package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Map;

/**
 * The account and tokens that a token refresh answers with.
 */
@Keep
public class DiffLoginResult {
    public String ssoid;
    public String primaryToken;
    public String refreshTicket;
    public String deviceId;
    public String accountName;
    public Boolean isNeedBind;
    public String userName;
    public Boolean isNameModified;
    public String avatarUrl;
    public Map<String, String> secondaryTokenMap;
}
