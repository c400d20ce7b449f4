package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.platform.account.db.token.table.AcAccountToken;

import java.util.Map;

/**
 * What the server answers to a sign-in by ticket: the user, the primary token with its refresh
 * ticket, the secondary tokens per app, and the account token.
 */
@Keep
public class AcTicket2TokenResponse {

    public String ssoid;

    public String primaryToken;

    public String refreshTicket;

    public String userName;

    public String accountName;

    public String countryCode;

    public boolean needBind;

    public boolean nameModified;

    public String avatarUrl;

    public String deviceId;

    public Map<String, String> secondaryTokenMap;

    @SerializedName("v3AccountTokenResp")
    public AcAccountToken accountToken;
}
