/*
 * Passes LogoutHelper calls to one FindPhoneLogoutControl per instance and to a password-check
 * request: bind starts the find-phone check, whose progress and answer reach the LogoutCallback
 * given at construction; verifyPassword sends the password check; checkFindPhone asks the control
 * to close find-phone for a ticket; release tears the control down.
 */
package com.platform.usercenter.logout;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.logout.LogoutVerifyPwdProtocol;
import com.platform.usercenter.account.ultro.logout.LogoutHelper;
import com.platform.usercenter.old.FindPhoneLogoutControl;
import com.platform.usercenter.old.IFindPhoneLogoutProxy;
import com.platform.usercenter.support.network.NetworkCallback;

/**
 * LogoutHelper over the find-phone service (FindPhoneLogoutControl) and the password-check
 * protocol: find-phone being on is what makes the sign-out ask for the password. The service is
 * bound and let go with the context of the screen (bind and release).
 */
public class LogoutHelperImpl implements LogoutHelper {

    private final FindPhoneLogoutControl mFindPhoneControl;

    public LogoutHelperImpl(Context context, final LogoutCallback callback) {
        // loading maps to onStart and isNeedVerifyPwd to onResult, so onResult(true) means the
        // sign-out has to ask for the password.
        this.mFindPhoneControl = new FindPhoneLogoutControl(new IFindPhoneLogoutProxy.FindPhoneStatusCallback() {
            @Override
            public void loading() {
                callback.onStart();
            }

            @Override
            public void isNeedVerifyPwd(boolean isNeedVerifyPwd) {
                callback.onResult(isNeedVerifyPwd);
            }
        });
    }

    @Override
    public void bind(Context context) {
        mFindPhoneControl.checkFindPhoneIsOpen(context);
    }

    @Override
    public void verifyPassword(int requestId, String secondaryToken, String password, NetworkCallback callback) {
        // A new protocol object for each request; requestId is passed through as given, and the
        // caller's NetworkCallback receives the server's answer.
        new LogoutVerifyPwdProtocol().sendRequestByJson(requestId,
                new LogoutVerifyPwdProtocol.LogoutVerifyPwdParam(secondaryToken, password), callback);
    }

    @Override
    public void checkFindPhone(Context context, String ticketNo, final FindPhoneCallback callback) {
        mFindPhoneControl.notifyFindPhoneClose(context, ticketNo, new IFindPhoneLogoutProxy.FindPhoneLogoutCallback() {
            @Override
            public void isLogoutSuccess(boolean isSuccess) {
                callback.isLogoutSuccess(isSuccess);
            }
        });
    }

    @Override
    public void release(Context context) {
        // Hands the screen's context to the control's teardown, pairing with the context given to
        // bind.
        mFindPhoneControl.onDestory(context);
    }
}
