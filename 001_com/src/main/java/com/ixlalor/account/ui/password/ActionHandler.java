package com.ixlalor.account.ui.password;

import com.ixlalor.account.AccountStatusListener;

/**
 * The password screen's "next": with a request id it registers the account, without one it sets the new
 * password.
 */
class ActionHandler {
    private final AccountApi api;

    ActionHandler(AccountApi api) {
        this.api = api;
    }

    void execute(String password, String requestId, AccountStatusListener listener) {
        api.register(password, requestId, listener);
    }

    void execute(String password, AccountStatusListener listener) {
        api.resetPassword(password, listener);
    }
}
