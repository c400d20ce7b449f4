/*
 * Gson target for a login response. Fields are public and filled by matching JSON key names, and
 * @SerializedName maps keys such as realName onto differently named fields.
 */
package com.platform.usercenter.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LoginResultBean {
    public boolean isNeedBind;

    /**
     * Either JSON key fills this field. If both appear, Gson keeps the value it reads last.
     */
    @SerializedName(value = "isNameModified", alternate = {"nameModified"})
    public boolean isNameModified;

    @SerializedName("realName")
    public String userFullName;
    public String accountName;
    public String avatarUrl;
    public String loginUsername;
    public String userName;
    public String deviceId;
    public String firstName;
    public String lastName;
    public String ssoid;

    /**
     * JSON中的名称为userToken，兼容refreshTicket
     */
    @SerializedName(value = "userToken", alternate = {"refreshTicket"})
    public String refreshTicket;

    public String primaryToken;
    /**
     * A raw Map with no type arguments, so each value is whatever Gson builds for untyped JSON.
     */
    public Map secondaryTokenMap;
    public String country;
}
