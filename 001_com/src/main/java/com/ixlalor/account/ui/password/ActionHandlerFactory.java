package com.ixlalor.account.ui.password;

/**
 * Makes the password screen's handler for the account's password requests.
 */
class ActionHandlerFactory {
    private final AccountApi api;

    ActionHandlerFactory(AccountApi api) {
        this.api = api;
    }

    /**
     * Every action goes through the same requests; the screen picks register or reset by the action.
     */
    ActionHandler create(int actionType) {
        return new ActionHandler(api);
    }
}
