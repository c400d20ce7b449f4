/*
 * Built either empty, then filled through the setters, or from a code and message plus another
 * AccountResult whose bind fields are copied. toJson then serializes the fields with Gson.
 */
package com.platform.usercenter.webview;

import com.google.gson.Gson;

/**
 * Result sent back to a third-party caller after binding: a code and message plus the default
 * account's bind state.
 */
public class AccountResult {
    private int resultCode;
    private String resultMsg;
    private boolean needBind;
    private String accountName;
    private String oldUserName;
    private boolean nameModified;

    public AccountResult() {
    }

    /**
     * Takes the bind state from bindInfo.
     */
    public AccountResult(int resultCode, String resultMsg, AccountResult bindInfo) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        // A null bindInfo leaves needBind and nameModified false and the names null; Gson leaves
        // the nulls out of the JSON by default.
        if (bindInfo != null) {
            this.needBind = bindInfo.needBind;
            this.accountName = bindInfo.accountName;
            this.oldUserName = bindInfo.oldUserName;
            this.nameModified = bindInfo.nameModified;
        }
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOldUserName(String oldUserName) {
        this.oldUserName = oldUserName;
    }

    public void setNameModified(boolean nameModified) {
        this.nameModified = nameModified;
    }

    /**
     * Makes a new Gson with default settings on each call. A null result gives the text "null".
     */
    public static String toJson(AccountResult result) {
        return new Gson().toJson(result);
    }
}
