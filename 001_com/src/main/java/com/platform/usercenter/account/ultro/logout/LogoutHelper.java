package com.platform.usercenter.account.ultro.logout;

import android.content.Context;

import com.platform.usercenter.support.network.NetworkCallback;

/**
 * The steps of the older sign-out dialog that talk to the outside: whether the sign-out needs the
 * account's password (find-phone is on), the password check, and closing find-phone with the
 * ticket of a passed check.
 */
public interface LogoutHelper {

    interface LogoutCallback {
        /** The find-phone state is being asked. */
        void onStart();

        /** The answer: true when the sign-out must check the account's password first. */
        void onResult(boolean hasBindPwd);
    }

    interface FindPhoneCallback {
        void isLogoutSuccess(boolean success);
    }

    /** Asks whether the sign-out needs the password; the answer goes to the LogoutCallback. */
    void bind(Context context);

    /** Checks the password of the account of secondaryToken; the response carries the ticket. */
    void verifyPassword(int requestId, String secondaryToken, String password, NetworkCallback callback);

    /** Closes find-phone with the ticket of a passed password check. */
    void checkFindPhone(Context context, String ticketNo, FindPhoneCallback callback);

    /** Lets go of the find-phone service. */
    void release(Context context);
}
