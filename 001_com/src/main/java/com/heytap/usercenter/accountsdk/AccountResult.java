/*
 * Holds a query answer that is fixed once built through the constructor.
 * AccountAgentWrapper.getAccountResult fills it either with code 30001001 and the found account's
 * name, user name and avatar, or with code 30001002 and null profile fields.
 */
package com.heytap.usercenter.accountsdk;

/**
 * The account name and profile of the signed-in user with the result of the query.
 */
public class AccountResult {
    private final int resultCode;
    private final String resultMsg;
    private final String accountName;
    /**
     * The default agent passes the stored account's user name here.
     */
    private final String oldUserName;
    private final String avatarUrl;
    /**
     * The default agent passes false for all three flags in both outcomes.
     */
    private final boolean isNeedModifyName;
    private final boolean canJump2Bind;
    private final boolean isNeedBind;

    /**
     * Arguments are stored as given with no checks, so null strings stay null.
     */
    public AccountResult(int resultCode, String resultMsg, String accountName, String oldUserName, String avatarUrl,
                         boolean isNeedModifyName, boolean canJump2Bind, boolean isNeedBind) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.accountName = accountName;
        this.oldUserName = oldUserName;
        this.avatarUrl = avatarUrl;
        this.isNeedModifyName = isNeedModifyName;
        this.canJump2Bind = canJump2Bind;
        this.isNeedBind = isNeedBind;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getOldUserName() {
        return oldUserName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isNeedModifyName() {
        return isNeedModifyName;
    }

    public boolean isCanJump2Bind() {
        return canJump2Bind;
    }

    public boolean isNeedBind() {
        return isNeedBind;
    }
}
