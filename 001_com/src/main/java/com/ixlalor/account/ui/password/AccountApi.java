package com.ixlalor.account.ui.password;

import com.ixlalor.account.AccountStatusListener;

/**
 * The password requests of one kind of account: registering it with its first password, or setting a new
 * password once its verification code was checked.
 */
interface AccountApi {

    void register(String password, String requestId, AccountStatusListener listener);

    void resetPassword(String password, AccountStatusListener listener);
}
