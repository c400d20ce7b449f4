/*
 * Room entity for user_tb with one row per ssoid. It is built through a constructor that takes
 * every column and is read or changed through plain getters and setters. Column names follow the
 * field names, so renaming a field changes the table schema. For the names in ignoreEncrypt, a
 * rename also breaks the match with that list's strings.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The primary token of a signed-in account (table user_tb; one row per ssoid).
 */
@Keep
@Entity(tableName = "user_tb")
public class AcPrimaryTokenInfo {

    /** The fields that SecurityCursor hands out as they are. */
    public static String[] ignoreEncrypt = {"ssoid", "userName", "country", "isNeed2Bind", "isNameModified", "autoTokenExpirationTime", "avatar", "deviceId", "accountName", "alive", "loginStatus", "userTime", "json", "expiredCauseCode"};

    @PrimaryKey
    @NonNull
    private String ssoid;
    /**
     * With refreshTicket, one of the only two fields not named in ignoreEncrypt; a new field that
     * should be handed out as it is must be added to that list by name as well.
     */
    private String primaryToken;
    private String refreshTicket;
    private String userName;
    private String country;
    /**
     * Kept as an int, not a boolean, as is isNameModified; this class sets no range on their
     * values.
     */
    private int isNeed2Bind;
    private int isNameModified;
    /**
     * A long whose unit this class does not fix; it is stored and returned as given.
     */
    private long autoTokenExpirationTime;
    private String avatar;
    private String deviceId;
    private String accountName;
    /**
     * A String, not a boolean. AcPrimaryTokenDao and AcSecondaryTokenDao take it as the key of
     * their alive look-ups, so its stored form must match what callers pass there.
     */
    private String alive;
    private String loginStatus;
    private String userTime;
    /**
     * Free text stored as it is; nothing in this class parses it.
     */
    private String json;
    private String expiredCauseCode;

    /**
     * Takes all sixteen columns in field order. Most of them are adjacent Strings, so two swapped
     * arguments still compile and land in the wrong columns. No argument is checked here.
     */
    public AcPrimaryTokenInfo(String ssoid, String primaryToken, String refreshTicket, String userName, String country, int isNeed2Bind, int isNameModified, long autoTokenExpirationTime, String avatar, String deviceId, String accountName, String alive, String loginStatus, String userTime, String json, String expiredCauseCode) {
        this.ssoid = ssoid;
        this.primaryToken = primaryToken;
        this.refreshTicket = refreshTicket;
        this.userName = userName;
        this.country = country;
        this.isNeed2Bind = isNeed2Bind;
        this.isNameModified = isNameModified;
        this.autoTokenExpirationTime = autoTokenExpirationTime;
        this.avatar = avatar;
        this.deviceId = deviceId;
        this.accountName = accountName;
        this.alive = alive;
        this.loginStatus = loginStatus;
        this.userTime = userTime;
        this.json = json;
        this.expiredCauseCode = expiredCauseCode;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getPrimaryToken() {
        return primaryToken;
    }

    public void setPrimaryToken(String primaryToken) {
        this.primaryToken = primaryToken;
    }

    public String getRefreshTicket() {
        return refreshTicket;
    }

    public void setRefreshTicket(String refreshTicket) {
        this.refreshTicket = refreshTicket;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIsNeed2Bind() {
        return isNeed2Bind;
    }

    public void setIsNeed2Bind(int isNeed2Bind) {
        this.isNeed2Bind = isNeed2Bind;
    }

    public int getIsNameModified() {
        return isNameModified;
    }

    public void setIsNameModified(int isNameModified) {
        this.isNameModified = isNameModified;
    }

    public long getAutoTokenExpirationTime() {
        return autoTokenExpirationTime;
    }

    public void setAutoTokenExpirationTime(long autoTokenExpirationTime) {
        this.autoTokenExpirationTime = autoTokenExpirationTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAlive() {
        return alive;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getExpiredCauseCode() {
        return expiredCauseCode;
    }

    public void setExpiredCauseCode(String expiredCauseCode) {
        this.expiredCauseCode = expiredCauseCode;
    }

}
