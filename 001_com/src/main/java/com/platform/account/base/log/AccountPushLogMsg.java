package com.platform.account.base.log;

import androidx.annotation.Keep;

/**
 * A pushed log-capture request: its content holds the capture settings.
 */
@Keep
public class AccountPushLogMsg {
    private AccountLogConfigMsg content;

    public AccountLogConfigMsg getContent() {
        return content;
    }
}
