/*
 * Holds the outcome of a login as plain fields: several tokens, account and user names, ssoid,
 * device id, two flags, avatar URL and country. Values arrive either through the constructor or
 * through Gson filling the fields from JSON. They are read back through getters, and nothing in
 * the class changes them afterwards.
 */
package com.platform.account.support.broadcast.beans;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Kept through code shrinking so that Gson can still match these fields to JSON keys by name.
 */
@Keep
public class AcBroadcastLoginResult {

    /**
     * The constructor does not set firstName, lastName or userFullName, so these three hold values
     * only when Gson fills them from JSON.
     */
    private String firstName;
    private String lastName;
    /**
     * Read from and written to the JSON key realName rather than the field name.
     */
    @SerializedName("realName")
    private String userFullName;
    private String secondaryToken;
    private String userName;
    private String userToken;
    private String primaryToken;
    private String refreshTicket;
    private String accountName;
    private String ssoid;
    private String deviceId;
    private boolean nameModified;
    private boolean needBind;
    private String avatarUrl;
    private String country;

    public AcBroadcastLoginResult(String secondaryToken, String userName, String userToken, String primaryToken,
        String refreshTicket, String accountName, String ssoid, String deviceId, boolean nameModified,
                                  boolean needBind, String avatarUrl, String country) {
        this.secondaryToken = secondaryToken;
        this.userName = userName;
        this.userToken = userToken;
        this.primaryToken = primaryToken;
        this.refreshTicket = refreshTicket;
        this.accountName = accountName;
        this.ssoid = ssoid;
        this.deviceId = deviceId;
        this.nameModified = nameModified;
        this.needBind = needBind;
        this.avatarUrl = avatarUrl;
        this.country = country;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPrimaryToken() {
        return primaryToken;
    }

    public String getRefreshTicket() {
        return refreshTicket;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isNameModified() {
        return nameModified;
    }

    public boolean isNeedBind() {
        return needBind;
    }
}
