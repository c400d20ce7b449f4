/*
 * Gson-mapped login result from the refreshOPToken call, with a check that its two essential
 * fields arrived.
 */
package com.heytap.usercenter.oversea.oneplus.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.Map;

@Keep
public class OpDiffLoginResult {

    public String accountName;
    public String country;
    public String lastName;
    public String userName;
    /**
     * Gson reads either JSON key into this field, and if both appear, the later one in the JSON
     * wins. The same holds for refreshTicket below.
     */
    @SerializedName(value = "isNameModified", alternate = "nameModified")
    public boolean isNameModified;
    public String primaryToken;
    public String firstName;
    public Map secondaryTokenMap;
    public String deviceId;
    @SerializedName(value = "realName")
    public String userFullName;
    public String ssoid;
    public boolean isNeedBind;
    @SerializedName(value = "userToken", alternate = {"refreshTicket"})
    public String refreshTicket;
    public String loginUsername;
    public String avatarUrl;
    /**
     * Returns true only when both userName and primaryToken are non-null and non-empty. For
     * example, a reply with userName "a" and a null primaryToken gives false.
     */
    public boolean checkLoginResultAvail() {
        return !TextUtils.isEmpty(this.userName) && !TextUtils.isEmpty(this.primaryToken);
    }


}
