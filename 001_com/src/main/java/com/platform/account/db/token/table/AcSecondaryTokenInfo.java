/*
 * Carries one secondary token for a user and package, with fields that Gson reads from and writes
 * to JSON.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * description：二级token
 */
@Keep
public class AcSecondaryTokenInfo {

    /**
     * Gson writes this field as userId and also accepts a ssoid key in its place when reading; pkg
     * below likewise accepts pkgName.
     */
    @SerializedName(value = "userId", alternate = "ssoid")
    private String userId;
    @SerializedName(value = "pkg", alternate = "pkgName")
    private String pkg;
    private String pkgSign;
    private String secondaryToken;
    private String userTime;
    private String json;


    /**
     * Lists every field of this class by its Java name, which for userId and pkg is also the name
     * Gson writes.
     */
    public static String[] ignoreEncrypt = {"userId", "pkg", "pkgSign", "secondaryToken", "userTime", "json"};

    /**
     * The constructor stores the arguments as given and checks none of them for null or emptiness.
     */
    public AcSecondaryTokenInfo(String userId, String pkg, String pkgSign, String secondaryToken, String userTime, String json) {
        this.userId = userId;
        this.pkg = pkg;
        this.pkgSign = pkgSign;
        this.secondaryToken = secondaryToken;
        this.userTime = userTime;
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPkgSign() {
        return pkgSign;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPkgSign(String pkgSign) {
        this.pkgSign = pkgSign;
    }

    public void setSecondaryToken(String secondaryToken) {
        this.secondaryToken = secondaryToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }
}
