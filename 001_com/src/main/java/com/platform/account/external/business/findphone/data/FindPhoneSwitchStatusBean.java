/*
 * Holds one result of a find-phone switch query: response code, message, bound account id and
 * name, the source of the information, and a numeric switch status. Each `setResult` overload
 * overwrites only the fields it takes and leaves the rest as they were, so a reused bean can mix
 * values from different calls. `isSuccess` checks for code 200, and the open and closed checks
 * build on it through `getSwitchStatus`. For provider results without code and message, that
 * status comes from the boolean flag instead of the stored number.
 */
package com.platform.account.external.business.findphone.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class FindPhoneSwitchStatusBean {

    private int code;
    private String msg;
    private boolean findPhoneSwitch;
    private String boundSsoid;
    private String boundAccountName;
    private String infoFrom;
    private int switchStatus;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getAccountName() {
        return boundAccountName;
    }

    public String getSsoid() {
        return boundSsoid;
    }

    public boolean getFindPhoneSwitchOld() {
        return findPhoneSwitch;
    }

    public String getInfoFrom() {
        return infoFrom;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public boolean isSwitchRealOpen() {
        // Example: code 200 with status 1 gives true; code 200 with status 0 (never set) is
        // neither open nor closed.
        return isSuccess() && (getSwitchStatus() == 1);
    }

    public boolean isSwitchRealClose() {
        // `&&` binds tighter than `||`, so codes -325033 and -325002 count as closed on their own.
        // For example, code -325002 with status 1 still returns true.
        return isSuccess() && (getSwitchStatus() == 2) || (code == -325033 || code == -325002);
    }

    /**
     * `switchStatus` is not touched here, so it keeps its earlier value, or 0 on a new bean.
     */
    public void setResult(boolean findPhoneSwitch, String ssoid, String accountName, int code, String msg, String infoFrom) {
        this.findPhoneSwitch = findPhoneSwitch;
        this.boundSsoid = ssoid;
        this.boundAccountName = accountName;
        this.code = code;
        this.msg = msg;
        this.infoFrom = infoFrom;
    }

    public void setResult(boolean findPhoneSwitch, String ssoid, String accountName, int code, String msg, int statusCode, String infoFrom) {
        this.findPhoneSwitch = findPhoneSwitch;
        this.boundSsoid = ssoid;
        this.boundAccountName = accountName;
        this.switchStatus = statusCode;
        this.code = code;
        this.msg = msg;
        this.infoFrom = infoFrom;
    }

    /**
     * Leaves the flag, ssoid and account name as they were.
     */
    public void setResult(int statusCode, int code, String msg, String infoFrom) {
        this.switchStatus = statusCode;
        this.code = code;
        this.msg = msg;
        this.infoFrom = infoFrom;
    }

    /**
     * Only code, message and source change; the flag, switch status and account fields keep their
     * earlier values.
     */
    public void setResult(int code, String msg, String infoFrom) {
        this.code = code;
        this.msg = msg;
        this.infoFrom = infoFrom;
    }

    /**
     * Copies all seven fields from the other bean, which must not be null.
     */
    public void setResult(FindPhoneSwitchStatusBean bean) {
        this.findPhoneSwitch = bean.findPhoneSwitch;
        this.boundSsoid = bean.boundSsoid;
        this.boundAccountName = bean.boundAccountName;
        this.switchStatus = bean.switchStatus;
        this.code = bean.code;
        this.msg = bean.msg;
        this.infoFrom = bean.infoFrom;
    }


    /**
     * Switch status: 1 open, 2 closed. For provider results without code and msg
     * it is derived from findPhoneSwitch.
     */
    private int getSwitchStatus() {
        if (infoFrom == "find_phone_provider_without_code_msg") {
            return findPhoneSwitch ? 1 : 2;
        } else {
            return switchStatus;
        }
    }

    @Override
    public String toString() {
        // Only whether ssoid and account name are empty is printed, so their values never reach
        // the log text.
        return "FindPhoneSwitchStatusBean{" +
                "findPhoneSwitch = " + findPhoneSwitch +
                ", boundSsoid is Null? '" + TextUtils.isEmpty(boundSsoid) + '\'' +
                ", boundAccountName is Null? '" + TextUtils.isEmpty(boundAccountName) + '\'' +
                ", switchStatus = " + switchStatus +
                ", code = " + code +
                ", msg = '" + msg + '\'' +
                ", infoFrom ='" + infoFrom + '\'' +
                '}';
    }
}
