/*
 * Holds the login activity weakly together with the chain result, so passing this object around
 * does not keep the activity alive.
 */
package com.platform.account.sign.ipc.beans;

import androidx.annotation.Keep;

import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.lang.ref.WeakReference;

/**
 * login process data
 */
@Keep
public class AcLoginProcessData {

    /**
     * Weak, so getLoginActivity returns null once the activity has been collected.
     */
    private final WeakReference<AccountSignInBaseActivity> loginActivityRef;
    private final LoginRegisterChainError loginResult;

    public AcLoginProcessData(AccountSignInBaseActivity loginActivity, LoginRegisterChainError loginResult) {
        this.loginActivityRef = new WeakReference<>(loginActivity);
        this.loginResult = loginResult;
    }

    public AccountSignInBaseActivity getLoginActivity() {
        return loginActivityRef.get();
    }

    public LoginRegisterChainError getLoginResult() {
        return loginResult;
    }
}
