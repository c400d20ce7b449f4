package com.platform.usercenter.login;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.login.RefreshTokenProtocol;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.support.db.model.LoginResult;

/**
 * Stores a sign-in answer of the server: the account row, its secondary tokens and the requesting
 * app's login state, then sends the result to that app. A password sign-in and a token refresh
 * answer with the same LoginResult, so this hands on to RefreshTokenProtocol's store step.
 */
public class LoginResultHandler {

    private static final LoginResultHandler INSTANCE = new LoginResultHandler();

    public static LoginResultHandler getInstance() {
        return INSTANCE;
    }

    public void handleLoginResult(Context context, LoginResult result, AppInfo appInfo) {
        new LoginResultStore(appInfo).handleLoginResult(context, result);
    }

    /** RefreshTokenProtocol's store step, for the app that asked for the sign-in. */
    private static final class LoginResultStore extends RefreshTokenProtocol {
        LoginResultStore(AppInfo appInfo) {
            this.appInfo = appInfo;
        }
    }
}
