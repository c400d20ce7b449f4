/*
 * Refreshes the login of the default account from the local account database. refreshToken reads
 * that account, builds the request parameters from its ssoid, refresh ticket, primary token and
 * account name, and sends them through RefreshTokenProtocol. The callback only logs the outcome;
 * how the answer is stored is left to the protocol. One shared instance is created when the class
 * loads.
 */
package com.platform.usercenter.account.domain.interactor.token;

import android.text.TextUtils;

import com.platform.usercenter.account.domain.interactor.login.RefreshTokenProtocol;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Refreshes the stored login of the default account: its refresh ticket is exchanged for a new
 * login through RefreshTokenProtocol, which stores the answer (or marks the account signed out
 * when the ticket has expired).
 */
public class TokenRefreshManager {

    private static final String TAG = "TokenRefreshManager";

    /**
     * Created eagerly, so getInstance always returns the same object without locking.
     */
    private static final TokenRefreshManager INSTANCE = new TokenRefreshManager();

    public static TokenRefreshManager getInstance() {
        return INSTANCE;
    }

    public void refreshToken() {
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        // Without a default account, or with an empty refresh ticket, nothing is sent and the call
        // only logs.
        if (account == null || TextUtils.isEmpty(account.refreshTicket)) {
            UCLogUtil.i(TAG, "no account to refresh");
            return;
        }
        // The constructor arguments are passed in this order: ssoid, refreshTicket, primaryToken,
        // accountName, then null and false.
        RefreshTokenProtocol.RefreshTokenProtocolParam param = new RefreshTokenProtocol.RefreshTokenProtocolParam(
                account.ssoid, account.refreshTicket, account.primaryToken, account.accountName, null, false);
        // The instance's hash code is passed as the request's first argument, and the call returns
        // at once; the callback reports later.
        new RefreshTokenProtocol().sendLoginRequest(hashCode(), param, null, new NetworkCallback<CommonResponse<LoginResult>>() {
            @Override
            public void onSuccess(CommonResponse<LoginResult> result) {
                // A null result counts as failed, the same as a response that is not a success.
                UCLogUtil.i(TAG, "refresh token " + (result != null && result.isSuccess() ? "success" : "failed"));
            }

            @Override
            public void onFail(int errorCode) {
                UCLogUtil.i(TAG, "refresh token fail " + errorCode);
            }
        });
    }
}
